package android.huabanren.cnn.com.huabanren.business.feed.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.feed.fragment.AddFeedFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

/**
 * Hosts AddFeedFragment, handing it the launching intent's extras as its arguments.
 */
public class AddFeedActivity extends BaseActivity{
    /**
     * Reuses the caller's intent, so any extras it carries reach the fragment; the result comes
     * back to the caller under requestCode.
     */
    public static void launch(Context context, Intent model, int requestCode){
        model.setClass(context, AddFeedActivity.class);
        if(!(context instanceof Activity)){
            model.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // No activity waits for a result here, so the screen is only started.
            context.startActivity(model);
            return;
        }
        ((Activity)context).startActivityForResult(model, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // The whole extras bundle becomes the fragment's arguments.
        mFragment =  (BaseFragment)Fragment.instantiate(this, AddFeedFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }
}
