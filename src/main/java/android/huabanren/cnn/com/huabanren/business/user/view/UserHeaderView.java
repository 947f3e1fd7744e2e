/*
 * Header view built from the user_header_view layout. newInstance inflates it, onFinishInflate
 * caches the child views, and setData and setNum then fill them. getZoomView hands the cover image
 * to whatever contains the header.
 */
package android.huabanren.cnn.com.huabanren.business.user.view;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.user.model.MemberInfoModel;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The head of a member's page: cover, avatar, name, intro, follow and fan counts, feed count.
 */
public class UserHeaderView extends LinearLayout {

    private ImageView mZoomView;
    private ImageView mHeadImage;
    private TextView mName;
    private TextView mIntro;
    private TextView mFollow;
    private TextView mNum;

    /**
     * The only constructor is the two-argument one, which is the one called when the view is
     * inflated from XML.
     */
    public UserHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static UserHeaderView newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.user_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation finishes, so they are looked up here; calling setData
        // or setNum before this would hit null fields.
        mZoomView = (ImageView) findViewById(R.id.user_header_zoom);
        mHeadImage = (ImageView) findViewById(R.id.user_header_image);
        mName = (TextView) findViewById(R.id.user_header_name);
        mIntro = (TextView) findViewById(R.id.user_header_intro);
        mFollow = (TextView) findViewById(R.id.user_header_follow);
        mNum = (TextView) findViewById(R.id.user_header_num);
    }

    public View getZoomView() {
        return mZoomView;
    }

    public void setData(MemberInfoModel model) {
        // Shows def_user_image when the head image fails to load.
        Glide.with(getContext()).load(model.headImg).error(R.drawable.def_user_image).into(mHeadImage);
        mName.setText(model.name);
        mIntro.setText(model.introduce);
        // Both counts share one TextView; followNum 12 and fansNum 30 give "关注 12   粉丝 30".
        mFollow.setText("关注 " + model.followNum + "   粉丝 " + model.fansNum);
    }

    public void setNum(int num) {
        // The count comes from the caller, not from the model given to setData; num 5 shows
        // "5条动态".
        mNum.setText(num + "条动态");
    }
}
