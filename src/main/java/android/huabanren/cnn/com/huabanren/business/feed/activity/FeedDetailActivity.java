/*
 * Hosts FeedDetailFragment, passing the intent extras as its arguments. Like the liked-feeds
 * screen, it lets back exit full-screen video first and releases every video player when
 * destroyed.
 */
package android.huabanren.cnn.com.huabanren.business.feed.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.feed.fragment.FeedDetailFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

/**
 * One feed with its comments; the feed's id goes under "FeedModel".
 */
public class FeedDetailActivity extends BaseActivity {

    public static void launch(Context context, String feedId) {
        Intent intent = new Intent(context, FeedDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        // The value is the feed id string, not a model object, despite the key's name.
        bundle.putString("FeedModel", feedId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = (BaseFragment) Fragment.instantiate(this, FeedDetailFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a full-screen player if one is open, and leaves the screen only when
        // none was.
        if (!StandardGSYVideoPlayer.backFromWindowFull(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases players before the base teardown so no video keeps playing after the screen is
        // gone.
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
