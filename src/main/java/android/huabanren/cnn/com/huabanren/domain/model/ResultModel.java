/*
 * Result code and message, both kept as strings.
 */
package android.huabanren.cnn.com.huabanren.domain.model;

public class ResultModel {
    public String code;
    public String message;

}
