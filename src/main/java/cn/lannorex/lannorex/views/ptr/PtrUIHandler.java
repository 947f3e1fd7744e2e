package cn.lannorex.lannorex.views.ptr;

/**
 * The four lifecycle hooks mark refresh stages, while onUIPositionChange reports header movement
 * with status and indicator data.
 */
public interface PtrUIHandler {

    //复原
    public void onUIReset(PtrFrameLayout frame);
    //将要下拉
    public void onUIRefreshPrepare(PtrFrameLayout frame);
    //开始加载
    public void onUIRefreshBegin(PtrFrameLayout frame);
    //完成加载
    public void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * 下拉的时候会被调用，这种情况下你应该改变view的位置
     *
     * @param frame 标题容器的框架
     * @param isUnderTouch 是否处于触摸状态
     * @param status 当前PTR ui状态
     * @param ptrIndicator 此处有一些有用的信息，比如当前位置
     */
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
