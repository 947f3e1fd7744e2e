/*
 * Article as received from the backend: its id, title, source and share links, and counters for
 * reads, likes, replies and shares. It also holds a creation time as a long and flags for
 * collected, best-post and top. Nested lists hold content items and tags, alongside source, video,
 * category and section objects, and the tags string is kept as a separate field beside tagList.
 */
package android.huabanren.cnn.com.huabanren.domain.model.article;

import java.util.List;

public class ArticleInfo {
    /**
     * 顶端文章标题
     */
    public String title;
    /**
     * 描叙
     */
    public String description;
    /**
     * 顶端文章类型
     */
    public String sourceType;
    /**
     * 视频地址
     */
    public String vedioUrl;
    /**
     * 文章地址
     */
    public String sourceUrl;
    /**
     * 分享地址
     */
    public String shareUrl;
    /**
     * 顶端文章id
     */
    public String id;
    /**
     * 是否收藏
     */
    public boolean isCollect;
    public boolean bestPost;
    public boolean top;
    /**
     * 创建日期
     */
    public long created;
    /**
     * 阅读数量
     */
    public int readNum;
    /**
     * 点赞数
     */
    public int likeNum;
    /**
     * 评论数量
     */
    public int replyNum;
    /**
     * 分享数量
     */
    public int shareNum;
    /**
     * 标题图
     */
    public String mainImg;

    /**
     * 文章内容列表
     */
    public List<ArticleContentModel> itemList;

    /**
     * 标签列表
     */
    public List<TagInfo> tagList;

    /**
     * 标签
     */
    public String tags;

    /**
     * 信息来源
     */
    public SourceInfoModel source;

    /**
     * 视频文章返回的内容
     */
    public VedioInfoModel vedio;

    /**
     * 分类
     */
    public CategoryInfoModel category;
    /**
     * 栏目
     */
    public SectionInfoModel section;
}
