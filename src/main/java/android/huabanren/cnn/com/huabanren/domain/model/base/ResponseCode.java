/*
 * Plain holder for a response's code and message, both kept as text.
 */
package android.huabanren.cnn.com.huabanren.domain.model.base;

public class ResponseCode {
    public String code;
    public String message;
}
