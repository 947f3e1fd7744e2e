/*
 * Binds course categories to square course_main_item cells showing a name and logo. Tapping a cell
 * opens CourseListActivity with that category. The cell size comes from the screen width less
 * three 10dp gaps, halved.
 */
package android.huabanren.cnn.com.huabanren.business.course.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.activity.CourseListActivity;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseCategoryModel;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.view.View;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.utils.ToolUtil;

import java.util.List;

public class CourseMainAdapter extends BaseRecyclerAdapter<CourseCategoryModel, BaseViewHolder> {

	private int lw;

	public CourseMainAdapter(Context mContext, List<CourseCategoryModel> data) {
		super(R.layout.course_main_item, data);
		// Three 10dp gaps are removed. For example, 1080px with 10dp = 30px gives lw = 990, and
		// each cell is 495 by 495.
		lw = ToolUtil.getScreenWidth(mContext) - ToolUtil.dp2px(mContext, 10) * 3;
	}

	@Override
	protected void convert(BaseViewHolder helper, CourseCategoryModel item) {
		helper.setText(R.id.course_c_name, item.name);
		helper.setImageResource(R.id.course_logo_img, item.logo);
		// Storing the category on the view lets the shared listener logic recover it on click.
		helper.getView(R.id.course_main_view).setTag(item);
		helper.setOnClickListener(R.id.course_main_view, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				CourseCategoryModel temp = (CourseCategoryModel) v.getTag();
				// The category goes into the list screen's extras under "CourseCategoryModel".
				CourseListActivity.launch(v.getContext(),temp);
			}
		});
		ViewUtils.setViewSize(helper.getView(R.id.course_main_view), lw/2,
				lw/2);

	}
}
