/*
 * Hosts EditGroupFragment. launch carries isGroup and the group model to be edited in the intent
 * extras, and onCreate hands those extras to the fragment as its arguments.
 */
package android.huabanren.cnn.com.huabanren.business.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.group.fragment.EditGroupFragment;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoModel;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

/**
 * 编辑圈子
 *
 */
public class EditGroupActivity extends BaseActivity {
    public static void launch(Context mContext,boolean isGroup,GroupInfoModel model) {
        Intent i = new Intent(mContext, EditGroupActivity.class);
        // A context that is not an Activity has no task to start into, so a new one is requested.
        if (!(mContext instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGroup", isGroup);
        // Unlike the add screen, the "ClubInfoModel" key is written even when the model is null.
        bundle.putParcelable("ClubInfoModel",model);
        i.putExtras(bundle);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        mFragment = (BaseFragment) Fragment.instantiate(this, EditGroupFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }

}
