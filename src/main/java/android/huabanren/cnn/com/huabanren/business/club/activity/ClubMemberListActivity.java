/*
 * Opens the full member list of one club. launch stores the club's int id in the extras and starts
 * this screen. onCreate passes those extras unchanged as the arguments of ClubMemberListFragment
 * and then shows it. ClubDetailMemberAdapter calls launch from its "more" entry.
 */
package android.huabanren.cnn.com.huabanren.business.club.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.club.fragment.ClubMemberListFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

public class ClubMemberListActivity extends BaseActivity {

    /**
     * The club's id goes under "groupId", which ClubMemberListFragment reads.
     */
    public static void launch(Context context, int groupId) {
        Intent intent = new Intent(context, ClubMemberListActivity.class);
        // Starting from an application or service context needs FLAG_ACTIVITY_NEW_TASK; from an
        // Activity context the screen opens in the current task.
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
        mFragment = (BaseFragment) Fragment.instantiate(this, ClubMemberListFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }
}
