/*
 * Comment record: the object it belongs to, who wrote it and to whom, its text, its like count and
 * its creation time. It also carries full Member profiles for both the writer and the recipient.
 */
package android.huabanren.cnn.com.huabanren.domain.model.article;

public class CmtInfo  {
    /**
     * 回复id
     */
    public int id;
    /**
     * objectType : 1
     * objectId : 2
     * fromMemberId : 0
     * toMemberId : 0
     * content : 不强迫，这东西本来就属于攻。
     * likeNum : 3
     * created : 2015-11-30 22:00:18.0
     * fromMember : {"id":0,"account":"123","introduce":"cnn","name":"cnn","sex":":","headImg":"/headimgs/default.png","birthday":"2015-11-30 21:36:57.0"}
     * toMember : {"id":0,"account":"123","introduce":"cnn","name":"cnn","sex":":","headImg":"/headimgs/default.png","birthday":"2015-11-30 21:36:57.0"}
     */

    public String objectType;
    public String objectId;
    public int fromMemberId;
    public int toMemberId;
    public String content;
    public int likeNum;
    /**
     * Kept as text, unlike ArticleInfo.created, which is a long.
     */
    public String created;
    /**
     * id : 0
     * account : 123
     * introduce : cnn
     * name : cnn
     * sex : :
     * headImg : /headimgs/default.png
     * birthday : 2015-11-30 21:36:57.0
     */

    public Member fromMember;
    public Member toMember;
}
