/*
 * Plain data holder for a collected item's head image, name, introduction and id.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.model;

public class TopicCollect {

    public String headImg;
    public String name;
    public String introduce;
    public int id;
}
