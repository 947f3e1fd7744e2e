/*
 * Header for a group's member list that shows how many members the group has. The count view is
 * bound in onFinishInflate, not in any constructor, so setNum only works on an instance inflated
 * from group_member_list_header_view. On an instance built only through a constructor, numTextView
 * stays null.
 */
package android.huabanren.cnn.com.huabanren.business.group.view;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.huabanren.cnn.com.huabanren.util.ViewUtils;

public class GroupMemberListHeaderView extends LinearLayout {

    private TextView  numTextView;

    public static GroupMemberListHeaderView newInstance(Context context) {
        return ViewUtils.newInstance(context,
            R.layout.group_member_list_header_view);
    }

    public static GroupMemberListHeaderView newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent,
            R.layout.group_member_list_header_view);
    }

    public GroupMemberListHeaderView(Context context,
                                     @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupMemberListHeaderView(Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GroupMemberListHeaderView(Context context, AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.group_member_header_main_view);
        numTextView = (TextView)findViewById(R.id.group_member_header_num);

    }

    /**
     * Writes the number followed by 名成员, so 25 gives 25名成员. The value is not checked, so 0 or a
     * negative number is shown as given.
     */
    public void setNum(int num){
        numTextView.setText(num + "名成员");
    }

}
