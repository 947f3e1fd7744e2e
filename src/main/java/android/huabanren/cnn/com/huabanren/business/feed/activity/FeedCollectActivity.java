/*
 * Hosts the liked-feeds list in FeedCollectFragment. It keeps the shared video player in step with
 * the screen: back first leaves full-screen playback, and leaving the screen releases all videos.
 */
package android.huabanren.cnn.com.huabanren.business.feed.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.feed.fragment.FeedCollectFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

/**
 * The feeds the logged-in member liked.
 */
public class FeedCollectActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedCollectActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The bundle is empty, so the fragment gets arguments that are empty but not null.
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = (BaseFragment) Fragment.instantiate(this, FeedCollectFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it closed a full-screen player; only otherwise does
        // back leave the screen.
        if (!StandardGSYVideoPlayer.backFromWindowFull(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any video still playing once this screen goes, so playback does not outlive it.
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
