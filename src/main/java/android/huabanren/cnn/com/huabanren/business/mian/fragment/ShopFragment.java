/*
 * Shows a web storefront in a WebView inside a pull-to-refresh layout, with a back button that
 * moves through the page history. onCreateView returns the view built the first time and sets
 * mUseOld, so onActivityCreated builds the title, the WebView and the listeners only once. The
 * WebViewClient lets the Youzan helper take payment URLs. It allows refresh and hides the back
 * button only on the start URL, and stops the refresh spinner after each page finishes.
 */
package android.huabanren.cnn.com.huabanren.business.mian.fragment;

import android.graphics.Bitmap;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseFragment;
import android.huabanren.cnn.com.huabanren.view.ObservableWebView;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.youzan.sdk.YouzanJsHelper;

public class ShopFragment extends BaseFragment {


    private ObservableWebView mWebView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageButton mBackBtn;
    /**
     * Start page; onPageStarted compares URLs to it as exact strings, so a redirected or altered
     * URL counts as an inner page.
     */
    private String urlMall = "https://wap.koudaitong.com/v2/showcase/homepage?alias=example0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // fragmentBaseContainerView outlives the fragment's view, so returning it again keeps the
        // same WebView and its loaded page instead of inflating a new layout.
        if (fragmentBaseContainerView != null) {
            mUseOld = true;
            return fragmentBaseContainerView;
        }
        mUseOld = false;
        fragmentBaseContainerView = inflater.inflate(R.layout.fra_shoping, null);
        return fragmentBaseContainerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mUseOld) {
            initView();
            initListener();
        }
    }

    @Override
    public void initData() {
    }

    private void initView() {
        initTopTile();
        setTopTitleText("商城");

        leftBtn.setVisibility(View.GONE);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mBackBtn = (ImageButton) findViewById(R.id.ret_btn);

        setUpWebView();
    }

    private void initListener() {
        findViewById(R.id.ret_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.fab_red,
                R.color.fab_red,
                R.color.fab_red,
                R.color.fab_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always reloads the start page, not the current one; onPageFinished ends
                // the spinner.
                mWebView.loadUrl(urlMall);
            }
        });
    }


    private void setUpWebView() {

        mWebView = (ObservableWebView) findViewById(R.id.webview);

        mWebView.setWebViewClient(new YouzanWebViewClient());

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        mWebView.loadUrl(urlMall);

        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                // Refresh is allowed only within 10 px of the top, so swiping down in the middle
                // of a page scrolls it instead of reloading.
                if (mWebView.getScrollY() < 10) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

    }

    /**
     * Returns true only when the WebView had history to go back to; the back button's click
     * handler ignores the result.
     */
    private boolean onBack() {
        boolean handled = false;
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            handled = true;
        }
        return handled;
    }

    private class YouzanWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true when the helper handles the URL keeps the WebView from loading it.
            if (YouzanJsHelper.handlerWapWeixinPay(getActivity(), url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (urlMall.equals(url)) {
                mSwipeRefreshLayout.setEnabled(true);
                mBackBtn.setVisibility(View.GONE);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
                mBackBtn.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The helper is marked ready after every finished page, and this is where the refresh
            // spinner is turned off.
            YouzanJsHelper.setWebReady(view);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Frees the WebView with the fragment: its view is kept and shown again until then.
            mWebView.destroy();
        }
    }

}
