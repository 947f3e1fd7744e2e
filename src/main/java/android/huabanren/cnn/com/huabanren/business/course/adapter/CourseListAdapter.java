/*
 * Binds CourseListModel entries to course_main_item rows with a title, image and time. A tap opens
 * CourseDetailActivity for the tapped course. Each row is as wide as the screen less margins, and
 * half as tall.
 */
package android.huabanren.cnn.com.huabanren.business.course.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.activity.CourseDetailActivity;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseListModel;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.view.View;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.utils.ToolUtil;

import java.util.List;

public class CourseListAdapter extends BaseRecyclerAdapter<CourseListModel, BaseViewHolder> {

	private int lw;

	public CourseListAdapter(Context mContext, List<CourseListModel> data) {
		super(R.layout.course_main_item, data);
		// Screen width minus 10dp on both sides. For example, 1080px with 10dp = 30px gives lw =
		// 1020.
		lw = ToolUtil.getScreenWidth(mContext) - ToolUtil.dp2px(mContext, 10) * 2;
	}

	@Override
	protected void convert(BaseViewHolder helper, CourseListModel item) {
		helper.setText(R.id.course_c_name, item.title);
		helper.setImageResource(R.id.course_logo_img, item.mainImg);
		helper.setText(R.id.course_c_time, ToolUtil.getCourseTime(item.title,  item.seconds));
		// The tag holds the bound course, and the click listener reads it back from the clicked
		// view.
		helper.getView(R.id.course_main_view).setTag(item);
		helper.setOnClickListener(R.id.course_main_view, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				CourseListModel temp = (CourseListModel) v.getTag();

				// The course is handed to CourseDetailActivity, which stores it under
				// "CourseListModel" for its fragment.
				CourseDetailActivity.launch(v.getContext(),temp);
			}
		});
		// The height is half the width, so a 1020px row is 510px tall.
		ViewUtils.setViewSize(helper.getView(R.id.course_main_view), lw,
				lw/2);
	}
}
