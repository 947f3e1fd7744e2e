/*
 * Stored login state: the session token that HttpUtilNew appends to URLs, plus the member profile.
 * Member is a non-static inner class, so each instance needs an enclosing UserInfo.
 */
package android.huabanren.cnn.com.huabanren.domain.model;

public class UserInfo {
    public Member member;
    public String token;

    public class Member {
        public String account;
        public String birthday;
        public String email;
        public String headImg;
        public int id;
        public String introduce;
        public String mobilePhone;
        public String name;
        public String sex;
    }
}
