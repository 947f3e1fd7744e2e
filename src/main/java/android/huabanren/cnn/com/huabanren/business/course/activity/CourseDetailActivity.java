/*
 * Opens a course detail screen. launch stores a CourseListModel in the extras under
 * "CourseListModel", and onCreate passes those extras as arguments to a new CourseDetailFragment,
 * which it keeps in the inherited mFragment. Back presses go through that fragment before the
 * activity closes.
 */
package android.huabanren.cnn.com.huabanren.business.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.course.fragment.CourseDetailFragment;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseListModel;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

public class CourseDetailActivity extends BaseActivity {

    public static void launch(Context context,CourseListModel model ) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // Without an Activity context there is no task to join, so the intent must request a new
        // one.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("CourseListModel",model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // The instance is kept in mFragment because onBackPressed needs it later.
        mFragment = (BaseFragment) Fragment.instantiate(this, CourseDetailFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }
    @Override
    public void onBackPressed() {
        // Back is offered to the fragment first. The activity finishes only when
        // mFragment.onBackPressed returns false, so a true return keeps the screen open.
        if(!mFragment.onBackPressed()){
            finish();
        }
    }
}
