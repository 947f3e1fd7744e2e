/*
 * Shows one section's articles in a pull-to-refresh list, and for the fragment at index 0 adds a
 * header of banner articles that scroll by themselves. newInstance stores the SectionModel and
 * index as arguments, and onInflated reads them before building the views and then the click
 * listener. onStartLoad sends the banner request (index 0 only) and the article page request. In
 * both, only a result code of "00000" merges the returned rows into adList or list, and any other
 * code or exception becomes a toast. A Timer moves the banner pager every five seconds on the UI
 * thread, and onDestroy cancels it.
 */
package android.huabanren.cnn.com.huabanren.business.mian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.ad.MainTopAdAdapter;
import android.huabanren.cnn.com.huabanren.business.article.act.ArticleDetailActivity;
import android.huabanren.cnn.com.huabanren.business.article.act.ArticleDetailForVideoActivity;
import android.huabanren.cnn.com.huabanren.business.article.adapter.ArtileListAdapterNew;
import android.huabanren.cnn.com.huabanren.business.login.model.SectionModel;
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
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ArticleListFragment extends BaseListLoadingFragment implements ApiUtil, IntentConstants {


	private ListView mListView;
	private ArtileListAdapterNew mAdapter;
	/**
	 * Backs mAdapter and the click mapping; a page 1 response replaces its contents, and later
	 * pages append to it.
	 */
	private List<ArticleInfo> list;
	private View adView;


	private MainTopAdAdapter topAdAdapter;
	private TextView mAdMainTopText;

	private MyViewPager mAdPager;
	private CirclePageIndicator mCIndicator;
	private boolean isToRefrish = true;
	private SectionModel info;
	/**
	 * Tab position; only index 0 gets the banner header, the banner requests and the one-row
	 * offset when clicks are mapped.
	 */
	private int index;



	/**
	 * Banner articles read by topAdAdapter, the timer and the page listener; it starts empty and
	 * is never reassigned.
	 */
	private List<ArticleInfo> adList = new ArrayList<ArticleInfo>();

	/**
	 * Both the delay and the period of the banner timer, in milliseconds, so the first advance
	 * comes 5 s after scheduling.
	 */
	private final int timePeriod = 5000;

	private Timer mTimer;
	private int adPosition = 0;


	private static final int UPDATE_MSG = 0;  //更新消息,
	private static final int UPDATE_TIME = 3000; //更新间隔时间 ,
	private MyHandler mHandler = new MyHandler();


	/**
	 * Stores arguments under the keys "SectionModel" and "index", which onInflated reads back; a
	 * null info is left out of the bundle.
	 */
	public static ArticleListFragment newInstance(SectionModel info, int index) {

		ArticleListFragment fragment = new ArticleListFragment();
		Bundle mBundle = new Bundle();

		if (null != info) {
			mBundle.putParcelable("SectionModel", info);
		}
		mBundle.putInt("index", index);

		fragment.setArguments(mBundle);
		return fragment;
	}


	@Override
	protected int getLayoutResId() {

		return R.layout.fra_article_list;
	}


	@Override
	protected void onInflated(View container, Bundle savedInstanceState) {
		super.onInflated(container, savedInstanceState);
		// Must be set before initView, because initAdView inflates the header with mContext.
		mContext = getContext();

		if (getArguments() != null) {
			info = getArguments().getParcelable("SectionModel");
			index = getArguments().getInt("index");
		}
		initView();
		initListener();
		// When page is 1, each banner response clears adList before adding rows, so this call and
		// the one in onStartLoad replace the banners rather than duplicating them.
		if (index == 0) {
			initAdData();
		}
	}

	@Override
	protected void onStartLoad() {
		if (index == 0) {
			initAdData();
		}
		initData();
	}



	private void initAdView() {
		adView = LayoutInflater.from(mContext).inflate(R.layout.main_top_ad_view, null);
		mAdMainTopText = (TextView) adView.findViewById(R.id.top_main_tile);

		View mMainAdView = adView.findViewById(R.id.ad_main_view);
		// The banner is the screen width minus 10 dp on each side, with a height of 3/5 of that
		// width; on a 1080 px screen at 3x density that gives 1080 − 60 = 1020 px wide and 612 px
		// high.
		int lpWidth = ToolUtil.getScreenWidth(getActivity()) - ToolUtil.dp2px(getContext(), 10f) * 2;


		ViewUtils.setViewSize(mMainAdView, lpWidth, lpWidth * 3 / 5);

		mAdPager = (MyViewPager) adView.findViewById(R.id.ad_pager);
		topAdAdapter = new MainTopAdAdapter(getChildFragmentManager(), adList);
		mAdPager.setAdapter(topAdAdapter);
		mAdPager.addOnPageChangeListener(mOnPageChangeListener);
		mCIndicator = (CirclePageIndicator) adView.findViewById(R.id.cindicator);
		mCIndicator.setViewPager(mAdPager, 0);
		mCIndicator.setCurrentItem(0);


		if (adList.size() > 0) {
			mAdMainTopText.setText(adList.get(0).title);
		}


		// Removing any pending UPDATE_MSG before queuing a new one keeps at most one in the
		// handler's queue.
		if (mHandler != null) {
			cancelLoop();
		}
		autoLoop();

		// The timer is created only once, so a repeated initAdView call does not schedule a second
		// task.
		if (mTimer == null) {
			mTimer = new Timer();
			TimerTask task = new TimerTask() {

				@Override
				public void run() {


					// The task runs on the timer's thread and can fire after the fragment is
					// detached, so isAdded is checked before getActivity and again on the UI
					// thread, because detachment can happen in between.
					if (isAdded()) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (isAdded()) {
									// Auto-scroll needs at least two banners; adPosition cycles
									// through them and back to 0.
									if (adList.size() > 1) {
										// With three banners and adPosition 2, this yields 3 % 3 =
										// 0, so the pager wraps to the first banner.
										adPosition++;
										adPosition = adPosition % adList.size();
										mAdPager.setCurrentItem(adPosition, true);
									}
								}
							}
						});
					}
				}
			};
			mTimer.schedule(task, timePeriod, timePeriod);
		}

	}


	@Override
	public void onResume() {
		super.onResume();



	}

	@Override
	public void onDestroy() {
		// The banner timer stops with the fragment.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}


	private void initView() {

		list = new ArrayList<ArticleInfo>();
		mListView = (ListView) findViewById(R.id.listview);

		// The header starts hidden and becomes visible only when initAdData receives at least one
		// banner; it is added before setAdapter, which ListView required before KitKat.
		if (index == 0) {
			initAdView();
			adView.setVisibility(View.GONE);
			mListView.addHeaderView(adView);
		}

		mAdapter = new ArtileListAdapterNew(getActivity(), list, getChildFragmentManager());

		mListView.setAdapter(mAdapter);


		mRefreshLayout.startRefresh();

	}

	protected void initListener() {
		mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				ArticleInfo info = null;
				// Tapping list position 3 under the header opens list.get(2); the range check
				// drops taps on the header itself.
				if (index == 0) {
					// position 0 is the ad header
					if (position - 1 >= 0 && position - 1 < list.size()) {
						info = list.get(position - 1);
					}
				} else {
					info = list.get(position);
				}
				if (info != null) {
					// Articles with a vedioUrl open the video detail screen; all others open the
					// plain detail screen with request code 1, which onActivityResult matches.
					// Both are passed the article as a JSON string.
					if (info.vedioUrl != null) {
						ArticleDetailForVideoActivity.launch(getActivity(), JSONObject.toJSONString(info));
					} else {
						Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
						intent.putExtra("info", JSONObject.toJSONString(info));
						startActivityForResult(intent, 1);
					}
				}
			}
		});
	}


	/**
	 * Requests the current page and size. A response with code "00000" replaces list on page 1 and
	 * appends to it otherwise, refreshes the adapter and takes total from the response. Parse
	 * failures, including a missing result object, are shown as the exception text.
	 */
	public void initData() {

		RequestParams params = new RequestParams();
		params.put("size", Integer.valueOf(size));
		params.put("page", Integer.valueOf(page));

		HttpUtilNew.getInstance().get(getUrl(), params, new HttpCallback() {

			@Override
			public void onSuccess(String responseContent) {

				try {

					JSONObject json = JSON.parseObject(responseContent);
					ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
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
					}

				} catch (Exception e) {
					showToast(e.toString());
				}

			}

			@Override
			public void onNetError(int statusCode, String errorMessage) {
				showToast(errorMessage);
			}

			@Override
			public void onFinish() {
				super.onFinish();

				// Stops the refresh indicator and resets loadingNextPage once the request is over.
				mRefreshLayout.finishRefreshing();
				loadingNextPage = false;
				if (list.size() < total) {

				}

			}
		});

	}


	/**
	 * Fetches banners from getAdUrl. With code "00000", the rows replace (page 1) or extend
	 * adList, and the header is shown only when at least one banner exists. With exactly one
	 * banner the indicator is hidden and the title is set here, because no page selection will set
	 * it.
	 */
	private void initAdData() {

		HttpUtilNew.getInstance().get(getAdUrl(), null, new HttpCallback() {

			@Override
			public void onSuccess(String responseContent) {
				try {

					JSONObject json = JSON.parseObject(responseContent);
					ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
					if ("00000".equals(resultModel.code)) {
						List<ArticleInfo> temp = JSON.parseArray(json.getString("rows"), ArticleInfo.class);
						if (page == 1) {
							adList.clear();
						}
						adList.addAll(temp);
						if (adView != null && adList.size() > 0) {
							adView.setVisibility(View.VISIBLE);
							topAdAdapter.notifyDataSetChanged();

							if (adList.size() == 1) {
								mCIndicator.setVisibility(View.GONE);
								mAdMainTopText.setText(adList.get(0).title);
							}
						} else {
							topAdAdapter.notifyDataSetChanged();
							adView.setVisibility(View.GONE);
						}
					} else {
						showToast(resultModel.message);
					}

				} catch (Exception e) {
					showToast(e.toString());
				}
			}

			@Override
			public void onNetError(int statusCode, String errorMessage) {
				showToast(errorMessage);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				onRefreshFinish(list.size());
			}
		});

	}

	/**
	 * Builds the list path from page, size and the section id, and appends memberId only for a
	 * logged-in user; for example, page 2, size 10 and section 7 give
	 * /api/article/list?page=2&size=10&sectionId=7.
	 */
	private String getUrl() {
		StringBuffer sb = new StringBuffer();

		sb.append("/api/article/list?"
		).append("page=").append(page
		).append("&").append("size=").append(size
		).append("&").append("sectionId=").append(info.id);
		if(UserInfoMannage.getInstance().hasLogined()) {
			sb.append("&").append("memberId=").append(UserInfoMannage.getInstance().getUser().member.id);
		}
		return  sb.toString();
	}

	/**
	 * Uses the same page and size fields as the article list, so banner paging follows article
	 * paging.
	 */
	private String getAdUrl() {
		StringBuffer sb = new StringBuffer();

		sb.append("/api/article/banner?"
		).append("page=").append(page
		).append("&").append("size=").append(size);

		return sb.toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// Request code 1 is the one used to open ArticleDetailActivity from the list.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			mRefreshLayout.finishRefreshing();
		}
	}


	@Override
	public void onRightBtnClick() {

	}


	/**
	 * 从新启动
	 */
	public void autoLoop() {
		Message message = mHandler.obtainMessage(UPDATE_MSG);
		mHandler.sendMessageDelayed(message, UPDATE_TIME);
	}

	/**
	 * 暂停
	 */
	public void cancelLoop() {
		mHandler.removeMessages(UPDATE_MSG);
	}

	/**
	 * Static, so the messages it holds keep no reference to the fragment.
	 */
	private static class MyHandler extends Handler {
		public MyHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
		}
	}

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {

			// Position is reduced modulo the banner count before indexing; position 4 with three
			// banners selects banner 1's dot and title.
			if (null != mCIndicator) {
				mCIndicator.setCurrentItem(position % adList.size());
				mAdMainTopText.setText(adList.get(position % adList.size()).title);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Any drag or settle removes the pending loop message, and a new one is queued only
			// once the pager is idle again.
			ArticleListFragment.this.cancelLoop();
			if (ViewPager.SCROLL_STATE_IDLE == state) {
				ArticleListFragment.this.autoLoop();
			}
		}
	};


}
