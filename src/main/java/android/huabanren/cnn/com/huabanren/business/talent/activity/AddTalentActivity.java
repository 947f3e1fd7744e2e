/*
 * Thin host screen: launch starts it with an empty extras bundle, and onCreate passes those extras
 * as arguments to an AddTalentFragment, which replaceFragment installs.
 */
package android.huabanren.cnn.com.huabanren.business.talent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.talent.fragment.AddTalentFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

/**
 * The form to apply as a talent.
 */
public class AddTalentActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, AddTalentActivity.class);
        // From a context that is not an Activity, startActivity without a new-task flag throws, so
        // the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // No keys are put, but attaching the empty bundle makes getExtras return a non-null
        // bundle, so the fragment always receives arguments.
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = (BaseFragment) Fragment.instantiate(this, AddTalentFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }
}
