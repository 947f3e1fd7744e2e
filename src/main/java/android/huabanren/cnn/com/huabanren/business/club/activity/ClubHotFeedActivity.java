/*
 * Hosts the hot-recommendation list. launch puts one boolean, isGroup, into a fresh bundle and
 * starts this activity. onCreate instantiates ClubHotFeedFragment with the intent extras as its
 * arguments and shows it through replaceFragment. The activity itself holds no state; all the page
 * needs travels in that bundle.
 */
package android.huabanren.cnn.com.huabanren.business.club.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.club.fragment.ClubHotFeedFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

/**
 * 热门推荐
 *
 */
public class ClubHotFeedActivity extends BaseActivity {
    /**
     * Only "isGroup" is passed on to the hot feed fragment.
     */
    public static void launch(Context mContext, boolean isGroup) {
        Intent i = new Intent(mContext, ClubHotFeedActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
        if (!(mContext instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGroup", isGroup);
        // putExtras copies the bundle's entries into the intent, so the bundle is not used after
        // this.
        i.putExtras(bundle);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // The extras are reused as fragment arguments without copying keys.
        mFragment = (BaseFragment) Fragment.instantiate(this, ClubHotFeedFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }

}
