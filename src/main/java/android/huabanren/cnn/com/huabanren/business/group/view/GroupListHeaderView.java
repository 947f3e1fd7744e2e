/*
 * Binds the two buttons of the group list header in onFinishInflate, so they only respond on an
 * instance inflated from group_list_header_view. The hot-feed button always opens
 * GroupHotFeedActivity. The my-groups button first asks UserInfoMannage whether someone is logged
 * in and sends the user to LoginMainActivity if not, so MyGroupActivity is never opened from here
 * without a login.
 */
package android.huabanren.cnn.com.huabanren.business.group.view;

import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.group.activity.GroupHotFeedActivity;
import android.huabanren.cnn.com.huabanren.business.group.activity.MyGroupActivity;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.huabanren.cnn.com.huabanren.util.ViewUtils;

/**
 * 圈子列表头部
 */
public class GroupListHeaderView extends LinearLayout {

    private TextView groupTextView, myGroupTextView;

    public static GroupListHeaderView newInstance(Context context) {
        return ViewUtils.newInstance(context,
            R.layout.group_list_header_view);
    }

    public static GroupListHeaderView newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent,
            R.layout.group_list_header_view);
    }

    public GroupListHeaderView(Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupListHeaderView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GroupListHeaderView(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        groupTextView = (TextView) findViewById(R.id.group_text);
        myGroupTextView = (TextView) findViewById(R.id.my_group_btn);
        // The login check runs on every click, not once at inflation. After a login completes in
        // LoginMainActivity, the same button goes straight to MyGroupActivity.
        findViewById(R.id.my_group_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoMannage.getInstance().hasLogined()) {
                    MyGroupActivity.launch(v.getContext(), true);
                } else {
                    // The login screen is started with startActivity, not for a result, so nothing
                    // in this header reacts when it closes. The user has to tap the button again
                    // after logging in.
                    GroupListHeaderView.this.getContext().startActivity(new Intent(GroupListHeaderView.this.getContext(), LoginMainActivity.class));
                }
            }
        });
        findViewById(R.id.group_hot_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hot-feed screen needs no login and opens on every tap.
                GroupHotFeedActivity.launch(v.getContext(), true);
            }
        });
    }
}
