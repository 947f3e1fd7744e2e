/*
 * Binds each GroupInfoModel to a group_list row showing its logo, name and member count. A tap on
 * the row opens FeedGroupDetailActivity for that group's id, with isGroup set to true.
 */
package android.huabanren.cnn.com.huabanren.business.group.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.group.activity.FeedGroupDetailActivity;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoModel;
import android.view.View;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;

import java.util.List;

public class FeedGroupListAdapter extends BaseRecyclerAdapter<GroupInfoModel,BaseViewHolder> {
    private Context context;
    public FeedGroupListAdapter(Context context, List<GroupInfoModel> data) {
        super(R.layout.group_list, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfoModel item) {
        helper.setImageResource(R.id.group_item_icon,item.logo);
        helper.setText(R.id.group_item_name,item.name);
        helper.setText(R.id.group_item_user_num,getUserNum(item));
        helper.setOnClickListener(R.id.group_main_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is read from the clicked view's tag rather than from the captured
                // item. When the tag is null, the click does nothing.
                GroupInfoModel infoModel= (GroupInfoModel) v.getTag();
                if(infoModel!=null){
                    FeedGroupDetailActivity.launch(v.getContext(),true,infoModel.id);
                }
            }
        },item);
    }

    /**
     * Appends the fixed suffix to the count, so a memberNum of 12 shows as "12成员".
     */
    private String getUserNum(GroupInfoModel item){
        return item.memberNum+"成员";
    }

}
