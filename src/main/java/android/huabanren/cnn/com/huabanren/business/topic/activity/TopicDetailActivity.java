/*
 * Hosts a TopicDetailFragment and passes the long topic id from launch through as its arguments.
 * It also ties the GSY video player to this screen: a back press first leaves full-screen video,
 * and closing the screen stops playback.
 */
package android.huabanren.cnn.com.huabanren.business.topic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.topic.fragment.TopicDetailFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

/**
 * One topic and its feeds; the id goes under "topicId" as a long.
 */
public class TopicDetailActivity extends BaseActivity {

    public static void launch(Context context, long topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        // Stored with putLong, so the reading side must use getLong with this exact key; getInt on
        // it returns the default instead.
        bundle.putLong("topicId", topicId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras bundle, with topicId in it, becomes the fragment's arguments as is.
        mFragment = (BaseFragment) Fragment.instantiate(this, TopicDetailFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it has just closed a full-screen player and so used
        // up the press; only when no player was full screen does back leave the activity.
        if (!StandardGSYVideoPlayer.backFromWindowFull(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Static call, not tied to this activity's player instance; it runs before super.onDestroy
        // so playback stops while the screen is being torn down.
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
