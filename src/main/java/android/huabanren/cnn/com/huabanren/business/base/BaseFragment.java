/*
 * Fragment counterpart of the activity base, providing title-bar wiring, toasts, pull-to-refresh,
 * a paging footer and shared paging fields. findViewById searches fragmentBaseContainerView when a
 * subclass has set it, otherwise the host activity's views, so initTopTile depends on that choice.
 * onActivityCreated caches the activity, application context and version string. onDestroyView and
 * onDestroy clear the activity and context, so those fields are only usable between these
 * callbacks. Subclasses implement initData, which onRefreshing calls; onRightBtnClick does nothing
 * unless overridden.
 */
package android.huabanren.cnn.com.huabanren.business.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.demievil.library.RefreshLayout;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public abstract class BaseFragment extends Fragment {
    public Context mContext;       //	全局context
    public FragmentActivity mActivity;
    public TextView topTitleView;

    public ImageButton leftBtn;
    public TextView rightBtn;
    public RefreshLayout mRefreshLayout;
    CircularProgressView mCircularProgressView;


    public int page = 1;
    public int size = 10;
    public int total = 0;

    public String version;

    public ProgressDialog mProgressDialog;

    public boolean mUseOld = false;

    /**
     * Root view that findViewById searches; while it is null, lookups go to the host activity.
     */
    public View fragmentBaseContainerView = null;

    public String device = "android";

    public TextView loadMoreTextView;
    public ProgressBar load_progress_bar;
    public TextView noDataTextView;

    public boolean loadingNextPage = false;

    public View footerLayout;

    /**
     * 数据初始化，由子类来实现
     */
    public abstract void initData();

    /**
     * 设置布局中头部的名称
     *
     * @param titleString String
     */
    public void setTopTitleText(String titleString) {
        if (topTitleView != null)
            topTitleView.setText(titleString);
    }

    /**
     * 设置布局中头部的名称
     *
     * @param id 资源ID
     */
    public void setTopTitleText(int id) {
        if (topTitleView != null)
            topTitleView.setText(id);
    }

    /**
     * 右键的点击事件的处理
     */
    public void onRightBtnClick() {

    }

    /**
     * 初始化布局中的头部内容
     * 1. 标题
     * 2. 返回左键
     * 3. 右键
     */
    public void initTopTile() {
        topTitleView = (TextView) findViewById(R.id.top_text_view_text);
        leftBtn = (ImageButton) findViewById(R.id.left_btn);
        rightBtn = (TextView) findViewById(R.id.right_btn);

        if (leftBtn != null) {
            leftBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closes the whole host activity, not only this fragment.
                    getActivity().finish();
                }
            });
        }

        if (rightBtn != null) {

            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightBtnClick();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // The activity is attached at this point, so getActivity() is non-null here.
        mContext = getActivity().getApplicationContext();
        version = getString(R.string.version);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Both references are released so a destroyed fragment does not keep the activity
        // reachable.
        mActivity = null;
        mContext = null;
        super.onDestroy();
    }


    /**
     * 刷新的方法
     */
    public void onRefreshing() {
        if (mRefreshLayout != null) {
            // Deferred through the view's queue so the spinner shows and initData runs on the UI
            // thread after layout.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    initData();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared here as well, so code running after the view is torn down sees null instead of a
        // stale activity.
        mActivity = null;
        mContext = null;
        super.onDestroyView();
    }


    /**
     * Hides Fragment's lack of this method so subclasses can look up views as an activity would.
     */
    public View findViewById(int id) {
        if (fragmentBaseContainerView != null) {
            return fragmentBaseContainerView.findViewById(id);
        } else {
            return getActivity().findViewById(id);
        }

    }


    public void showToast(String messString) {
        // isAdded and getActivity checks drop toasts requested after the fragment has detached,
        // such as from late network callbacks.
        if (isAdded() && messString != null && getActivity() != null) {
            Toast.makeText(getActivity(), messString, Toast.LENGTH_SHORT).show();
        }
    }

    public void showJsonEToast() {
        showToast("获取数据失败，请重试");
    }

    public String getAbsoluteUrl(String relativeUrl) {
        // Same fixed host as the activity base; relativeUrl should begin with "/".
        return "http://api.app.example" + relativeUrl;
    }

    public void hideMoreView() {
        if (footerLayout != null) {
            footerLayout.setVisibility(View.GONE);
        }
    }

    public void showMoreView() {

        if (footerLayout != null) {
            footerLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化分页加载方法的footerView
     */
    public void initFooterView() {
        // Needs an attached activity to inflate the footer.
        footerLayout = ViewUtils.newVew(getActivity(), R.layout.artrcle_list_footer, null);
        loadMoreTextView = (TextView) footerLayout.findViewById(R.id.text_more);
        load_progress_bar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
    }

    /**
     * footer的加载
     *
     * @param isLoading true为正在加载，false为需要加载更多
     */
    public void loadingMore(boolean isLoading) {

        // No effect until initFooterView has run. Switches between a loading label with a spinner
        // and a tap-to-load-more prompt.
        if (footerLayout != null) {
            if (isLoading) {
                loadMoreTextView.setText("加载中");
                load_progress_bar.setVisibility(View.VISIBLE);
            } else {
                loadMoreTextView.setText("点击加载更多");
                load_progress_bar.setVisibility(View.GONE);
            }
        }


    }
}
