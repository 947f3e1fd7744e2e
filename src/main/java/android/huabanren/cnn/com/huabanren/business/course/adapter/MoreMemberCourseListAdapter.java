/*
 * Binds HotTalentModel entries to more_member_course_list_item rows with an avatar, name and about
 * text. The avatar is sized as a square a third of the usable screen width. A tap opens
 * MemberCourseListActivity for the member read from the view's tag.
 */
package android.huabanren.cnn.com.huabanren.business.course.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.activity.MemberCourseListActivity;
import android.huabanren.cnn.com.huabanren.business.course.model.HotTalentModel;
import android.view.View;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;

import java.util.List;

public class MoreMemberCourseListAdapter extends BaseRecyclerAdapter<HotTalentModel, BaseViewHolder> {

    private Context context;
    private int lw;

    public MoreMemberCourseListAdapter(List<HotTalentModel> data, Context context) {
        super(R.layout.more_member_course_list_item, data);
        this.context = context;
        // The screen width, less 40dp, is split into thirds. For example, 1080px with 40dp = 120px
        // gives 960 / 3 = 320.
        lw = (ToolUtil.getScreenWidth(context) - ToolUtil.dp2px(context, 40)) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTalentModel item) {

        // def_user_image is the fallback passed for the member's logo.
        helper.setImageResource(R.id.member_header_image, item.logo, R.drawable.def_user_image);
        helper.setText(R.id.member_name, item.name);
        helper.setText(R.id.member_about, item.aboutMe);
        // The item goes along with the listener, and toMember reads it back from the clicked
        // view's tag.
        helper.setOnClickListener(R.id.course_main_member_list_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMember(v);
            }
        }, item);

        // Only the avatar is resized, to lw by lw, for example 320 by 320.
        ViewUtils.setViewSize(helper.getView(R.id.member_header_image), lw, lw);
    }

    private void toMember(View v) {

        HotTalentModel item = (HotTalentModel) v.getTag();
        // A view without a tag is ignored, so no screen opens.
        if (item != null) {
            MemberCourseListActivity.launch(v.getContext(), item);
        }
    }
}
