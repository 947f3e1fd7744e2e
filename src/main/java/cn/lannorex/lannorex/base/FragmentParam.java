/*
 * Bundles a target class, data carried on the jump, and the host activity for a fragment switch.
 */
package cn.lannorex.lannorex.base;

public class FragmentParam {
    public Class<?> cls;
    //跳转时携带的参数
    public Object data;
    //要显示的Fragment，可以理解为Fragment的容器
    public LannorexFragmentActiviy mFragment;
}
