/*
 * Renders the lower part of a course detail screen: read and reply counts, the talent's about
 * text, an optional chapter list and a paged comment list. setDetailModel fills the static fields
 * and starts loading comments from /api/reply. A footer row under the list loads the next page
 * when tapped, and an AddArticleEvent reloads from page 1. page, total, list and loadingNextPage
 * are shared by the click handler, the HTTP callback and the event handler, and together they
 * decide when the footer and comment section show.
 */
package android.huabanren.cnn.com.huabanren.business.course.view;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.article.adapter.ArticleCmtAdapter;
import android.huabanren.cnn.com.huabanren.business.article.event.AddArticleEvent;
import android.huabanren.cnn.com.huabanren.business.course.adapter.ChapterListAdapter;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseDetailModel;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.CmtInfo;
import android.huabanren.cnn.com.huabanren.view.listview.MyListview;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.android.basemodel.decor.LinerItemDecoration;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailFooterView extends LinearLayout implements ApiUtil {

    private TextView mCmtTotalTextView;
    private CourseDetailModel mDetailModel;
    private MyListview mCmtListView;
    /**
     * Backing list of ArticleCmtAdapter; a successful page 1 clears it, and each later successful
     * page is appended to it.
     */
    private List<CmtInfo> list = new ArrayList<>();
    private ArticleCmtAdapter mCmtAdapter;
    private View mChapterView;
    private RecyclerView mRecyclerView;
    /**
     * size is the page length sent to the server, page counts from 1, and total is the comment
     * count last reported by the server, which is 0 until the first success.
     */
    private int size = 10;
    private int page = 1;
    private int total;
    private TextView mReadNum;
    private TextView mCmtNum;
    private TextView talentText;
    /**
     * Set while a comment request is in flight so footer taps don't start a second one, and
     * cleared in onFinish.
     */
    private boolean loadingNextPage = false;
    private View footerLayout;
    private View mCmtView;
    /**
     * setData runs before initCmt, and both use views found in initView, so this must follow
     * inflation; the first load uses whatever page holds, which starts at 1.
     */
    public void setDetailModel(CourseDetailModel detailModel) {
        this.mDetailModel = detailModel;
        setData();
        initCmt();
    }

    public CourseDetailFooterView(Context context) {
        super(context);
    }

    public CourseDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseDetailFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static CourseDetailFooterView newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.course_detail_footer_view);
    }

    public static CourseDetailFooterView newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.course_detail_footer_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        mCmtTotalTextView = (TextView) findViewById(R.id.article_total_cmt_lable);
        mCmtListView = (MyListview) findViewById(R.id.article_cmt_listview);
        mCmtView = findViewById(R.id.cmt_view);
        mReadNum = (TextView)findViewById(R.id.article_item_loke_num);
        mCmtNum =(TextView)findViewById(R.id.article_item_cmt_num);
        talentText = (TextView)findViewById(R.id.course_talent);
        // The footer is added before setAdapter, the order that older ListView versions require
        // for footers.
        footerLayout = ViewUtils.newVew(getContext(), R.layout.artrcle_list_footer, null);
        mCmtListView.addFooterView(footerLayout);
        mCmtAdapter = new ArticleCmtAdapter(list, getContext());
        mCmtListView.setAdapter(mCmtAdapter);
        footerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap fetches more only when fewer comments are held than the server total and
                // no request is running: with total 25 and 20 held on page 2, a tap moves page to
                // 3.
                if (list.size() < total) {
                    if (!loadingNextPage) {
                        page += 1;
                        initCmt();
                    }
                }
            }
        });
        mChapterView = findViewById(R.id.chapter_view);
    }
    /**
     * Counts are joined to an empty string because setText(int) would treat the value as a string
     * resource id.
     */
    private void setData(){
        mReadNum.setText(""+mDetailModel.readNum);
        mCmtNum.setText(""+mDetailModel.replyNum);
        talentText.setText(mDetailModel.talent.aboutMe);
        // A course with no chapters hides the whole chapter section; otherwise the list is built
        // from chapterList.
        if(mDetailModel.chapterNum ==0){
            mChapterView.setVisibility(GONE);
        }else{
            initChapterView();
        }
    }

    private void initChapterView(){
        mChapterView.setVisibility(VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.chapter_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Chapters are listed vertically, with a 10dp LinerItemDecoration converted to pixels
        // between them.
        mRecyclerView.addItemDecoration(new LinerItemDecoration(ToolUtil.dp2px(getContext(),10)));
        ChapterListAdapter mAdapter = new ChapterListAdapter(getContext(),mDetailModel.chapterList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initCmt() {
        // Raised before the request goes out and lowered again in onFinish.
        loadingNextPage = true;
        HttpUtilNew.getInstance().get(getUrl(), null, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    // The response holds a result object with a code, plus rows and total, and
                    // only code 00000 changes the list; any exception while parsing is caught and
                    // ignored.
                    ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                    if ("00000".equals(resultModel.code)) {
                        List<CmtInfo> temp = JSON.parseArray(json.getString("rows"), CmtInfo.class);
                        // Page 1 replaces the held comments, so a reload after AddArticleEvent
                        // does not duplicate them, while later pages append.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(temp);
                        mCmtAdapter.notifyDataSetChanged();
                        // total is read after the list has been updated, and onFinish compares the
                        // list size against it to show or hide the footer.
                        total = json.getInteger("total");
                        mCmtTotalTextView.setText("全部评论 " + total);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {
                // The page that failed is asked for again on the next load.
                if (page > 1) page--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingNextPage = false;
                // The whole comment section is hidden while no comments are held, for example
                // after a first page with zero rows.
                if(list.size() == 0){
                    mCmtView.setVisibility(GONE);
                } else {
                    mCmtView.setVisibility(VISIBLE);
                }
                // With 30 total and 30 held the footer hides; with 30 total and 20 held it stays
                // visible so the next page can be tapped.
                if (list.size() < total) {
                    footerLayout.setVisibility(View.VISIBLE);
                } else {
                    footerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private String getUrl() {
        StringBuffer sb = new StringBuffer();
        // Example: page 2 for course id 15 gives
        // /api/reply?page=2&size=10&objectId=15&objectType=4.
        sb.append("/api/reply?").
                append("page=").append(page).append("&").
                append("size=").append(size).append("&").
                append("objectId=").append(mDetailModel.id).append("&").append("objectType=").append(4);
        return sb.toString();
    }


    /**
     * Resets paging and reloads the first page so the list and total match the server again, and
     * EventBus delivers it on the main thread, where view updates are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddArticleEvent event) {
        page = 1;
        initCmt();
    }




}
