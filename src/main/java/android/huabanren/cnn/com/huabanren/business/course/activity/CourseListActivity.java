/*
 * Opens the course list for one category. launch puts an optional CourseCategoryModel in the
 * extras under "CourseCategoryModel", and onCreate passes the whole extras bundle as arguments to
 * a new CourseListFragment before calling replaceFragment.
 */
package android.huabanren.cnn.com.huabanren.business.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.course.fragment.CourseListFragment;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseCategoryModel;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

public class CourseListActivity extends BaseActivity {

    public static void launch(Context context) {
        // The one-argument form passes a null model. That null is still stored under
        // "CourseCategoryModel", so the key exists in the bundle but holds no category.
        launch(context, null);
    }
    public static void launch(Context context,
                              CourseCategoryModel model ) {
        Intent intent = new Intent(context, CourseListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set only for non-Activity contexts, which cannot start an
        // activity without a task of their own.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("CourseCategoryModel",model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // The intent extras become the fragment's arguments, which is how the category chosen in
        // launch reaches the list.
        mFragment = (BaseFragment) Fragment.instantiate(this, CourseListFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }
}
