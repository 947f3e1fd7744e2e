/*
 * Shows the signed-in user's collected articles as a paged list with pull-to-refresh and loading
 * of further pages on scroll. The listeners and initData share page, size, total and
 * loadingNextPage. A swipe resets page to 1 and scrolling near the end increments it. initData
 * then requests that page, replacing the list on page 1 and appending to it otherwise. Each
 * request's onFinish clears the refreshing state and loadingNextPage, and shows the footer only
 * while fewer rows are held than the server's total. Tapping a row opens the article detail screen
 * with the article serialized as JSON.
 */
package android.huabanren.cnn.com.huabanren.activity.user;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.activity.article.act.ArticleDetialActivity;
import android.huabanren.cnn.com.huabanren.activity.article.adapter.ArtileListAdapterNew;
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

public class MyCollectActivity extends BaseActivity implements ApiUtil, IntentConstants {

    private ListView mListView;

    private ArtileListAdapterNew mAdapter;
    /**
     * Backing data handed to mAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must stay the same instance the adapter was built with.
     */
    private List<ArticleInfo> list;

    private boolean isToRefrish = true;

    @Override
    public void initData() {
        // page and size are sent both as params and in the query string from getUrl; both read the
        // current field values at call time.
        RequestParams params = new RequestParams();
        params.put("size", Integer.valueOf(size));
        params.put("page", Integer.valueOf(page));
        // Set before the request so the scroll listener cannot start a second load while this one
        // is pending; onFinish clears it whatever the outcome.
        loadingNextPage = true;
        HttpUtilNew.getInstance().get(getUrl(), params, new HttpCallback() {

            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(
                            json.getString("result"), ResultModel.class);
                    // Only code "00000" counts as success; any other code shows the server's
                    // message instead.
                    if ("00000".equals(resultModel.code)) {
                        List<UserCollectInfo> temp = JSON.parseArray(
                                json.getString("rows"), UserCollectInfo.class);
                        // Page 1 replaces the list, so a pull-to-refresh drops rows from earlier
                        // loads; later pages append.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(getUserCollect(temp));
                        mAdapter.notifyDataSetChanged();
                        // total is the server's row count; onFinish and the scroll listener
                        // compare list.size() with it to decide whether another page exists.
                        total = json.getInteger("total");
                    } else {
                        showToast(resultModel.message);
                        // Rolling page back keeps it at the last page actually loaded, so the next
                        // scroll asks for the failed page again; page 1 is never lowered.
                        if (page > 1) page--;
                    }
                } catch (Exception e) {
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
                mRefreshLayout.setRefreshing(false);
                loadingNextPage = false;
                // For example, 20 rows held of a total of 35 keeps the footer visible, while 35 of
                // 35 hides it.
                if (list.size() < total) {
                    showMoreView();
                } else {
                    hideMoreView();
                }
            }

        });
    }

    /**
     * Maps each collect record to its article in the same order, one output entry per input
     * record, flagging each non-null article as collected so the adapter can show that state.
     */
    private List<ArticleInfo> getUserCollect(List<UserCollectInfo> temp) {
        List<ArticleInfo> aList = new ArrayList<ArticleInfo>();
        for (UserCollectInfo info : temp) {
            if (info.object != null) {
                info.object.isCollect = true;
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
        // Views, list and adapter must exist before listeners attach and before onRefreshing runs,
        // since initData's callbacks touch list, mAdapter and mRefreshLayout.
        initView();
        initListener();
        onRefreshing();
    }

    private void initView() {
        initTopTile();
        setTopTitleText("我的收藏");
        list = new ArrayList<ArticleInfo>();
        mRefreshLayout = (RefreshLayout) findViewById(R.id.swipe_container);
        mListView = (ListView) findViewById(R.id.listview);
        // The footer row sits after all article rows, at position list.size(), which the item
        // click guard relies on.
        footerLayout = ViewUtils.newVew(this, R.layout.artrcle_list_footer, null);
        mListView.addFooterView(footerLayout);
        mRefreshLayout.setChildView(mListView);
        mAdapter = new ArtileListAdapterNew(this, list);
        mListView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeResources(R.color.fab_red, R.color.fab_red,
                R.color.fab_red, R.color.fab_red);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }
        });

        // Paging is driven by the scroll listener in initListener, so this load callback does
        // nothing.
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
            }
        });
        // The footer starts hidden until a response reports more rows than are held.
        hideMoreView();
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Keeps taps on the footer row, whose position equals list.size(), from reaching
                // list.get.
                if (position < list.size()) {
                    Intent intent = new Intent(MyCollectActivity.this, ArticleDetialActivity.class);
                    intent.putExtra("info", JSONObject.toJSONString(list.get(position)));
                    startActivityForResult(intent, 1);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // load the next page once the list is scrolled near its end
                    int count = view.getCount();
                    // The trigger index is five rows before the end: 21 rows (20 articles plus
                    // footer) give 16, so loading starts once position 17 or later is visible.
                    // With five or fewer rows the index is the last position, which
                    // getLastVisiblePosition cannot exceed, so scrolling requests no further page
                    // there.
                    if (count > 5) {
                        count = count - 5;
                    } else {
                        count = count - 1;
                    }
                    // All three checks are needed: the end is near, more rows exist, and no
                    // request is pending; without the last one a single scroll could advance page
                    // twice.
                    if (view.getLastVisiblePosition() > count && list.size() < total && !loadingNextPage) {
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

    /**
     * For page 2 and size 10 this gives /api/collect?page=2&size=10&token= followed by the stored
     * user's token and &objectType=1.
     */
    private String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append("/api/collect?").append("page=").append(page).append("&").append("size=").append(size).append("&token=")
                .append(UserInfoMannage.getInstance().getUser().token).append("&").append("objectType=").append("1");
        return sb.toString();
    }
}
