/*
 * Opens a screen showing one feed banner. launch packs the given FeedAdInfoModel as a parcelable
 * extra under the key "FeedAdInfoModel". onCreate then builds FeedBannerFragment with the intent's
 * extras as its arguments, so the fragment receives the model through that bundle.
 */
package android.huabanren.cnn.com.huabanren.business.feed.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.feed.fragment.FeedBannerFragment;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedAdInfoModel;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

public class FeedBannerActivity extends BaseActivity{
    public static void launch(Context context, FeedAdInfoModel model){

        Intent intent = new Intent(context, FeedBannerActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or the
        // platform refuses the start.
        if(!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        // The key must match what FeedBannerFragment reads from its arguments.
        bundle.putParcelable("FeedAdInfoModel", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // Passing the intent's extras straight through makes them the fragment's arguments, so
        // they are restored with it.
        mFragment =  (BaseFragment)Fragment.instantiate(this, FeedBannerFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }
}
