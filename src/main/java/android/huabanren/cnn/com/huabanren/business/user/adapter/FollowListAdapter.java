/*
 * Binds each row of a follow list to one FollowModel, showing the avatar, the name and a follow
 * button whose image reflects the model's followup flag. Tapping the row opens that user's feed.
 * Tapping the button first requires login, then sends a cancel or a follow request through
 * FollowHelp, depending on the current flag. On a matching response the button image is swapped
 * and the flag flipped, so later binds and taps use the new state; otherwise the server or failure
 * message is shown as a toast.
 */
package android.huabanren.cnn.com.huabanren.business.user.adapter;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.user.activity.UserFeedActivity;
import android.huabanren.cnn.com.huabanren.business.user.help.FollowHelp;
import android.huabanren.cnn.com.huabanren.business.user.model.FollowModel;
import android.huabanren.cnn.com.huabanren.util.MainToastUtil;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.view.View;
import android.widget.ImageButton;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.model.BaseHttpModel;
import com.cynovan.android.okhttpmodel.http.MjCallback;

import java.util.List;

public class FollowListAdapter extends BaseRecyclerAdapter<FollowModel, BaseViewHolder> {

    public FollowListAdapter(List<FollowModel> data) {
        super(R.layout.follow_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FollowModel item) {
        helper.setImageResource(R.id.follow_user_header_image, item.headImg);
        helper.setText(R.id.follow_user_name, item.name);
        // The button image is picked from followup on every bind, because a recycled row may still
        // show the previous user's state.
        if (item.followup) {
            helper.setImageResource(R.id.follow_btn, R.drawable.followed_btn);
        } else {
            helper.setImageResource(R.id.follow_btn, R.drawable.follow_btn);
        }
        // Both handlers cast the clicked view's tag to FollowModel, so the item passed as the last
        // argument has to be what the view holder stores as that tag.
        helper.setOnClickListener(R.id.follow_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow(v);
            }
        }, item);
        helper.setOnClickListener(R.id.follow_item_main_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUser(v);
            }
        }, item);
    }

    private void toUser(View v) {
        FollowModel model = (FollowModel) v.getTag();
        UserFeedActivity.launch(v.getContext(), model.id);
    }

    private void follow(final View view) {
        // Login is checked at tap time. A logged-out user is sent to the login screen and no
        // request is made.
        if (!UserInfoMannage.getInstance().hasLogined()) {
            view.getContext().startActivity(new Intent(view.getContext(), LoginMainActivity.class));
            return;
        }
        final FollowModel model = (FollowModel) view.getTag();
        // The current flag picks the request: a followed user gets a cancel, an unfollowed one
        // gets a follow.
        if (model.followup) {
            FollowHelp.followCancel(model.id, new MjCallback<BaseHttpModel>() {
                @Override
                public void onResponse(BaseHttpModel baseModel) {
                    if (view != null) {
                        if (baseModel.isResponseCodeMatch()) {
                            ((ImageButton) view).setImageResource(R.drawable.follow_btn);
                            // The flag flips only after a matching response, so it tracks the
                            // server's state. A rejected or failed request leaves both the flag
                            // and the button image as they were.
                            model.followup = !model.followup;
                        } else {
                            MainToastUtil.toast(baseModel.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    MainToastUtil.toast(message);
                }
            });
        } else {
            FollowHelp.followUp(model.id, new MjCallback<BaseHttpModel>() {
                @Override
                public void onResponse(BaseHttpModel baseModel) {
                    if (view != null) {
                        if (baseModel.isResponseCodeMatch()) {
                            ((ImageButton) view).setImageResource(R.drawable.followed_btn);
                            model.followup = !model.followup;
                        } else {
                            MainToastUtil.toast(baseModel.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    MainToastUtil.toast(message);
                }
            });
        }
    }
}
