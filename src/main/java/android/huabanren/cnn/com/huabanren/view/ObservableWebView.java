/*
 * Forwards every scroll of the page to one registered callback as the change since the previous
 * position, in pixels.
 */
package android.huabanren.cnn.com.huabanren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports how far its page scrolled.
 */
public class ObservableWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    /**
     * Only one callback is held; setting another replaces it, and null stops the reports.
     */
    private OnScrollChangedCallback mCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallback != null) {
            // Deltas are new minus old, so scrolling down from 300 to 340 reports dy = 40.
            mCallback.onScroll(l - oldl, t - oldt);
        }
    }
}
