/*
 * One collected item: its record id, the collecting member's id, the collected object's id and
 * type, and a creation time kept as text. It also carries the object itself as an ArticleInfo and
 * the collecting member.
 */
package android.huabanren.cnn.com.huabanren.domain.model.setting;

import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleInfo;
import android.huabanren.cnn.com.huabanren.domain.model.article.Member;

public class UserCollectInfo {

    /**
     * id : 1
     * memberId : 37
     * objectId : 126309
     * objectType : article
     */

    public int id;
    public int memberId;
    public String objectId;
    public String objectType;
    public String created;

    /**
     * object : {}
     */

    public ArticleInfo object;

    /**
     * member : {"id":123,"name":"...","headImg":"...","introduce":" "}
     */

    public Member member;

}
