/*
 * Binds ChapterList entries to course_chapter_item rows. Each row shows a title, an image and a
 * time, and tapping it opens ChapterDetailActivity for that chapter. Every row is sized to the
 * screen width less margins, and is 100dp tall.
 */
package android.huabanren.cnn.com.huabanren.business.course.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.activity.ChapterDetailActivity;
import android.huabanren.cnn.com.huabanren.business.course.model.ChapterList;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.view.View;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.utils.ToolUtil;

import java.util.List;

public class ChapterListAdapter extends BaseRecyclerAdapter<ChapterList, BaseViewHolder> {

	/**
	 * Row width in pixels, computed once in the constructor and applied to every row.
	 */
	private int lw;

	public ChapterListAdapter(Context mContext, List<ChapterList> data) {
		super(R.layout.course_chapter_item, data);
		// Screen width minus 10dp on each side. For example, 1080px with 10dp = 30px gives 1080 -
		// 60 = 1020.
		lw = ToolUtil.getScreenWidth(mContext) - ToolUtil.dp2px(mContext, 10) * 2;
	}

	@Override
	protected void convert(BaseViewHolder helper, ChapterList item) {
		helper.setText(R.id.course_c_name, item.title);
		helper.setImageResource(R.id.course_logo_img, item.mainImg);
		// The time text is built from both the title and the seconds.
		helper.setText(R.id.course_c_time, ToolUtil.getCourseTime(item.title,  item.seconds));
		// The item rides on the view's tag, so the click listener reads the bound chapter from the
		// clicked view instead of capturing it.
		helper.getView(R.id.course_main_view).setTag(item);
		helper.setOnClickListener(R.id.course_main_view, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The listener is set on course_main_view, the view tagged above, so getTag
				// returns this row's ChapterList.
				ChapterList temp = (ChapterList) v.getTag();

				ChapterDetailActivity.launch(v.getContext(),temp);
			}
		});
		// mContext here is the inherited adapter field, not the constructor parameter of the same
		// name.
		ViewUtils.setViewSize(helper.getView(R.id.course_main_view), lw,
				ToolUtil.dp2px(mContext, 100));
	}
}
