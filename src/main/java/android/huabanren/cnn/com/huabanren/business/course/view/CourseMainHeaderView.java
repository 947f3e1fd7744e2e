/*
 * Header for the main course list that shows a horizontal strip of HotTalentModel entries and a
 * link to a screen with more of them. onFinishInflate sets up the RecyclerView's layout, spacing
 * and click handler once. setData later stores the talent list and attaches a fresh
 * CourseMainTalentAdapter built from it, so it must be called after inflation.
 */
package android.huabanren.cnn.com.huabanren.business.course.view;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.activity.MoreMemberCourseActivity;
import android.huabanren.cnn.com.huabanren.business.course.adapter.CourseMainTalentAdapter;
import android.huabanren.cnn.com.huabanren.business.course.model.HotTalentModel;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedAddDecoration;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;

import java.util.List;

public class CourseMainHeaderView extends LinearLayout {

    private RecyclerView mRecyclerView;
    private CourseMainTalentAdapter mAdapter;
    private TextView mMoreMember;
    /**
     * Held only to build the adapter; each setData call replaces both the list and the adapter
     * rather than updating the old adapter.
     */
    private List<HotTalentModel> data;
    public void setData(List<HotTalentModel> datas) {
        this.data = datas;
        setUI();
    }

    public CourseMainHeaderView(Context context) {
        super(context);
    }

    public CourseMainHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseMainHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static CourseMainHeaderView newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.course_main_header_view);
    }

    public static CourseMainHeaderView newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.course_main_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs once per inflation, before any setData, so the RecyclerView already has its horizontal
     * layout manager when an adapter is attached.
     */
    private void initView(){
        mMoreMember = (TextView)findViewById(R.id.more_member);
        mRecyclerView = (RecyclerView) findViewById(R.id.member_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The decoration is added only here, so repeated setData calls never stack extra spacing
        // between the talent items.
        mRecyclerView.addItemDecoration(new FeedAddDecoration(1, ToolUtil.dp2px(getContext(), 10), true));
        mMoreMember.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MoreMemberCourseActivity from this view's context, without passing any
                // talent data along.
                MoreMemberCourseActivity.launch(getContext());
            }
        });
    }

    private void setUI(){
        // Building a new adapter on each call resets the strip to the new list, and the list is
        // passed to the adapter as it was given, null included.
        mAdapter = new CourseMainTalentAdapter(data);
        mRecyclerView.setAdapter(mAdapter);
    }


}
