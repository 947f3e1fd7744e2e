/*
 * Opens a screen that holds a single UserFollowedFragment. launch puts the caller's isFans flag
 * into the intent extras, and onCreate passes those extras to the fragment as its arguments.
 */
package android.huabanren.cnn.com.huabanren.business.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.user.fragment.UserFollowedFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

public class UserFollowedActivity extends BaseActivity {

    public static void launch(Context context, boolean isFans) {
        Intent intent = new Intent(context, UserFollowedActivity.class);
        // A context that is not an Activity has no task to add the new screen to, so the screen is
        // started in a new task.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // Passing the extras as arguments lets the fragment read "isFans" and choose which list to
        // show.
        mFragment = (BaseFragment) Fragment.instantiate(this, UserFollowedFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }
}
