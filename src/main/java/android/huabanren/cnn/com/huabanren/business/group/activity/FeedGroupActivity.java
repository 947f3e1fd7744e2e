/*
 * Hosts FeedGroupFragment. launch stores only the isGroup flag in the intent, and onCreate gives
 * the fragment the intent extras unchanged as its arguments.
 */
package android.huabanren.cnn.com.huabanren.business.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.group.fragment.FeedGroupFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

public class FeedGroupActivity extends BaseActivity {
    public static void launch(Context mContext, boolean isGroup) {
        Intent i = new Intent(mContext, FeedGroupActivity.class);
        // Starting from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or Android
        // rejects the start.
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
        // The fragment is built by class name so that its arguments come straight from the
        // launching intent.
        mFragment = (BaseFragment) Fragment.instantiate(this, FeedGroupFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }

}
