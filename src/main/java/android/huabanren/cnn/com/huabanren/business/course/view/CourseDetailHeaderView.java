/*
 * Shows the top of a course detail screen: video player, chapter count, formatted duration, the
 * talent's logo and byline, and the title. Child views are looked up once in onFinishInflate, and
 * setDetailModel then fills them from the model, so it must be called only on an inflated
 * instance. The player is exposed through getLandLayoutVideo and the avatar view through the
 * public srcImage field, so callers can work with them.
 */
package android.huabanren.cnn.com.huabanren.business.course.view;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseDetailModel;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.video.LandLayoutVideo;

public class CourseDetailHeaderView extends RelativeLayout {

    private LandLayoutVideo mVideoPlayer;
    private TextView mChapterNum;
    private TextView mChapterTime;
    private CourseDetailModel mDetailModel;
    private TextView sorTextView;
    private TextView titleTextView;
    /**
     * Public so callers can reach the avatar view directly; it shows the talent logo once setData
     * has run with a talent present.
     */
    public RoundedImageView srcImage;

    public void setDetailModel(CourseDetailModel detailModel) {
        this.mDetailModel = detailModel;
        setData();
    }

    public CourseDetailHeaderView(Context context) {
        super(context);
    }

    public CourseDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static CourseDetailHeaderView newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.course_detail_header_view);
    }

    public static CourseDetailHeaderView newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.course_detail_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }


    private void initView(){
        mVideoPlayer = (LandLayoutVideo) findViewById(R.id.custom_videoplayer_standard);
        mChapterNum = (TextView)findViewById(R.id.c_chapter_num);
        mChapterTime = (TextView)findViewById(R.id.c_chapter_time);
        sorTextView = (TextView)findViewById(R.id.article_item_src);
        titleTextView = (TextView) findViewById(R.id.article_item_title);
        srcImage = (RoundedImageView)findViewById(R.id.article_item_src_image);
    }
    public LandLayoutVideo getLandLayoutVideo(){
        return mVideoPlayer;
    }
    private void setData(){
        // Joined to an empty string so the count shows as text instead of being read as a string
        // resource id.
        mChapterNum.setText(""+mDetailModel.chapterNum);
        mChapterTime.setText(ToolUtil.getCourseTime(mDetailModel.seconds));
        // Without a talent, the logo and byline keep whatever the layout gave them, while the
        // chapter data and title are still set.
        if(mDetailModel.talent != null){
            Glide.with(getContext()).load(mDetailModel.talent.logo).into(srcImage);
            // The byline is built from the talent name and creation time by the app's own
            // ToolUtil, not by the base-model ToolUtil used for the duration.
            sorTextView.setText(android.huabanren.cnn.com.huabanren.util.ToolUtil.getSorText(mDetailModel.talent.name,mDetailModel.created));
        }
        titleTextView.setText(mDetailModel.title);

    }


}
