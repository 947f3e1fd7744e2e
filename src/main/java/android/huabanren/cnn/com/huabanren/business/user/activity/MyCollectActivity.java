/*
 * Shows the signed-in user's collected articles in a paged list, with pull-to-refresh and loading
 * more on scroll. onCreate builds the list and adapter, wires item clicks and scrolling, then
 * calls onRefreshing. initData fetches the page held in the inherited page and size fields. On
 * success, page 1 replaces the list and later pages are appended; on failure, page is rolled back.
 * The shared loadingNextPage flag stops the scroll listener from starting a second load while one
 * is running. onFinish compares the list size with total to show or hide the footer.
 */
package android.huabanren.cnn.com.huabanren.business.user.activity;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.article.act.ArticleDetailActivity;
import android.huabanren.cnn.com.huabanren.business.article.act.ArticleDetailForVideoActivity;
import android.huabanren.cnn.com.huabanren.business.article.adapter.ArtileListAdapterNew;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.constants.IntentConstants;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleInfo;
import android.huabanren.cnn.com.huabanren.domain.model.setting.UserCollectInfo;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.demievil.library.RefreshLayout;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity implements
        ApiUtil, IntentConstants {
    /**
     * The same list object is given to the adapter and changed in place, so notifyDataSetChanged
     * picks up every change.
     */
    private List<ArticleInfo> list;

    private boolean isToRefrish = true;
    private ListView mListView;

    private ArtileListAdapterNew mAdapter;

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        params.put("size", Integer.valueOf(size));
        params.put("page", Integer.valueOf(page));
        // This is set before the request goes out, so the scroll listener won't ask for another
        // page until onFinish clears it.
        loadingNextPage = true;
        HttpUtilNew.getInstance().get(getUrl(), params, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(
                            json.getString("result"), ResultModel.class);
                    // Only a result code equal to "00000" takes the loading branch. Any other code
                    // shows the server's message instead.
                    if ("00000".equals(resultModel.code)) {
                        List<UserCollectInfo> temp = JSON.parseArray(json.getString("rows"), UserCollectInfo.class);
                        // Page 1 comes from a refresh, so old rows are dropped before adding the
                        // new ones; higher pages are appended after the existing rows.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(getUserCollect(temp));
                        mAdapter.notifyDataSetChanged();
                        // total is used both by the footer check in onFinish and by the scroll
                        // listener's test for whether more rows remain.
                        total = json.getInteger("total");
                    } else {
                        showToast(resultModel.message);
                        // This undoes the scroll listener's page++, so the same page is asked for
                        // next time. Page 1 is never lowered.
                        if (page > 1) page--;
                    }
                } catch (Exception e) {
                    // Parse failures land here, including a missing result or rows field, and the
                    // page is rolled back the same way.
                    showJsonEToast();
                    if (page > 1) page--;
                }
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {
                // The page that failed is asked for again on the next load.
                if (page > 1) page--;
                showToast(errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This clears the refresh spinner and the in-flight flag, then shows the footer
                // only while fewer rows are held than total. For example, 20 of 35 shows it and 35
                // of 35 hides it.
                mRefreshLayout.setRefreshing(false);
                loadingNextPage = false;
                if (list.size() < total) {
                    showMoreView();
                } else {
                    hideMoreView();
                }
            }
        });
    }

    /**
     * Unwraps each collect record into its article and marks that article as collected. The output
     * has one entry per record, in the same order.
     */
    private List<ArticleInfo> getUserCollect(List<UserCollectInfo> temp) {
        List<ArticleInfo> aList = new ArrayList<ArticleInfo>();
        for (UserCollectInfo info : temp) {
            if(info.object!=null){
                info.object.isCollect=true;
            }
            aList.add(info.object);
        }
        return aList;
    }

    @Override
    public void onRightBtnClick() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_collect);
        initView();
        initListener();
        // Called after the list, adapter and listeners exist, so the first response has an adapter
        // to notify.
        onRefreshing();
    }

    private void initView() {
        initTopTile();
        setTopTitleText("我的收藏");
        list = new ArrayList<ArticleInfo>();
        mRefreshLayout = (RefreshLayout) findViewById(R.id.swipe_container);
        mListView = (ListView) findViewById(R.id.listview);
        // The footer is added before setAdapter because ListView on older platforms only accepts
        // footers added before the adapter is set.
        footerLayout = ViewUtils.newVew(MyCollectActivity.this, R.layout.artrcle_list_footer, null);
        mListView.addFooterView(footerLayout);

        mRefreshLayout.setChildView(mListView);
        mAdapter = new ArtileListAdapterNew(this, list, getSupportFragmentManager());

        mListView.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeResources(R.color.fab_red,
                R.color.fab_red, R.color.fab_red, R.color.fab_red);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1, which makes the success branch clear the list before
                // refilling it.
                page = 1;
                initData();
            }
        });
        
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {

            }
        });
        // The footer stays hidden until a response reports a total.
        hideMoreView();
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position < list.size() check skips the footer row, whose position equals
                // list.size(). Items with a video URL open the video detail screen; all others
                // open the article detail for a result with request code 1.
                if (position < list.size() && list.get(position).vedioUrl != null) {
                    ArticleDetailForVideoActivity.launch(MyCollectActivity.this, JSONObject.toJSONString(list.get(position)));
                } else if (position < list.size()) {
                    Intent intent = new Intent(MyCollectActivity.this, ArticleDetailActivity.class);
                    intent.putExtra("info", JSONObject.toJSONString(list.get(position)));
                    startActivityForResult(intent, 1);
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // 如果停止滑动了
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                    // Defines the trigger zone. With more than 5 rows, the last 5 positions count:
                    // for example, 25 rows (24 items plus the footer) gives a threshold of 20, so
                    // a last visible position of 21 or more triggers a load.
                    int maxScrollItems = view.getCount();
                    if (maxScrollItems > 5) {
                        maxScrollItems = maxScrollItems - 5;
                    } else {
                        maxScrollItems--;
                    }

                    // Loads more only when the end is near, the server reports more rows and no
                    // load is running. page is raised first so that initData fetches the next
                    // page.
                    if (view.getLastVisiblePosition() > maxScrollItems && list.size() < total && !loadingNextPage) {
                        page++;
                        initData();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private String getUrl() {
        // Builds the query by hand from page, size, the current user's token and objectType fixed
        // at 1. It reads the token from the stored user, so a user must be logged in.
        StringBuffer sb = new StringBuffer();
        sb.append("/api/collect?")
                .append("page=").append(page).append("&")
                .append("size=").append(size)
                .append("&token=").append(UserInfoMannage.getInstance().getUser().token).append("&")
                .append("objectType=").append("1");
        return sb.toString();
    }


}
