/*
 * Thin host screen: launch packs the group id into the intent extras, and onCreate hands those
 * same extras as arguments to a GroupMemberListFragment, which replaceFragment installs.
 */
package android.huabanren.cnn.com.huabanren.business.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.group.fragment.GroupMemberListFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

public class GroupMemberListActivity extends BaseActivity {

    /**
     * The group's id goes under "groupId", which GroupMemberListFragment reads.
     */
    public static void launch(Context context, int groupId) {
        Intent intent = new Intent(context, GroupMemberListActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, throws unless the intent asks for a new task, so the flag is added only in that
        // case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", groupId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole extras bundle becomes the fragment's arguments, so every key that launch puts
        // is visible to the fragment unchanged.
        mFragment = (BaseFragment) Fragment.instantiate(this, GroupMemberListFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }
}
