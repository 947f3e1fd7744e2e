/*
 * Stand-in for ShareSDK's ShareInfo (not served by any registry): what to share.
 */
package cn.sharesdk.share;

public class ShareInfo {
    public String mText;
    public String mUrl;
    public String mTitle;
    public String mImageUrl;
}
