/*
 * Hosts AddGroupFragment. launch packs an isGroup flag and, when one is given, a GroupInfoModel
 * under "ClubInfoModel" into the intent. onCreate passes those extras on as the fragment's
 * arguments. The one-argument launch passes a null model, so that key is then absent.
 */
package android.huabanren.cnn.com.huabanren.business.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.group.fragment.AddGroupFragment;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoModel;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

/**
 * 添加圈子
 *
 */
public class AddGroupActivity extends BaseActivity {
    // 添加俱乐部
    public static void launch(Context mContext,boolean isGroup) {
        launch(mContext,isGroup,null);
    }
    // 修改俱乐部
    public static void launch(Context mContext,boolean isGroup,GroupInfoModel model) {
        Intent i = new Intent(mContext, AddGroupActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application context.
        if (!(mContext instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGroup", isGroup);
        if(model!=null){
            bundle.putParcelable("ClubInfoModel",model);
        }
        i.putExtras(bundle);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // The intent extras become the fragment's arguments, so the keys written in launch are
        // what the fragment reads.
        mFragment = (BaseFragment) Fragment.instantiate(this, AddGroupFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }

}
