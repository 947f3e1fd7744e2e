/*
 * When BaseLoadFragment starts loading, this fragment fetches the section list, then builds one
 * ViewPager page per section and binds the sliding tab strip to that pager. onInflated only looks
 * up views. The pager gets no adapter until a matching reply arrives, so it stays empty before
 * that and after an error.
 */
package android.huabanren.cnn.com.huabanren.business.mian.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.article.adapter.ArticleTabFragmentAdapter;
import android.huabanren.cnn.com.huabanren.business.login.model.SectionDataMode;
import android.huabanren.cnn.com.huabanren.business.login.request.SectionRequest;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cynovan.android.basemodel.fragment.BaseLoadFragment;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * The article tab: one tab per section from the server, each page the articles of that section.
 */
public class ArticleMainFragment extends BaseLoadFragment {

    /**
     * Both are set in onInflated and used inside the network callback below.
     */
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_tab_pager_layout;
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        initTopTile();
        // Hides the top bar's left button and shows an icon in place of a title text.
        leftBtn.setVisibility(View.GONE);
        setTopTitleIcon(R.drawable.tab_top_icon_1);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.article_tab);
        mViewPager = (ViewPager) findViewById(R.id.article_viewpager);
    }

    @Override
    protected void onStartLoad() {
        // The call is asynchronous, so the fragment may already be detached when either callback
        // runs.
        ApiCreator.createApi(SectionRequest.class).getSectionnData().enqueue(new MjCallback<SectionDataMode>() {
            @Override
            public void onResponse(SectionDataMode data) {
                // A reply can arrive after the user has left. getChildFragmentManager throws on a
                // fragment that is not attached, so a late reply is dropped here.
                if (!isAdded()) {
                    return;
                }
                // The adapter must be set before setViewPager, because the tab strip builds its
                // tabs from the pager's adapter.
                if (data.isResponseCodeMatch()) {
                    mViewPager.setAdapter(new ArticleTabFragmentAdapter(getChildFragmentManager(), data.getData()));
                    mTabLayout.setViewPager(mViewPager);
                } else {
                    // The server answered but with a code that does not match, so its message is
                    // shown and the pager stays without an adapter.
                    showToast(data.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }
}
