/*
 * Binds a list of clubs. Each row shows the club's logo, name and member count, and tapping the
 * row's main view opens FeedClubDetailActivity for that club. Each row's click handler is built
 * anew on every bind. It finds its club through the view tag rather than the adapter position, so
 * it follows the data currently bound to the row.
 */
package android.huabanren.cnn.com.huabanren.business.club.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.club.activity.FeedClubDetailActivity;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubInfoModel;
import android.view.View;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;

import java.util.List;

public class FeedClubListAdapter extends BaseRecyclerAdapter<ClubInfoModel,BaseViewHolder> {
    private Context context;
    public FeedClubListAdapter(Context context, List<ClubInfoModel> data) {
        super(R.layout.group_list, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubInfoModel item) {
        helper.setImageResource(R.id.group_item_icon,item.logo);
        helper.setText(R.id.group_item_name,item.name);
        // The count text is rebuilt from memberNum on each bind, so a changed count shows once the
        // row is rebound.
        helper.setText(R.id.group_item_user_num,getUserNum(item));
        // The listener reads the group back from the view's tag, paired with the item passed last.
        // A null tag opens nothing.
        helper.setOnClickListener(R.id.group_main_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubInfoModel infoModel= (ClubInfoModel) v.getTag();
                if(infoModel!=null){
                    // The detail screen is always opened with isGroup false and the group's id.
                    FeedClubDetailActivity.launch(v.getContext(),false,infoModel.id);
                }
            }
        },item);
    }

    private String getUserNum(ClubInfoModel item){
        // For example, a memberNum of 12 gives "12成员".
        return item.memberNum+"成员";
    }

}
