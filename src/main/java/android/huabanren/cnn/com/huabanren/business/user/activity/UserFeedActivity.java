/*
 * Hosts UserFeedFragment with the member id as its arguments. Back presses and teardown go through
 * the GSY player, so a back press first leaves full-screen video and playback stops when the page
 * closes.
 */
package android.huabanren.cnn.com.huabanren.business.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.user.fragment.UserFeedFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A member's page: their profile above the feeds they posted.
 */
public class UserFeedActivity extends BaseActivity {

    /**
     * The member's id goes under "FeedMemberModel", which UserFeedFragment reads.
     */
    public static void launch(Context context, int memberId) {
        Intent intent = new Intent(context, UserFeedActivity.class);
        // Only a caller that is not an Activity needs a new task; without it, startActivity from
        // such a context throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        // The reading side must use this exact key with getInt; a different key or type gives it
        // 0.
        bundle.putInt("FeedMemberModel", memberId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = (BaseFragment) Fragment.instantiate(this, UserFeedFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }

    @Override
    public void onBackPressed() {
        // If a player is full screen, this press only leaves full screen; otherwise the activity
        // closes as usual.
        if (!StandardGSYVideoPlayer.backFromWindowFull(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Static call that runs before super.onDestroy, so all playback stops while this page is
        // being torn down.
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
