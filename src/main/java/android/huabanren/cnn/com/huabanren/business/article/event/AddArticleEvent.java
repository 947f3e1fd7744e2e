/*
 * Empty marker event that is posted on the EventBus once a comment is accepted.
 */
package android.huabanren.cnn.com.huabanren.business.article.event;

public class AddArticleEvent {
}
