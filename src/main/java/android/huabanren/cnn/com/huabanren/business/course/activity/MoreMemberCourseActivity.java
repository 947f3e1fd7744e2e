/*
 * Opens the "more member courses" screen. launch stores an optional CourseCategoryModel in the
 * extras under "CourseCategoryModel", and onCreate instantiates MoreMemberCourseFragment with
 * those extras as its arguments and shows it with replaceFragment.
 */
package android.huabanren.cnn.com.huabanren.business.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.course.fragment.MoreMemberCourseFragment;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseCategoryModel;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

public class MoreMemberCourseActivity extends BaseActivity {

    public static void launch(Context context) {
        // The no-model form delegates with null, so the bundle carries the key with a null value.
        launch(context, null);
    }

    public static void launch(Context context,
                              CourseCategoryModel model) {
        Intent intent = new Intent(context, MoreMemberCourseActivity.class);
        // The flag is needed only when the caller is not an Activity, for example an application
        // context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("CourseCategoryModel", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

        // The fragment reads the launch data through its arguments, which here are the intent
        // extras themselves.
        mFragment = (BaseFragment) Fragment.instantiate(this, MoreMemberCourseFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }
}
