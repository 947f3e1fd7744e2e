/*
 * Header of the club list that wires two buttons once inflation finishes. my_group_btn opens
 * MyClubActivity for a logged-in user and otherwise starts LoginMainActivity. group_hot_btn opens
 * ClubHotFeedActivity with no login check. Login state comes from UserInfoMannage at click time,
 * not at inflation, so logging in later changes where the same button leads.
 */
package android.huabanren.cnn.com.huabanren.business.club.view;

import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.club.activity.ClubHotFeedActivity;
import android.huabanren.cnn.com.huabanren.business.club.activity.MyClubActivity;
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
 * 类描述：俱乐部列表的头部布局
 */

public class ClubListHeaderView extends LinearLayout {

    private TextView groupTextView;
    private TextView myGroupTextView;

    public ClubListHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubListHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * LinearLayout provides this four-argument constructor only from API level 21.
     */
    public ClubListHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static ClubListHeaderView newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.club_list_header_view);
    }

    /**
     * Same layout as the Context variant; how parent is used is left to ViewUtils.newInstance.
     */
    public static ClubListHeaderView newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.club_list_header_view);
    }

    @Override
    protected void onFinishInflate() {
        // The children of club_list_header_view exist only once inflation ends, so the lookups and
        // listeners are set here rather than in a constructor.
        super.onFinishInflate();
        groupTextView = (TextView) findViewById(R.id.group_text);
        myGroupTextView = (TextView) findViewById(R.id.my_group_btn);
        findViewById(R.id.my_group_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, a plain Intent starts LoginMainActivity from this view's
                // context; nothing in this listener opens MyClubActivity after the login.
                if (UserInfoMannage.getInstance().hasLogined()) {
                    MyClubActivity.launch(v.getContext(), false);
                }else {
                    getContext().startActivity(new Intent(getContext(),
                            LoginMainActivity.class));
                }
            }
        });

        findViewById(R.id.group_hot_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the my-clubs button, no login check guards this one; false is passed just
                // as in the MyClubActivity launch.
                ClubHotFeedActivity.launch(v.getContext(), false);
            }
        });

    }
}
