/*
 * Opens the course list of one member. launch stores an optional HotTalentModel in the extras
 * under "HotTalentModel", and onCreate gives those extras to a new MemberCourseListFragment as its
 * arguments before calling replaceFragment.
 */
package android.huabanren.cnn.com.huabanren.business.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.course.fragment.MemberCourseListFragment;
import android.huabanren.cnn.com.huabanren.business.course.model.HotTalentModel;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

public class MemberCourseListActivity extends BaseActivity {

    public static void launch(Context context ) {
        // Calling without a member still writes the "HotTalentModel" key, holding null.
        launch(context, null);
    }
    public static void launch(Context context,
                              HotTalentModel model  ) {
        Intent intent = new Intent(context, MemberCourseListActivity.class);
        // An Activity context starts the screen in its own task. Any other context needs
        // FLAG_ACTIVITY_NEW_TASK to start one at all.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("HotTalentModel",model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // The extras bundle, member included, is passed unchanged as the fragment's arguments.
        mFragment = (BaseFragment) Fragment.instantiate(this, MemberCourseListFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }
}
