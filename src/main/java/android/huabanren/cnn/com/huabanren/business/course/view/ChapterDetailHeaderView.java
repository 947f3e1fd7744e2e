/*
 * Shows a chapter's video player, formatted duration and title at the top of its detail screen.
 * onFinishInflate looks up the child views once, and setDetailModel later fills the duration and
 * title from the model. The player is only handed out through getLandLayoutVideo, so the caller
 * can configure it.
 */
package android.huabanren.cnn.com.huabanren.business.course.view;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.model.ChapterDetailModel;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import com.shuyu.gsyvideoplayer.video.LandLayoutVideo;

public class ChapterDetailHeaderView extends RelativeLayout {
    private LandLayoutVideo mJCVideoPlayerStandard;
    private TextView mChapterTime;
    private TextView titleTextView;
    private ChapterDetailModel mDetailModel;
    /**
     * Must be called on an inflated instance, since setData writes into views found in initView,
     * and a view built with a plain constructor still has those fields null.
     */
    public void setDetailModel(ChapterDetailModel detailModel) {
        this.mDetailModel = detailModel;
        setData();
    }

    public ChapterDetailHeaderView(Context context) {
        super(context);
    }

    public ChapterDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChapterDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ChapterDetailHeaderView newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.chapter_detail_header_view);
    }

    public static ChapterDetailHeaderView newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.chapter_detail_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }


    private void initView(){
        mJCVideoPlayerStandard = (LandLayoutVideo) findViewById(R.id.custom_videoplayer_standard);
        mChapterTime = (TextView)findViewById(R.id.c_chapter_time);
        titleTextView = (TextView)findViewById(R.id.article_item_title);
    }
    private void setData(){
        // seconds is turned into display text by the base-model ToolUtil.getCourseTime, and a null
        // model would throw here.
        mChapterTime.setText(ToolUtil.getCourseTime(mDetailModel.seconds));
        titleTextView.setText(mDetailModel.title);
    }

    /**
     * Returns null until the layout has been inflated and initView has run.
     */
    public LandLayoutVideo getLandLayoutVideo(){
        return mJCVideoPlayerStandard;
    }
}
