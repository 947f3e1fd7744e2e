/*
 * Hosts MyMsgFragment. launch packs an isFans flag into the intent extras, and onCreate passes
 * those extras to the fragment as its arguments before installing it with replaceFragment.
 */
package android.huabanren.cnn.com.huabanren.business.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.user.fragment.MyMsgFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

public class MyMsgActivity extends BaseActivity {
    public static void launch(Context context, boolean isFans) {
        Intent intent = new Intent(context, MyMsgActivity.class);
        // A context that is not an Activity has no task of its own to start into, so
        // FLAG_ACTIVITY_NEW_TASK is needed in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("isFans", isFans);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        mFragment = (BaseFragment) Fragment.instantiate(this, MyMsgFragment.class.getName(), this.getIntent().getExtras());
        replaceFragment(mFragment);
    }
}
