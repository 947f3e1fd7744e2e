/*
 * Binds HotTalentModel entries to course_main_member_item views with an avatar and a name. A tap
 * routes through toMember, which opens MemberCourseListActivity for that member.
 */
package android.huabanren.cnn.com.huabanren.business.course.adapter;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.activity.MemberCourseListActivity;
import android.huabanren.cnn.com.huabanren.business.course.model.HotTalentModel;
import android.view.View;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;

import java.util.List;

public class CourseMainTalentAdapter extends BaseRecyclerAdapter<HotTalentModel, BaseViewHolder> {


	public CourseMainTalentAdapter(List<HotTalentModel> data) {
		super(R.layout.course_main_member_item, data);

	}

	@Override
	protected void convert(BaseViewHolder helper, HotTalentModel item) {

		// R.drawable.def_user_image is passed as the fallback image for the logo.
		helper.setImageResource(R.id.member_header_image, item.logo, R.drawable.def_user_image);
		helper.setText(R.id.member_name, item.name);
		// The item is passed with the listener. toMember then reads the member from the clicked
		// view's tag.
		helper.setOnClickListener(R.id.course_main_member_item, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toMember(v);
			}
		}, item);

	}
	private void toMember(View v){

		HotTalentModel item = (HotTalentModel) v.getTag();
		// With no tag on the view, the tap does nothing.
		if(item != null){
			MemberCourseListActivity.launch(v.getContext(),item);
		}
	}
}
