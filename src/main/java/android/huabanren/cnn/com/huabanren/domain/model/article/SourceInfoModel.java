/*
 * Source of an article, nested in ArticleInfo.source: its numeric id, name, logo, home-page URL
 * and description.
 */
package android.huabanren.cnn.com.huabanren.domain.model.article;

public class SourceInfoModel {
    /**
     * id : 128232495
     * indexUrl : http://www.huxiu.com/
     * description : 虎嗅网（www.huxiu.com）是以深度商业观察为主的新媒体。虎嗅基于独特的视角及观点，致力于帮助中国优秀的企业或个人在移动互联网时代的创新与变革。其旗下拥有商业资讯平台车好多、科技资讯平台i黑马、培训机构虎嗅训练营等子公司。其中车好多(iHuxiu)是国内著名的移动互联网开发者社区，隶属科技资讯平台i黑马。
     * name : 虎嗅网
     */

    public int id;
    public String name;
    public String logo;
    public String indexUrl;
    public String description;
}
