/*
 * A list fragment that supplies only its layout resource; its right-button handler and its load
 * hook are both empty, so it issues no request.
 */
package android.huabanren.cnn.com.huabanren.business.user.fragment;

import android.huabanren.cnn.com.huabanren.R;

import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;

public class MyFansFragment extends BaseListLoadingFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_my_fans_layout;
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    protected void onStartLoad() {

    }
}
