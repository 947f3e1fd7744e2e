/*
 * Pulls article text either from a list of typed content blocks or from a JSON string holding a
 * data field.
 */
package android.huabanren.cnn.com.huabanren.util;

import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleContentModel;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ArticleUtil {

    //获取文章Type=1的内容
    public static String getContent(List<ArticleContentModel> content) {
        String text = "";
        for (int i = 0; i < content.size(); i++) {
            // Only the first block of type 1 is returned; if none matches, the result is the empty
            // string.
            if (content.get(i).type == 1) {
                return content.get(i).data;
            }
        }
        return text;
    }

    //获取文章内容
    public static String getContent(String content) {
        String contentStr = "";
        try {
            // Any exception from parsing is swallowed and the empty string is returned; a parsed
            // object without a data key gives null instead.
            contentStr = JSON.parseObject(content).getString("data");
        } catch (Exception e) {
        }
        return contentStr;
    }
}
