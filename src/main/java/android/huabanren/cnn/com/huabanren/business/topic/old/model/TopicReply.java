/*
 * Plain data holder for a reply attached to a topic row. Unlike likeNum, replyNum is a String, so
 * it must be parsed before any arithmetic.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.model;

import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleContentModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.Member;

import java.util.List;

public class TopicReply {

    public int objectType;
    public Member fromMember;
    public String created;
    public int likeNum;
    public int id;
    public String objectId;
    public String content;
    public String replyNum;
    public List<ArticleContentModel> itemList;
}
