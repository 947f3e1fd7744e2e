/*
 * Shows the web page of a feed ad in a WebView, titled from the FeedAdInfoModel passed in the
 * arguments. JavaScript is enabled. A WebViewClient lets YouzanJsHelper intercept pay URLs and
 * tells it when each page has finished loading. The WebView is destroyed together with the
 * fragment's view.
 */
package android.huabanren.cnn.com.huabanren.business.feed.fragment;

import android.graphics.Bitmap;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedAdInfoModel;
import android.huabanren.cnn.com.huabanren.view.ObservableWebView;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynovan.android.basemodel.fragment.BaseTitleFragment;
import com.youzan.sdk.YouzanJsHelper;

public class FeedBannerFragment extends BaseTitleFragment {
    private ObservableWebView mWebView;
    private FeedAdInfoModel model;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_feed_banner_layout;
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        // The arguments must hold a FeedAdInfoModel under this key, because title and sourceUrl
        // are read from it without a null check.
        model = getArguments().getParcelable("FeedAdInfoModel");
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        setTopTitleText(model.title);
        setUpWebView();
    }

    @Override
    public void onRightBtnClick() {

    }

    private void setUpWebView() {
        mWebView = (ObservableWebView) findViewById(R.id.webview);
        mWebView.setWebViewClient(new YouzanWebViewClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Cache mode is only set on KitKat and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        mWebView.loadUrl(model.sourceUrl);
        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
            }
        });
    }

    /**
     * Steps back in the page history when there is one and returns true. It returns false when the
     * WebView has no earlier page.
     */
    private boolean onBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed after the base teardown. The null check covers a view that was never set up.
        if (mWebView != null) mWebView.destroy();
    }

    private class YouzanWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself once the helper has
            // handled it. Any other URL takes the default path.
            if (YouzanJsHelper.handlerWapWeixinPay(getActivity(), url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Called after every finished page, so the helper is told the page is ready each time.
            YouzanJsHelper.setWebReady(view);
        }
    }


}
