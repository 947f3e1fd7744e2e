/*
 * Builds the image pager at the foot of a chapter detail screen. setDetailModel stores the chapter
 * and a FragmentManager, pulls the image entries out of the chapter's item list, then looks up the
 * child views and binds a ChapterFooterAdapter and a circle indicator to those images. Views are
 * looked up on each setDetailModel call rather than on inflation, so the layout must already be
 * inflated when it is called.
 */
package android.huabanren.cnn.com.huabanren.business.course.view;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.adapter.ChapterFooterAdapter;
import android.huabanren.cnn.com.huabanren.business.course.model.ChapterDetailModel;
import android.huabanren.cnn.com.huabanren.business.course.model.ItemList;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.model.ImageInfoModel;
import android.huabanren.cnn.com.huabanren.view.MyViewPager;
import android.huabanren.cnn.com.huabanren.view.pageindicator.CirclePageIndicator;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ChapterDetailFooterView extends LinearLayout implements ApiUtil {

    private MyViewPager mAdPager;
    private ChapterFooterAdapter mAdapter;
    private CirclePageIndicator mCIndicator;
    private TextView mCmtTotalTextView;
    private ChapterDetailModel mDetailModel;
    private View mChapterView;
    private FragmentManager fm;
    /**
     * getItemList replaces this list rather than adding to it, and it stays an empty list when no
     * item has type 4.
     */
    private List<ImageInfoModel> list = new ArrayList<>();


    public ChapterDetailFooterView(Context context) {
        super(context);
    }

    public ChapterDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChapterDetailFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getItemList must run before initView because the adapter is built from list, and a null
     * detailModel or itemList would throw here.
     */
    public void setDetailModel(ChapterDetailModel detailModel,FragmentManager fm) {
        this.mDetailModel = detailModel;
        this.fm = fm;
        getItemList();
        initView();
    }
    private void getItemList(){
        for(ItemList item:mDetailModel.itemList){
            // The data string of each type-4 item is parsed as a JSON array of ImageInfoModel, and
            // when there are several such items the last one overwrites the earlier ones.
            if(item.type == 4){
                list =(JSON.parseArray(item.data,ImageInfoModel.class));
            }
        }
    }

    public static ChapterDetailFooterView newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.chapter_detail_footer_view);
    }

    public static ChapterDetailFooterView newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.chapter_detail_footer_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView(){
        mCmtTotalTextView = (TextView) findViewById(R.id.article_total_cmt_lable);
        mChapterView = findViewById(R.id.chapter_view);
        mAdPager = (MyViewPager) findViewById(R.id.ad_pager);

        // Pager width is the screen width minus 10dp on each side, and its height is half of that:
        // on a 1080px screen where 10dp is 30px this gives 1020 by 510.
        int lpWidth = ToolUtil.getScreenWidth(getContext())-ToolUtil.dp2px(getContext(),10)*2;
        ViewUtils.setViewSize(mAdPager, lpWidth, lpWidth / 2);
        mAdapter = new ChapterFooterAdapter(fm, list);
        mAdPager.setAdapter(mAdapter);
        mCIndicator = (CirclePageIndicator) findViewById(R.id.cindicator);
        // The indicator follows the pager's pages and starts on the first one.
        mCIndicator.setViewPager(mAdPager, 0);
        mCIndicator.setCurrentItem(0);

    }

    private void setData(){
    }

    private void initChapterView(){
    }

}
