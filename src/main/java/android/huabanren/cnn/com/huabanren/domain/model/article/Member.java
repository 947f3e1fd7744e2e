/*
 * Member profile that CmtInfo uses for both the writer and the recipient. It has the same fields
 * as UserInfo.Member but is top-level, so it needs no enclosing instance.
 */
package android.huabanren.cnn.com.huabanren.domain.model.article;

public class Member {

    /**
     * id : 0
     * account : 123
     * introduce : cnn
     * name : cnn
     * sex : :
     * headImg : /headimgs/default.png
     * birthday : 2015-11-30 21:36:57.0
     */

    public int id;
    public String account;
    public String introduce;
    public String name;
    public String sex;
    public String headImg;
    public String birthday;
    public String mobilePhone;
    public String email;
}
