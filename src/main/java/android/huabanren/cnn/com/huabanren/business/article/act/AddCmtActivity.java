/*
 * Opens a screen for writing a comment. launch packs the article id, comment type and target
 * member id into intent extras. onCreate then hands those same extras to AddArticleCmtFragment as
 * its arguments and shows that fragment.
 */
package android.huabanren.cnn.com.huabanren.business.article.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.article.fragment.AddArticleCmtFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynovan.android.basemodel.activity.BaseActivity;
import com.cynovan.android.basemodel.fragment.BaseFragment;

/**
 * 添加评论
 */
public class AddCmtActivity extends BaseActivity {

  public static void launch(Context context,String articleId,int type,int toMemberId) {
    Intent intent = new Intent(context, AddCmtActivity.class);
    // Starting an activity from a context that is not an Activity needs the new-task flag; when
    // launched from an Activity, the screen joins the caller's task.
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    Bundle bundle = new Bundle();
    bundle.putString("articleId",articleId);
    bundle.putInt("cmtType",type);
    bundle.putInt("toMemberId",toMemberId);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    }
    // Passing getIntent().getExtras() as arguments lets the fragment read articleId, cmtType and
    // toMemberId under the keys set in launch.
    mFragment =
        (BaseFragment) Fragment.instantiate(this, AddArticleCmtFragment.class.getName(),
            getIntent().getExtras());
    replaceFragment(mFragment);
  }

}
