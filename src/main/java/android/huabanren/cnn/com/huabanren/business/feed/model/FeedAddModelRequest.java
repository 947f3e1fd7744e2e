/*
 * A plain holder for feed request parameters: text content, image and video string lists, an
 * integer topic list, and objectId and type, which both default to 0.
 */
package android.huabanren.cnn.com.huabanren.business.feed.model;

import java.util.List;

/**
 * Feed请求参数的Model
 */
public class FeedAddModelRequest {
    public String content;
    public List<String> images; // 图片
    public int objectId = 0;
    public int type = 0;
    public List<Integer> topics;
    public List<String> vedios;
}
