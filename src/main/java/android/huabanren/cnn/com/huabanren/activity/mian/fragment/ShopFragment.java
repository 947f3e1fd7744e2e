/*
 * Shows an online shop page in a WebView inside a pull-to-refresh layout, reusing its inflated
 * view when the fragment's view is recreated. A custom WebViewClient passes each URL to the Youzan
 * helper for WeChat payment, and on each page start it enables pull-to-refresh and hides the back
 * button only on the home page. A scroll callback also switches pull-to-refresh on near the top of
 * any page, and the back button steps through WebView history.
 */
package android.huabanren.cnn.com.huabanren.activity.mian.fragment;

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
    private ImageButton mBackBtn ;
    /**
     * The home page address. onPageStarted compares URLs to it as exact strings, so any other URL
     * counts as a sub-page.
     */
    private String urlMall = "https://wap.koudaitong.com/v2/showcase/homepage?alias=SHOP_ALIAS";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(fragmentBaseContainerView != null){
            mUseOld = true;
            return fragmentBaseContainerView;
        }
        mUseOld = false;
        fragmentBaseContainerView = inflater.inflate(R.layout.fra_shoping, null);
        return fragmentBaseContainerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs only for a freshly inflated view, because a reused view already has its
        // WebView and listeners.
        if(!mUseOld){
            initView();
            initListener();
        }
    }

    @Override
    public void initData() {

    }

    private void initView(){
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mBackBtn = (ImageButton) findViewById(R.id.ret_btn);
        setUpWebView();
    }

    private void initListener(){
        findViewById(R.id.ret_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBack steps back only when the WebView has history. Its boolean result is not
                // used here.
                onBack();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.fab_red,R.color.fab_red,R.color.fab_red,R.color.fab_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the home page, and the spinner is stopped in onPageFinished.
                mWebView.loadUrl(urlMall);
            }
        });
    }

    private class YouzanWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When the Youzan helper handles the URL it returns true, and returning true here
            // stops the WebView from loading that URL itself.
            if (YouzanJsHelper.handlerWapWeixinPay(getActivity(), url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Only the exact home URL allows pull-to-refresh and hides the back button. Every
            // other page disables refresh and shows the button.
            if(urlMall.equals(url)){
                mSwipeRefreshLayout.setEnabled(true);
                mBackBtn.setVisibility(View.GONE);
            }else {
                mSwipeRefreshLayout.setEnabled(false);
                mBackBtn.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The Youzan helper is told after every finished page, not only after the home page.
            YouzanJsHelper.setWebReady(view);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void setUpWebView() {
        mWebView = (ObservableWebView) findViewById(R.id.webview);
        mWebView.setWebViewClient(new YouzanWebViewClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // On KitKat and later the cache mode is set explicitly to the default policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        mWebView.loadUrl(urlMall);
        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                // Pull-to-refresh is on only within 10 pixels of the top. For example, a scrollY
                // of 4 enables it and 50 disables it, on any page and after the setting made in
                // onPageStarted.
                if(mWebView.getScrollY() < 10) {
                    mSwipeRefreshLayout.setEnabled(true);
                }
                else{
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }
    private boolean onBack() {
        boolean isBack = false;
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            isBack = true;
        }
        return isBack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView with the fragment: its view is kept and shown again until then.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
