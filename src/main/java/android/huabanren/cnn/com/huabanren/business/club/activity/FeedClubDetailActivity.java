/*
 * Opens the detail page of one club. launch stores the isGroup flag and the club's int id in the
 * extras. onCreate turns those extras into the arguments of FeedClubDetailFragment and shows it.
 * FeedClubListAdapter is one caller, and it always passes isGroup false.
 */
package android.huabanren.cnn.com.huabanren.business.club.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.club.fragment.FeedClubDetailFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

public class FeedClubDetailActivity extends BaseActivity {
    /**
     * groupId goes under the key "mGroupId". The list adapter passes ClubInfoModel.id here.
     */
    public static void launch(Context mContext,boolean isGroup,int groupId) {
        Intent i = new Intent(mContext, FeedClubDetailActivity.class);
        // Without an Activity context, FLAG_ACTIVITY_NEW_TASK is needed for startActivity to
        // succeed.
        if (!(mContext instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGroup", isGroup);
        // This key differs from the "groupId" used by ClubMemberListActivity, so the extras of the
        // two screens are not interchangeable.
        bundle.putInt("mGroupId",groupId);
        i.putExtras(bundle);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // The fragment gets "isGroup" and "mGroupId" as its arguments.
        mFragment = (BaseFragment) Fragment.instantiate(this, FeedClubDetailFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }

}
