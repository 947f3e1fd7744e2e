/*
 * Header for a topic detail screen, inflated from a layout whose root is this class.
 * onFinishInflate binds the child views and sizes the image container from the screen width.
 * setData stores a TopicDetailModel and fills in the title, description, feed count and main
 * image. The child views are null until inflation finishes, so setData must only be called on an
 * instance made through the newInstance factories.
 */
package android.huabanren.cnn.com.huabanren.business.topic.view;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicDetailModel;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;

public class TopicDetailHeaderView extends LinearLayout {

    private ImageView mMainImage;
    private View mMainImageView;

    private TextView mTitleTextView;
    private TextView mContentTextView;
    private TextView mFeedNumTextView;

    private int lh;
    private int lw;
    private TopicDetailModel model;

    public TopicDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TopicDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Use these factories. Views are bound only in onFinishInflate, which runs after XML
     * inflation, and the layout root must be this class.
     */
    public static TopicDetailHeaderView newInstance(Context context){
        return ViewUtils.newInstance(context, R.layout.topic_detail_header_view);
    }

    public static TopicDetailHeaderView newInstance(ViewGroup parent){
        return ViewUtils.newInstance(parent, R.layout.topic_detail_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lw = ToolUtil.getScreenWidth(getContext());
        // The height follows a 375:200 width ratio minus 15dp. For example, on a 1080px-wide
        // screen at 3x density: 1080*200/375 = 576, minus 45px = 531px. Integer division truncates
        // before the subtraction.
        lh = lw * 200 / 375 - ToolUtil.dp2px(getContext(), 15);

        mMainImage = (ImageView) findViewById(R.id.topic_header_image);
        mMainImageView = findViewById(R.id.topic_header_image_view);

        mTitleTextView = (TextView) findViewById(R.id.topic_header_title);
        mContentTextView = (TextView) findViewById(R.id.topic_header_content);
        mFeedNumTextView = (TextView) findViewById(R.id.topic_header_num);

        // The container gets the computed box, and setUI asks Glide to decode the image at the
        // same lw x lh, so centerCrop fills that box exactly.
        ViewUtils.setViewSize(mMainImageView, lw, lh);
    }

    public void setData(TopicDetailModel model){
        this.model = model;
        setUI();
    }

    private void setUI() {
        // A null model changes nothing, so whatever was shown before stays on screen.
        if (model != null){
            mTitleTextView.setText("#" + model.title + "#");
            mContentTextView.setText(model.description);
            mFeedNumTextView.setText(model.feedNum + "条动态");
            Glide.with(getContext())
                    .load(model.mainImg)
                    .override(lw, lh)
                    .centerCrop()
                    .into(mMainImage);
        }
    }
}
