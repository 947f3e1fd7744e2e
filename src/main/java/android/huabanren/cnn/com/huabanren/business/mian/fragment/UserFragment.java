/*
 * Builds the user tab: a header with the logged-in member's avatar, name and introduction sits
 * above a list of rows whose labels come from a string array. Row taps are mapped by index to the
 * follow and fan lists, the feed collection screen, collections, messages and the about screen.
 * All of these except the about screen first check login and open LoginMainActivity otherwise. The
 * fragment is registered with UserInfoMannage as a login listener while its view exists. setData
 * redraws the header from the manager's current user and runs on inflate, on resume, when the tab
 * becomes visible and on each login callback.
 */
package android.huabanren.cnn.com.huabanren.business.mian.fragment;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.activity.FeedCollectActivity;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.user.activity.MyAboutActivity;
import android.huabanren.cnn.com.huabanren.business.user.activity.MyCollectActivity;
import android.huabanren.cnn.com.huabanren.business.user.activity.MyMsgActivity;
import android.huabanren.cnn.com.huabanren.business.user.activity.MySettingActivity;
import android.huabanren.cnn.com.huabanren.business.user.activity.UserFeedActivity;
import android.huabanren.cnn.com.huabanren.business.user.activity.UserFollowedActivity;
import android.huabanren.cnn.com.huabanren.business.user.adapter.UserSettingAdapter;
import android.huabanren.cnn.com.huabanren.business.user.manage.MsgInfoManage;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.manage.LoginInterface;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.UserInfo;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.fragment.BaseLoadFragment;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserFragment extends BaseLoadFragment implements ApiUtil,LoginInterface {
    private ListView mListView;
    private UserSettingAdapter mAdapter;
    private View headerView;
    /**
     * Last user read from UserInfoMannage; it is null when nobody is logged in, and the header
     * click checks it before opening the feed.
     */
    private UserInfo userInfo;
    private TextView userNameTextView;
    private RoundedImageView userHeaderImage;
    private TextView userIntro;
    @Override
    protected int getLayoutResId() {
        return R.layout.fra_user;
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        // The order matters: initView builds the header and list that initListener attaches to,
        // and setData writes into the header text views found there.
        initView();
        initListener();
        setData();
    }

    @Override
    protected void onStartLoad() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header each time the fragment resumes, for example after returning from
        // the login screen.
        setData();
    }
    /**
     * A tab that is gone no longer receives logins.
     */
    @Override
    public void onDestroyView() {
        UserInfoMannage.getInstance().removeLoginInterface(this);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("login","login-----isVisibleToUser"+isVisibleToUser);
        // Also refreshed when the tab becomes visible, because switching tabs may not trigger
        // onResume. The pager can mark the tab visible before its view is built; onInflated
        // fills the header then.
        if(isVisibleToUser && userNameTextView != null){
            setData();
        }
    }

    private void initView() {
        initTopTile();
        leftBtn.setVisibility(View.GONE);
        setTopTitleText("我");
        mListView = (ListView) findViewById(R.id.listview);
        // The header is added before setAdapter, which older ListView versions require, and it
        // shifts every row position by one.
        mListView.addHeaderView(initHeaderView());
        // Row labels come from this resource array and are handed to the adapter.
        String data[] = getResources().getStringArray(R.array.user_setting);
        mAdapter = new UserSettingAdapter(getActivity(), data);
        mListView.setAdapter(mAdapter);
    }

    private void initListener() {
        // Registers this fragment for login callbacks; onDestroyView removes it again.
        UserInfoMannage.getInstance().setLoginInterface(this);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, the user's own feed opens by member id, but only once setData
                // has loaded the user; when not logged in, the login screen opens.
                if (UserInfoMannage.getInstance().hasLogined()) {
                    if (userInfo != null) {
                        UserFeedActivity.launch(getContext(),userInfo.member.id);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginMainActivity.class);
                    startActivity(intent);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position 0 is the list header
                switch (position - 1) {
                    // Example: list position 2 gives case 1 and opens the fans list; position 0
                    // gives -1 and matches no case.
                    case 0://关注
                        toFans(false);
                        break;
                    case 1://粉丝
                        toFans(true);
                        break;
                    case 2:
                        toFeedCollect();
                        break;
                    case 3://我的收藏
                        toMyCollect();
                        break;
                    case 4://我的消息
                        toMyMsg();
                        break;
                    case 5://关于我们
                        toMyAbout();
                        break;
                }
            }
        });
    }

    private void toFeedCollect() {
        // Like the other row handlers, it falls back to the login screen when nobody is logged in.
        if (UserInfoMannage.getInstance().hasLogined()) {
            FeedCollectActivity.launch(getContext());
        } else {
            Intent intent = new Intent(getActivity(), LoginMainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The flag picks between the two lists of the same activity: false comes from row 0 and true
     * from row 1.
     */
    private void toFans(boolean isFans) {
        if (UserInfoMannage.getInstance().hasLogined()) {
            UserFollowedActivity.launch(getContext(),isFans);
        } else {
            Intent intent = new Intent(getActivity(), LoginMainActivity.class);
            startActivity(intent);
        }
    }

    private void toMyMsg() {
        if (UserInfoMannage.getInstance().hasLogined()) {
            startActivity(new Intent(getActivity(), MyMsgActivity.class));
            // The new-message flag is cleared once the message screen is opened, and the rows are
            // redrawn afterwards.
            MsgInfoManage.getInstance().setHasNewMsg(false);
            mAdapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(getActivity(), LoginMainActivity.class);
            startActivity(intent);
        }
    }

    private void toMyCollect() {
        if (UserInfoMannage.getInstance().hasLogined()) {
            startActivity(new Intent(getActivity(), MyCollectActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), LoginMainActivity.class);
            startActivity(intent);
        }
    }

    private void toMySetting() {
        if (UserInfoMannage.getInstance().hasLogined()) {
            Intent intent = new Intent(getActivity(), MySettingActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginMainActivity.class);
            startActivity(intent);
        }
    }

    private void toMyAbout() {
        Intent intent = new Intent(getActivity(), MyAboutActivity.class);
        startActivity(intent);
    }

    private View initHeaderView() {
        // The header view is inflated once and reused, but its child views are looked up again on
        // every call.
        if (headerView == null) headerView = ViewUtils.newInstance(getActivity(), R.layout.header_nav);
        userHeaderImage = (RoundedImageView) headerView.findViewById(R.id.user_header);
        userNameTextView = (TextView) headerView.findViewById(R.id.user_name);
        userIntro = (TextView) headerView.findViewById(R.id.user_intro);
        return headerView;
    }

    private void setData() {
        // Always re-reads the current user from UserInfoMannage, so the header follows the manager
        // rather than the userInfo field alone.
        userInfo = UserInfoMannage.getInstance().getUser();
        if (userInfo != null) {
            userNameTextView.setText(userInfo.member.name);
            userIntro.setText(userInfo.member.introduce);
            userHeaderImage.setVisibility(View.VISIBLE);
            // Without a head image URL nothing is loaded, and the image view keeps whatever it
            // showed before.
            if(!TextUtils.isEmpty(userInfo.member.headImg)){
                Glide.with(getActivity()).load(userInfo.member.headImg).into(userHeaderImage);
            }
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        } else {
            // Logged-out state: a placeholder name, an empty intro, and the avatar reset to the
            // default image and hidden while it still takes up its space.
            userNameTextView.setText("登录街去");
            userIntro.setText("");
            userHeaderImage.setImageResource(R.drawable.def_user_image);
            userHeaderImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void login(UserInfo info) {
        // setData reads the user again from the manager and overwrites this field with it.
        userInfo = info;
        setData();
    }
}
