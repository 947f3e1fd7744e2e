/*
 * Thin host screen: launch opens it with an empty extras bundle, and onCreate forwards those
 * extras to a TalentListFragment, which replaceFragment installs.
 */
package android.huabanren.cnn.com.huabanren.business.talent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.talent.fragment.TalentListFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

/**
 * The talents, to follow or open.
 */
public class TalentListActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, TalentListActivity.class);
        // Needed only when the caller is not an Activity, where starting an activity outside a
        // task throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The empty bundle still makes getExtras non-null, so the fragment's arguments are never
        // null.
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = (BaseFragment) Fragment.instantiate(this, TalentListFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }
}
