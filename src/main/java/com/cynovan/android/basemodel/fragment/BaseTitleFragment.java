/*
 * Base for screens that inflate their own layout and share a top bar. onCreateView inflates
 * getLayoutResId() and passes it through wrap, and the result becomes the root that findViewById
 * searches. onViewCreated then hands that same root to onInflated. initTopTile binds the bar's
 * views from the root, so it only works once the view exists, and setTopTitleText relies on it
 * having run. At most one progress dialog is held, and it is dismissed when the view is destroyed.
 */
package com.cynovan.android.basemodel.fragment;

import android.app.ProgressDialog;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A fragment with a layout of its own and the title bar (top_text_view_text, left_btn, right_btn).
 */
public abstract class BaseTitleFragment extends BaseFragment {

    /**
     * Null until initTopTile runs, and still null afterwards if the layout lacks the view.
     */
    public ImageButton leftBtn;
    public TextView rightBtn;
    public TextView topTitleView;

    private View mRootView;
    private ProgressDialog mLoadingDialog;

    protected abstract int getLayoutResId();

    protected abstract void onInflated(View container, Bundle savedInstanceState);

    /**
     * Reached only through the right button's listener set in initTopTile; does nothing unless
     * overridden.
     */
    public void onRightBtnClick() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself; the
        // wrapper, not the bare layout, is kept as the root.
        mRootView = wrap(inflater.inflate(getLayoutResId(), container, false));
        return mRootView;
    }

    /**
     * The view this fragment shows around the inflated layout; the layout itself by default.
     */
    View wrap(View content) {
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is what onCreateView returned, so when wrap is overridden onInflated receives
        // the wrapper.
        onInflated(view, savedInstanceState);
    }

    public View findViewById(int id) {
        // Returns null instead of throwing before onCreateView has set the root.
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public void initTopTile() {
        topTitleView = (TextView) findViewById(R.id.top_text_view_text);
        leftBtn = (ImageButton) findViewById(R.id.left_btn);
        rightBtn = (TextView) findViewById(R.id.right_btn);
        if (leftBtn != null) {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button finishes the whole hosting activity, not just this fragment.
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

    public void setTopTitleText(String title) {
        if (topTitleView != null) {
            topTitleView.setText(title);
        }
    }

    /**
     * Shows the icon (top_title_icon) in place of the title text.
     */
    public void setTopTitleIcon(int drawableRes) {
        // The title text is hidden only when the icon view exists; otherwise nothing changes.
        ImageView icon = (ImageView) findViewById(R.id.top_title_icon);
        if (icon != null) {
            icon.setImageResource(drawableRes);
            icon.setVisibility(View.VISIBLE);
            if (topTitleView != null) {
                topTitleView.setVisibility(View.GONE);
            }
        }
    }

    public void showToast(String message) {
        // Skipped for a null message or a detached fragment, which would have no activity to show
        // the toast in.
        if (message != null && isAdded()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadingView(String message) {
        // Dismissing the previous dialog first keeps a single one referenced; when detached,
        // nothing is shown and the field stays null.
        hideLoadingView();
        if (isAdded()) {
            mLoadingDialog = ToolUtil.createProgressDialog(getActivity(), message);
            mLoadingDialog.show();
        }
    }

    public void hideLoadingView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog does not stay on screen after the fragment's views are
        // gone.
        hideLoadingView();
        super.onDestroyView();
    }
}
