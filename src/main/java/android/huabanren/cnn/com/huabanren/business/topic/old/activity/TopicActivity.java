/*
 * Shows a topic passed in as JSON in the "topicinfo" intent extra and pages its replies below it
 * from the reply API with object type 2; the topic's author, title and item list go in a list
 * header. onCreate parses the extra, builds the list with a header and footer, wires the listeners
 * and starts a page-1 load. Each load goes through initData, which fills the shared list and
 * updates the inherited page and total counters. Pull-to-refresh resets to page 1, while scrolling
 * near the end or tapping the footer asks for the next page. Coming back from the add screen with
 * RESULT_OK reloads from page 1.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.activity;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.article.adapter.ArticleDetailAdapter;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.huabanren.cnn.com.huabanren.business.topic.old.adapter.TopicListAdapter;
import android.huabanren.cnn.com.huabanren.business.topic.old.model.TopicInfo;
import android.huabanren.cnn.com.huabanren.business.topic.old.model.TopicInfoList;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.view.listview.MyListview;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.demievil.library.RefreshLayout;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity implements ApiUtil {

    /**
     * Set to false by the first successful load, so the header is filled with the topic data once
     * only.
     */
    private boolean isFirst = true;
    MyListview headerListView;
    private TopicListAdapter mAdapter;
    private ListView mListView;
    /**
     * Reply rows shown by mAdapter; the adapter gets this same instance, so it is cleared and
     * appended in place and never replaced.
     */
    private List<TopicInfo> list ;
    /**
     * Topic parsed from the intent extra; it stays null when the extra is absent or does not
     * parse, and then loading and the add button do nothing.
     */
    private TopicInfoList mTopicInfoList ;


    View headerView;
    RoundedImageView userHead;
    TextView topicUserName;
    TextView userDes;

    /**
     * Builds the reply query from the inherited page and size plus the topic id; for page 2, size
     * 10 and id 7 the path ends with page=2&size=10&objectId=7&objectType=2.
     */
    private String getUrl() {
        StringBuffer sb = new StringBuffer() ;
        sb.append("/api/reply?")
                .append("page=").append(page).append("&")
                .append("size=").append(size).append("&")
                .append("objectId=").append(mTopicInfoList.id).append("&")
                .append("objectType=").append(2) ;
        return sb.toString();
    }

    @Override
    public void initData() {
        if(mTopicInfoList == null){
            return ;
        }
        RequestParams params = new RequestParams() ;
        params.put("size",Integer.valueOf(size)) ;
        params.put("page",Integer.valueOf(page)) ;
        // Marks a load in flight so the scroll and footer triggers start no second page until
        // onFinish clears it.
        loadingNextPage = true ;
        HttpUtilNew.getInstance().get(getUrl(), params, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try{
                    JSONObject json = JSON.parseObject(responseContent) ;
                    ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                    if ("00000".equals(resultModel.code)) {
                        List<TopicInfo> temp = JSON.parseArray(json.getString("rows"), TopicInfo.class);
                        // Page 1 replaces the rows and later pages append, so a refresh after
                        // several load-mores drops back to one page.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(temp);
                        if(isFirst) {
                            isFirst = false ;
                            setHeaderView();
                        }
                        mAdapter.notifyDataSetChanged();
                        // The server's total row count; onFinish and both load-more triggers
                        // compare list.size() against it.
                        total = json.getInteger("total");
                    }else {
                        showToast(resultModel.message);
                        // Rolls page back so the same page number is requested again; page 1 stays
                        // 1.
                        if (page > 1) page--;
                    }
                }catch (Exception e){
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
                loadingNextPage = false ;
                // The load-more footer view is shown only while fewer rows are held than the
                // server reported.
                if(list.size() < total) {
                    showMoreView();
                }else {
                    hideMoreView() ;
                }
            }
        });
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_topic_info);
        // getData runs before refreshing so initData can see the topic, and initView must come
        // before initListener, which uses mListView and footerLayout.
        getData();
        initView();
        initListener();
        refreshing();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refreshing(){
        onRefreshing();
        page = 1 ;
        initData();
    }

    private void initView() {
        initTopTile();
        setTopTitleText("话题讨论");
        list = new ArrayList<>() ;
        mRefreshLayout = (RefreshLayout) findViewById(R.id.swipe_container);
        mListView = (ListView) findViewById(R.id.listview);
        // The header takes list position 0, so adapter row i sits at position i+1; the header and
        // footer are added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(getHeaderView()) ;
        initFooterView();
        mListView.addFooterView(footerLayout) ;
        mRefreshLayout.setChildView(mListView);
        mAdapter = new TopicListAdapter(this, list);
        mListView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeResources(R.color.fab_red, R.color.fab_red, R.color.fab_red,
                R.color.fab_red);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1 ;
                initData();
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {

            }
        });
        // The load-more footer starts hidden until a load reports more rows than are held.
        hideMoreView();
    }

    private void initListener() {
        findViewById(R.id.add_topic_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a topic there is nothing to reply to.
                if (mTopicInfoList == null) {
                    return;
                }
                Intent intent = new Intent(TopicActivity.this,AddTopicActivity.class);
                intent.putExtra("objectId",mTopicInfoList.id) ;
                startActivityForResult(intent,10);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the header at position 0 and the footer at position list.size()+1.
                if((position -1) < list.size() && position > 0) {
                    TopicInfo info = list.get(position-1) ;
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // getCount includes the header and footer: 20 rows give 22, the threshold
                    // becomes 17, and the next page is requested once the last visible position is
                    // 18 or more; with 4 items in all the threshold is 3.
                    int count = view.getCount() ;
                    if(count > 5) {
                        count -= 5 ;
                    }else {
                        count -= 1 ;
                    }
                    if(view.getLastVisiblePosition() > count && list.size() < total && !loadingNextPage) {
                        page ++ ;
                        loadingMore(true);
                        initData();
                    }
                }
                // Image loads are paused while the finger drags or the list flings, and resumed
                // when the list comes to rest.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Glide.with(TopicActivity.this).resumeRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Glide.with(TopicActivity.this).pauseRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Glide.with(TopicActivity.this).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // A tap on the footer loads the next page under the same conditions as the scroll trigger.
        if (footerLayout != null) {
            footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.size() < total && !loadingNextPage) {
                        page++;
                        loadingMore(true);
                        initData();
                    }

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 matches the add screen started by the add button; any other result
        // leaves the list unchanged.
        if(requestCode == 10 && resultCode == RESULT_OK) {
            refreshing();
        }
    }

    private View getHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.topic_list_header, null);
        headerListView = (MyListview) headerView.findViewById(R.id.header_listview);
        userHead = (RoundedImageView)headerView.findViewById(R.id.topic_item_user_head);
        topicUserName = (TextView) headerView.findViewById(R.id.topic_item_user_name);
        userDes = (TextView)headerView.findViewById(R.id.topic_user_des);
        // Stays hidden until setHeaderView fills it after the first successful load.
        headerView.setVisibility(View.GONE);
        return headerView;
    }

    private void setHeaderView() {
        if(mTopicInfoList != null) {
            headerView.setVisibility(View.VISIBLE);
            // The header is filled from the topic in the intent, not from the reply response; its
            // items go through ArticleDetailAdapter inside the nested list.
            Picasso.with(this).load(mTopicInfoList.member.headImg).into(userHead);
            topicUserName.setText(mTopicInfoList.member.name);
            ArticleDetailAdapter hAdapter = new ArticleDetailAdapter(this,mTopicInfoList.itemList) ;
            headerListView.setAdapter(hAdapter);
            userDes.setText(mTopicInfoList.title);
        }
    }

    private void getData() {
        String topicInfoJson = getIntent().getStringExtra("topicinfo");
        try{
            // A parse failure is swallowed and leaves the field null.
            mTopicInfoList = JSON.parseObject(topicInfoJson,TopicInfoList.class) ;
        }catch (Exception e){ }

    }
}
