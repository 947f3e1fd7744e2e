/*
 * Plain data holder for one topic row in a paged list: counters, title, description, main image,
 * share link, tags and the collect flag, plus the author, content items, collecting members and a
 * nested reply.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.model;

import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleContentModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.Member;

import java.util.List;

public class TopicInfoList {

    public TopicReply reply;
    public String created;
    public int likeNum;
    public int replyNum;
    /**
     * id is a String here, unlike the int ids in the other topic models.
     */
    public String id;
    public String description;
    public String mainImg;
    public int readNum;
    public String title;
    public int shareNum;
    public String shareUrl;
    public String tags;
    public boolean isCollect;

    public Member member;
    public List<ArticleContentModel> itemList;
    public Member[] collects;
}
