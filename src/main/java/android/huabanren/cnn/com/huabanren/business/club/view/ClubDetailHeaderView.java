/*
 * Header of the club detail screen. After inflation it caches its child views and sizes the cover
 * area from the screen width; setInfo then fills them from a ClubInfoModel: a Glide-loaded cover,
 * name, description, a horizontal member row backed by ClubDetailMemberAdapter, and a settings
 * button shown only when info.managed or info.organized is set. setGroupFeedNum writes the count
 * label separately. Both setters use views found in onFinishInflate, so they need an instance
 * built from club_detail_header_view, such as one from newInstance.
 */
package android.huabanren.cnn.com.huabanren.business.club.view;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.club.activity.AddClubActivity;
import android.huabanren.cnn.com.huabanren.business.club.activity.EditClubActivity;
import android.huabanren.cnn.com.huabanren.business.club.adapter.ClubDetailMemberAdapter;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubInfoModel;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedMemberModel;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedAddDecoration;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;

import java.util.List;

/**
 * 类描述：俱乐部详情的头部布局
 */

public class ClubDetailHeaderView extends LinearLayout {

    private ImageView mainImageView;
    private TextView mGroupName;
    private TextView mGroupIntro;
    private TextView mGroupFeedNum;
    private ImageButton mGroupSettingBtn;

    /**
     * Kept as a field so the settings click listener reads the model from the latest setInfo call,
     * not the one in force when the listener was made.
     */
    private ClubInfoModel info;
    private RecyclerView mRecyclerView;
    private ClubDetailMemberAdapter mAdapter;
    /**
     * Screen width in pixels, read once in onFinishInflate; the cover box and the Glide target
     * size both come from it.
     */
    private int lw ;

    /**
     * Constructor used by XML inflation, which is the path newInstance takes.
     */
    public ClubDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * LinearLayout provides this four-argument constructor only from API level 21.
     */
    public ClubDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static ClubDetailHeaderView newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.club_detail_header_view);
    }

    public static ClubDetailHeaderView newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.club_detail_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lw = ToolUtil.getScreenWidth(getContext());
        mainImageView = (ImageView) findViewById(R.id.group_image);
        mRecyclerView = (RecyclerView) findViewById(R.id.group_member_recyclerview);
        View mainView = findViewById(R.id.group_image_main_view);
        // Cover box is full width with two-thirds height, e.g. 1080 gives 720; integer division
        // drops the remainder, so 1081 also gives 720.
        ViewUtils.setViewSize(mainView,lw,lw * 2 / 3);
        mGroupName = (TextView) findViewById(R.id.group_name);
        mGroupIntro = (TextView) findViewById(R.id.group_intro);
        mGroupFeedNum = (TextView) findViewById(R.id.group_feed_num);
        mGroupSettingBtn = (ImageButton) findViewById(R.id.group_setting_btn);

    }

    /**
     * Stores the model and rebuilds the whole header from it; with null, nothing is changed.
     */
    public void setInfo(ClubInfoModel info) {
        this.info = info;
        initView();
    }

    private void initView() {
        if(info != null) {
            // Decodes at the same lw by lw * 2 / 3 size as the box and center-crops, so the image
            // fills the 3:2 area without stretching.
            Glide.with(getContext())
                        .load(info.logo)
                        .override(lw, lw * 2 / 3)
                        .centerCrop()
                        .into(mainImageView);

            mGroupName.setText(info.name);
            mGroupIntro.setText(info.description);

            // Adds an empty FeedMemberModel to info.memberList itself, not a copy, so the adapter
            // built from info sees one extra trailing item; each further setInfo call with the
            // same model adds one more.
            List<FeedMemberModel> memberList = info.memberList;
            FeedMemberModel memberModel = new FeedMemberModel();
            memberList.add(memberModel);

            // Horizontal layout so the members scroll sideways in a single row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.addItemDecoration(new
                    FeedAddDecoration(1, ToolUtil.dp2px(getContext(), 0), true));
            mAdapter = new ClubDetailMemberAdapter(getContext(), info);
            mRecyclerView.setAdapter(mAdapter);

            // Visible when either flag is set; when both are false the button is GONE, so the
            // listener below cannot fire.
            if (info.managed || info.organized) {
                mGroupSettingBtn.setVisibility(View.VISIBLE);
            } else {
                mGroupSettingBtn.setVisibility(View.GONE);
            }
            // managed is tested first, so a model with both flags opens AddClubActivity; only
            // organized alone opens EditClubActivity, and both launches get false and the current
            // info.
            mGroupSettingBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A manager gets the edit screen; a member the one to quit.
                    if (info.managed) {
                        AddClubActivity.launch(v.getContext(),false,info);
                    } else if (info.organized) {
                        EditClubActivity.launch(v.getContext(),false,info);
                    }
                }
            });
        }
    }

    /**
     * Needs mGroupFeedNum from onFinishInflate; the number is joined with 条动态, e.g. 12 shows
     * "12条动态".
     */
    public void setGroupFeedNum(int num) {
        mGroupFeedNum.setText(num + "条动态");
    }
}
