/*
 * Plain data holder for one topic entry passed between two members: sender, receiver, timestamp,
 * like and reply counts, object id and type, text and an image list.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.model;

import android.huabanren.cnn.com.huabanren.domain.model.article.Member;

public class TopicInfo {

    public Member fromMember;
    public String created;
    public Member toMember;
    public int likeNum;
    public int replyNum;
    public int id;
    public String objectId;
    public String content;
    public int objectType;
    public String[] imageList;
}
