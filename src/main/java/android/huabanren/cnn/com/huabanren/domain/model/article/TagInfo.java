/*
 * Tag with a numeric id and a name, listed in ArticleInfo.tagList.
 */
package android.huabanren.cnn.com.huabanren.domain.model.article;

public class TagInfo {
    public int id ;
    public String name ;
}
