package cn.lannorex.lannorex.views.ptr;

import android.view.View;

/**
 * Decides whether a pull may start a refresh, and is told when the refresh begins.
 */
public interface PtrHandler {
    /**
     * 判断是否可以刷新
     * @param frame 标题容器的框架
     * @param content 实际视图
     * @param header 列表头部视图
     */
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * 当刷新视图开始时调用
     * @param frame 标题容器的框架
     */
    public void onRefreshBegin(final PtrFrameLayout frame);
}
