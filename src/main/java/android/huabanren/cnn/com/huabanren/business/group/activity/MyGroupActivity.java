/*
 * Hosts MyGroupFragment. launch stores the isGroup flag in the intent, and onCreate forwards the
 * extras as the fragment's arguments.
 */
package android.huabanren.cnn.com.huabanren.business.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.group.fragment.MyGroupFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

/**
 * 我的 - 俱乐部列表
 *
 */
public class MyGroupActivity extends BaseActivity {
    public static void launch(Context mContext, boolean isGroup) {
        Intent i = new Intent(mContext, MyGroupActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not an Activity, such as a service or the application.
        if (!(mContext instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGroup", isGroup);
        i.putExtras(bundle);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // The isGroup flag reaches MyGroupFragment through the extras passed here as its
        // arguments.
        mFragment = (BaseFragment) Fragment.instantiate(this, MyGroupFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }

}
