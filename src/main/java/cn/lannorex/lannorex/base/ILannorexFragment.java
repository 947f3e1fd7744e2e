/*
 * Callbacks for a fragment entering with data, leaving to free resources, and coming back with or
 * without data.
 */
package cn.lannorex.lannorex.base;

public interface ILannorexFragment {
    /**
     * 载入资源
     */
    void onEnter(Object obj);

    /**
     * 离开时将资源释放
     */
    void onLeave();

    void onBackWithData(Object obj);
    void onBack();
}
