/*
 * Declares an empty model class with no fields or behaviour.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.model;

public class TopicCmt {
}
