/*
 * Fills the header of a group detail screen from a GroupInfoModel. It shows a cover image two
 * thirds as tall as the screen is wide, the name and description, a horizontal strip of members
 * and a settings button. The views and the screen width are bound in onFinishInflate, so setInfo
 * and setGroupFeedNum only work on an instance inflated from group_detail_header_view. setInfo
 * stores the model and rebuilds everything from it in initView. The feed count is set separately,
 * through setGroupFeedNum.
 */
package android.huabanren.cnn.com.huabanren.business.group.view;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedMemberModel;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedAddDecoration;
import android.huabanren.cnn.com.huabanren.business.group.activity.AddGroupActivity;
import android.huabanren.cnn.com.huabanren.business.group.activity.EditGroupActivity;
import android.huabanren.cnn.com.huabanren.business.group.adapter.GroupDetailMemberAdapter;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoModel;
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

import java.util.ArrayList;
import java.util.List;

public class GroupDetailHeaderView extends LinearLayout {

    private RecyclerView      mRecyclerView;
    private GroupDetailMemberAdapter mAdapter;
    private TextView          mGroupName, mGroupIntro, mGroupFeedNum;
    private ImageView         mainImageView;
    /**
     * Read once at inflation. The cover box and the Glide request size both use it, so the two
     * always have the same shape.
     */
    private int               screenWidth;
    private ImageButton       mGroupSettingBtn;
    /**
     * The model last given to setInfo. The settings button's listener reads this field when it is
     * clicked, not when it was set, so a later setInfo changes what a click opens.
     */
    private GroupInfoModel info;

    public static GroupDetailHeaderView newInstance(Context context) {
        return ViewUtils.newInstance(context,
            R.layout.group_detail_header_view);
    }

    public static GroupDetailHeaderView newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent,
            R.layout.group_detail_header_view);
    }

    public GroupDetailHeaderView(Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailHeaderView(Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GroupDetailHeaderView(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        screenWidth = ToolUtil.getScreenWidth(getContext());
        mainImageView = (ImageView) findViewById(R.id.group_image);
        mRecyclerView = (RecyclerView) findViewById(R.id.group_member_recyclerview);

        View mainView = findViewById(R.id.group_image_main_view);
        // The box is the screen width by two thirds of it, using integer division. A
        // 1080-pixel-wide screen gives 1080 by 720.
        ViewUtils.setViewSize(mainView, screenWidth, screenWidth * 2 / 3);
        mGroupName = (TextView) findViewById(R.id.group_name);
        mGroupIntro = (TextView) findViewById(R.id.group_intro);
        mGroupFeedNum = (TextView) findViewById(R.id.group_feed_num);
        mGroupSettingBtn = (ImageButton)findViewById(R.id.group_setting_btn);
    }

    public void setInfo(GroupInfoModel info){
        this.info = info;
        initView();
    }

    private void initView() {

        if(info != null){

            // Decodes the logo at the same width-by-two-thirds size and crops the middle, so the
            // picture fills the box without being stretched.
            Glide.with(getContext())
                    .load(info.logo)
                    .override(screenWidth, screenWidth * 2 / 3)
                    .centerCrop()
                    .into(mainImageView);

            mGroupName.setText(info.name);
            mGroupIntro.setText(info.description);

            // A group may come without its member list; the add tile still goes in one.
            if (info.memberList == null) info.memberList = new ArrayList<>();
            // The blank FeedMemberModel goes into the model's own list, not a copy. The adapter
            // built from info below therefore gets it as the last entry, after the real members.
            List<FeedMemberModel> memberList = info.memberList;
            FeedMemberModel memberModel = new FeedMemberModel();
            memberList.add(memberModel);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.addItemDecoration(
                    new FeedAddDecoration(1,
                            ToolUtil.dp2px(getContext(), 0f), true));
            mAdapter = new GroupDetailMemberAdapter(getContext(), info);
            mRecyclerView.setAdapter(mAdapter);

            // GONE takes no space in the layout. If both flags are false, this header offers no
            // way into the settings screens.
            if(info.managed || info.organized){
                mGroupSettingBtn.setVisibility(VISIBLE);
            }else {
                mGroupSettingBtn.setVisibility(GONE);
            }

            mGroupSettingBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // managed is checked first. A group that is both managed and organized opens
                    // AddGroupActivity with the model. Only a group that is organized alone opens
                    // EditGroupActivity.
                    if(info.managed){

                        AddGroupActivity.launch(v.getContext(), true,info);

                    } else if(info.organized){

                        EditGroupActivity.launch(v.getContext(),true,info);

                    }
                }
            });
        }
    }

    /**
     * Shows the count followed by 条动态, so 12 gives 12条动态. It does not depend on setInfo having
     * run, only on the view having been inflated.
     */
    public void setGroupFeedNum(int num){
        mGroupFeedNum.setText(num + "条动态");
    }
}
