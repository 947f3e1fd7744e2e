package cn.sharesdk.share;

/**
 * 作为一个所有需要用到share事件调用的回调
 */
public class ShareEvent {
    
    /**
     * 执行分享事件
     * @param position 数据集合所对应的位置
     */
    public void shareEvent(int position){}
    
}
