/*
 * Opens a screen for a single chapter. launch puts a ChapterList into the intent extras under the
 * key "ChapterList", and onCreate hands those same extras to a new ChapterDetailFragment as its
 * arguments. The fragment is then shown through replaceFragment.
 */
package android.huabanren.cnn.com.huabanren.business.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.course.fragment.ChapterDetailFragment;
import android.huabanren.cnn.com.huabanren.business.course.model.ChapterList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

public class ChapterDetailActivity extends BaseActivity {

    public static void launch(Context context,ChapterList model ) {
        Intent intent = new Intent(context, ChapterDetailActivity.class);
        // A start from a non-Activity context, such as an application or service context, needs
        // FLAG_ACTIVITY_NEW_TASK. From an Activity, the new screen joins the caller's task without
        // the flag.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("ChapterList",model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // Fragment.instantiate builds the fragment by class name and sets the intent's extras as
        // its arguments, so the ChapterList put in by launch reaches the fragment.
        mFragment = (BaseFragment) Fragment.instantiate(this, ChapterDetailFragment.class.getName(), getIntent().getExtras());
        replaceFragment(mFragment);
    }
}
