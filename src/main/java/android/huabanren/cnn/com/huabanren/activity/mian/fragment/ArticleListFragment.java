/*
 * Shows a paged article list whose list header is a banner carousel, both fetched as JSON from the
 * server. onActivityCreated sets things up once per inflated view: it reads online config, builds
 * the views and listeners, then starts the article and banner loads. initData drives paging
 * through the shared page, total and loadingNextPage fields. Pull-to-refresh sets page back to 1,
 * while scrolling near the end or tapping the footer moves on one page. A Timer advances the
 * banner pager on the UI thread, and tapping an article opens its detail screen, whose RESULT_OK
 * return calls onRefreshing.
 */
package android.huabanren.cnn.com.huabanren.activity.mian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.activity.ad.MainTopAdAdapter;
import android.huabanren.cnn.com.huabanren.activity.article.act.ArticleDetialActivity;
import android.huabanren.cnn.com.huabanren.activity.article.adapter.ArtileListAdapterNew;
import android.huabanren.cnn.com.huabanren.business.base.BaseFragment;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.constants.IntentConstants;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleInfo;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.huabanren.cnn.com.huabanren.view.MyViewPager;
import android.huabanren.cnn.com.huabanren.view.pageindicator.CirclePageIndicator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.demievil.library.RefreshLayout;
import com.loopj.android.http.RequestParams;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ArticleListFragment extends BaseFragment implements ApiUtil, IntentConstants {

	private ListView mListView;
	private ArtileListAdapterNew mAdapter;

    //广告
    private MainTopAdAdapter topAdAdapter;
    /**
     * Delay in milliseconds for each auto-loop message posted through mHandler by autoLoop.
     */
    private static final int UPDATE_TIME = 3000;
    //参数
    private Timer mTimer;
    /**
     * Both the first delay and the repeat interval of the banner Timer, so the first slide change
     * comes 5 seconds after setup.
     */
    private final int timePeriod = 5000;
    //广告轮播控件
    private MyViewPager mAdPager;
    private CirclePageIndicator mCIndicator;
    /**
     * Index of the banner the Timer last moved to. It is kept below adList.size() by the modulo in
     * the timer task.
     */
    private int adPosition = 0;
    //广告参数
    private View adView;
	private List<ArticleInfo> list;
	private List<ArticleInfo> adList = new ArrayList<>();

	public ArticleListFragment() {

	}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in the base field and handed back when the fragment's view
        // is recreated. mUseOld then tells onActivityCreated to skip setup, so listeners and
        // requests are not added twice.
        if(fragmentBaseContainerView != null){
            mUseOld = true;
            return fragmentBaseContainerView;
        }
        mUseOld = false;
        fragmentBaseContainerView = inflater.inflate(R.layout.fra_article_list, null);
        return fragmentBaseContainerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(!mUseOld){
            getOnlineConfigAgent();
            initView();
            initListener();
            onRefreshing();
            initAdData();
        }
    }

    /**
     * 从友盟服务器拿参数
     */
    private void getOnlineConfigAgent(){
        //读取某个key对应的value
        openValue = OnlineConfigAgent.getInstance().getConfigParams(this.mContext, "ad_open");
        String versionValue = OnlineConfigAgent.getInstance().getConfigParams(this.mContext, "version");
        // The ad switch turns on only when the online "ad_open" value is exactly "1" and the app's
        // inherited version is at least the online one. For example, online "3" with local "3"
        // sets isOnlineOpen, and local "2" leaves it false.
        if("1".equals(openValue)){
            int onlineVersion = ToolUtil.stringToInt(versionValue);
            int locationVersion = ToolUtil.stringToInt(version);
            if(locationVersion >= onlineVersion){
                isOnlineOpen = true;
            }
        }
    }
    private void initAdView(){
        adView = LayoutInflater.from(mContext).inflate(R.layout.main_top_ad_view, null);
        int lpWidth = ToolUtil.getScreenWidth(getActivity());
        // The banner is as tall as half the screen width, so a 1080-pixel-wide screen gives a
        // 540-pixel header.
        adView.setLayoutParams(new AbsListView.LayoutParams(lpWidth, lpWidth * 1 / 2));
        mAdPager = (MyViewPager) adView.findViewById(R.id.ad_pager);
        topAdAdapter = new MainTopAdAdapter(getChildFragmentManager(), adList);
        mAdPager.setAdapter(topAdAdapter);
        mAdPager.setOnPageChangeListener(mOnPageChangeListener);

        mCIndicator = (CirclePageIndicator) adView.findViewById(R.id.cindicator);
        mCIndicator.setViewPager(mAdPager,0);
        mCIndicator.setCurrentItem(0);

        // Any pending loop message is removed before a new one is posted, so repeated setup never
        // leaves two loop messages queued.
        if(mHandler != null){
            cancelLoop();
        }
        autoLoop();

        // Only one Timer is created. Its task runs on a background thread, so the pager is changed
        // through runOnUiThread.
        if(mTimer == null){
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                public void run() {
                    // isAdded is checked again inside the posted Runnable because the fragment can
                    // detach between the timer tick and the UI-thread run, and getActivity would
                    // then be null.
                    if(isAdded()){
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if(isAdded()){
                                    if (adList.size() >1) {
                                        adPosition++;
                                        // The index cycles through the ads and back to 0. The
                                        // pager only moves when there is more than one ad.
                                        adPosition = adPosition % adList.size();
                                        mAdPager.setCurrentItem(adPosition, true);
                                    }
                                }
                            }
                        });
                    }
                }
            }, timePeriod, timePeriod);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The banner timer stops with the fragment; its view is kept until then.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * 页面初始化操作
     */
    private void initView() {
    	list = new ArrayList<>();
        mRefreshLayout = (RefreshLayout) findViewById(R.id.swipe_container);
        mListView = (ListView) findViewById(R.id.listview);
        initFooterView();
        initAdView();
        // The banner header stays hidden until initAdData receives at least one banner.
        adView.setVisibility(View.GONE);
        // The header and footer are added before setAdapter, as older ListView versions require.
        mListView.addHeaderView(adView);
        mListView.addFooterView(footerLayout);
        mRefreshLayout.setChildView(mListView);

        mAdapter = new ArtileListAdapterNew(getActivity(), list);
		mListView.setAdapter(mAdapter);
        // 设置下拉刷新的按钮的颜色 
        mRefreshLayout.setColorSchemeResources(R.color.fab_red, R.color.fab_red, R.color.fab_red, R.color.fab_red);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes initData replace the list instead of appending. It
                // also makes initAdData clear the old banners.
                page = 1;
                initData();
                initAdData();
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
            }
        });
        
        hideMoreView();
    }
    
    private void initListener(){
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The header sits at position 0, so list item i is at position i+1. The bounds
				// keep the header and the footer row out.
				if(position-1>=0 && position-1<list.size()){
					Intent intent = new Intent(getActivity(), ArticleDetialActivity.class);
					intent.putExtra("info", JSONObject.toJSONString(list.get(position-1)));
					startActivityForResult(intent, 1);
				}
			}
		});
    	
    	mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					// Loading starts once the last visible row passes count−5, which includes the
					// header and footer rows. For example, with 20 rows the threshold is 15, so
					// showing row 16 triggers the next page. With five rows or fewer the threshold
					// is the last index, which is never exceeded, so only the footer click loads
					// more.
					int last = view.getCount() > 5 ? view.getCount()-5:view.getCount() -1;
					if(view.getLastVisiblePosition() > last){
                    	// Paging stops when the list holds total items, and the loadingNextPage
                    	// flag keeps a second request from starting while one is in flight.
                    	if((list.size() < total) && (!loadingNextPage)){
                    		page++;
                    		loadingMore(true);
                    		initData();
                        }
                    }
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
    	
    	footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if((list.size() < total) && (!loadingNextPage)){
                	page++;
                	loadingMore(true);
                	initData();
                }
            }
        });
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        params.put("size", Integer.valueOf(size));
        params.put("page", Integer.valueOf(page));
        // The flag is cleared again in onFinish of either this request or the banner request.
        loadingNextPage = true;
        HttpUtilNew.getInstance().get(getUrl(), params, new HttpCallback(){
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                    // Only the result code "00000" counts as success. On success, page 1 replaces
                    // the list, later pages append to it, and total is taken from the same
                    // response.
                    if ("00000".equals(resultModel.code)) {
                        List<ArticleInfo> temp = JSON.parseArray(json.getString("rows"), ArticleInfo.class);
                    	if (page == 1) {
                            list.clear();
                        }
                    	list.addAll(temp);
                    	mAdapter.notifyDataSetChanged();
                        total = json.getInteger("total");
                    } else {
                        showToast(resultModel.message);
                        // A failed page is rolled back so the next attempt asks for the same
                        // number. For example, if page 3 fails, page returns to 2 and the next
                        // scroll raises it to 3 again. Page 1 is never lowered.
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
                loadingMore(false);
                // The footer stays visible while items remain. For example, 20 loaded of 45 shows
                // it, and 45 of 45 hides it.
                if (list.size() < total) {
                    showMoreView();
                } else {
                    hideMoreView();
                }
            }
        });
    }

    private void initAdData() {
        HttpUtilNew.getInstance().get(getAdUrl(), null, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                    if ("00000".equals(resultModel.code)) {
                        // This local list shadows the article list field only inside this block.
                        // The list used in onFinish below is the article list field.
                        List<ArticleInfo> list = JSON.parseArray(json.getString("rows"), ArticleInfo.class);
                        // Banners are replaced only while page is 1; otherwise the new rows are
                        // appended to adList.
                        if (page == 1) {
                            adList.clear();
                        }
                        adList.addAll(list);
                        // The header is shown, and the pager adapter told of new data, only when
                        // at least one banner exists.
                        if (null != adView && adList.size() > 0) {
                            adView.setVisibility(View.VISIBLE);
                            topAdAdapter.notifyDataSetChanged();
                        } else {
                            adView.setVisibility(View.GONE);
                        }
                    } else {
                        showToast(resultModel.message);
                    }
                } catch (Exception e) {
                    showJsonEToast();
                }
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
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

    private String getUrl(){
    	StringBuffer sb = new StringBuffer();
        // Builds the article query from the current page and size. For example, page 2 with size
        // 10 gives "/api/article/list?page=2&size=10", and "&memberId=" plus the member id is
        // added when a user is logged in.
        sb.append("/api/article/list?")
        .append("page=").append(page).append("&")
        .append("size=").append(size);
        if(UserInfoMannage.getInstance().hasLogined()){
        	sb.append("&").append("memberId=")
        	.append(UserInfoMannage.getInstance().getUser().member.id);
        }
        return sb.toString();
    }

    private String getAdUrl() {
        StringBuffer sb = new StringBuffer();
        // The banner query uses the same page and size values as the article list.
        sb.append("/api/article/banner?")
                .append("page=").append(page).append("&")
                .append("size=").append(size);
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list is reloaded when the detail screen opened with request 1 returns OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            onRefreshing();
        }
    }

    /**
     * Static nested, so a queued message holds no reference to the fragment.
     */
    private static class MyHandler extends Handler {
        public MyHandler() {}

        @Override
        public void handleMessage(Message msg) {
        }
    }
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageScrollStateChanged(int state) {
            // Any scroll state change drops the pending loop message, and a new one is posted only
            // when the pager settles to idle. This way the loop is paused while the user drags.
            cancelLoop();
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                autoLoop();
            }
        }
        @Override
        public void onPageSelected(int position) {
            if(mCIndicator != null){
                // The indicator index is reduced modulo the banner count so it stays within the
                // number of dots.
                mCIndicator.setCurrentItem(position % adList.size());
            }
        }
    };
    private static final int UPDATE_MSG = 0;
    private boolean isToRefrish = true;
    String  openValue;
    /**
     * 自动轮播启用开关
     */
    public void autoLoop() {
        // Posts one UPDATE_MSG, delivered to mHandler after UPDATE_TIME. cancelLoop removes any
        // such message still queued.
        Message message = mHandler.obtainMessage(UPDATE_MSG);
        mHandler.sendMessageDelayed(message, UPDATE_TIME);
    }
    /**
     * 关闭轮播
     */
    public void cancelLoop() {
        mHandler.removeMessages(UPDATE_MSG);
    }
    private MyHandler mHandler = new MyHandler();
    private boolean isOnlineOpen = false;
}
