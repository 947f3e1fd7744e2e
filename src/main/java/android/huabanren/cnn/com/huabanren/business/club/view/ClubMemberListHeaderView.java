/*
 * Header over the club member list that shows the member count: the count label is found once
 * inflation ends, and setNum writes into it.
 */
package android.huabanren.cnn.com.huabanren.business.club.view;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.huabanren.cnn.com.huabanren.util.ViewUtils;

/**
 * 类描述：俱乐部成员列表的头部布局
 */

public class ClubMemberListHeaderView extends LinearLayout {

    private TextView numTextView;

    public ClubMemberListHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubMemberListHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * LinearLayout provides this four-argument constructor only from API level 21.
     */
    public ClubMemberListHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static ClubMemberListHeaderView newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.group_member_list_header_view);
    }

    public static ClubMemberListHeaderView newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.group_member_list_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.group_member_header_main_view);
        // numTextView is assigned only here, so setNum needs an instance inflated from
        // group_member_list_header_view, for example through newInstance.
        numTextView = (TextView) findViewById(R.id.group_member_header_num);

    }

    /**
     * Joins the number with 名成员, e.g. 25 shows "25名成员"; zero or a negative value is shown as it
     * is.
     */
    public void setNum(int num) {
        numTextView.setText(num + "名成员");
    }

}
