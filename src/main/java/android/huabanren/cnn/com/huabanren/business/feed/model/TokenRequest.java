/*
 * Groups a code, a type and a time, all as strings, set together through the only constructor.
 */
package android.huabanren.cnn.com.huabanren.business.feed.model;

public class TokenRequest {

    public String code;
    public String type;
    public String time;

    public TokenRequest(String code, String type, String time) {
        this.code = code;
        this.type = type;
        this.time = time;
    }
}
