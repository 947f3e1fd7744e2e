/*
 * Thin host screen: launch opens it with an empty extras bundle, and onCreate forwards those
 * extras to a TopicListFragment, which replaceFragment installs.
 */
package android.huabanren.cnn.com.huabanren.business.topic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.topic.fragment.TopicListFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

/**
 * The picked topics.
 */
public class TopicListActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, TopicListActivity.class);
        // Adds a new task only for a caller that is not an Activity, since startActivity would
        // throw there otherwise.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Carries no keys, but it keeps getExtras non-null, so the fragment always gets arguments.
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = (BaseFragment) Fragment.instantiate(this, TopicListFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }
}
