/*
 * Binds the member avatars on a club's detail page from model.memberList. Each row shows one
 * avatar, and the first row also shows the club's member count. An entry with no headImg is drawn
 * as a "more" button. Every avatar gets the same kind of click handler, with its item set as the
 * view's tag. toMore reads that tag and opens ClubMemberListActivity for the club only when the
 * entry is the "more" one.
 */
package android.huabanren.cnn.com.huabanren.business.club.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedMemberModel;
import android.huabanren.cnn.com.huabanren.business.club.activity.ClubMemberListActivity;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubInfoModel;
import android.view.View;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;

public class ClubDetailMemberAdapter extends BaseRecyclerAdapter<FeedMemberModel, BaseViewHolder> {
    private Context context;
    /**
     * Kept for the count shown in the first row and for the id passed to the member list.
     */
    private ClubInfoModel infoModel;
    public ClubDetailMemberAdapter(Context context,ClubInfoModel model) {
        // The adapter shows model.memberList itself, so model must not be null.
        super(R.layout.group_member_list, model.memberList);
        this.context = context;
        this.infoModel=model;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedMemberModel item) {
        // Only the first row shows the total count. Other rows hide it explicitly because recycled
        // rows may still have it visible.
        if(helper.getLayoutPosition()==0) {
            helper.getView(R.id.group_member_header_num).setVisibility(View.VISIBLE);
            // For example, a memberNum of 30 shows "30名成员".
            helper.setText(R.id.group_member_header_num,infoModel.memberNum+"名成员");
        }else{
            helper.getView(R.id.group_member_header_num).setVisibility(View.GONE);
        }
        // an entry without an avatar is the "more" button
        if(item.headImg==null ) {
            helper.setImageResource(R.id.group_member_header_image,R.drawable.group_member_more);
        }else{
            helper.setImageResource(R.id.group_member_header_image,item.headImg);
        }
        // The item is passed as the tag, so toMore reads it back from the clicked view and the
        // listener itself captures nothing from this row.
        helper.setOnClickListener(R.id.group_member_header_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMore(v);
            }
        },item);
    }

    /**
     * Only the "more" entry, the one with a null headImg, opens the full member list. Taps on real
     * avatars do nothing.
     */
    private void toMore(View v){
        FeedMemberModel feedMem= (FeedMemberModel) v.getTag();
        if(feedMem!=null && feedMem.headImg==null){
            // The list opened is always that of infoModel's club; the tapped entry only decides
            // whether to open it.
            ClubMemberListActivity.launch(v.getContext(),infoModel.id);
        }
    }

}
