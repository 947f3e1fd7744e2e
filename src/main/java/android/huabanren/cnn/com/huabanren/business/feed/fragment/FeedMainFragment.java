/*
 * Runs the feed tab: a title bar with an add button, a sliding tab strip bound to a ViewPager of
 * child feed pages, and a strip that shows upload progress. Tapping add opens the media picker
 * dialog for a logged-in user and sends anyone else to the login screen. A picked image arrives as
 * an AddFeedEvent on the EventBus, or through onActivityResult, and is passed to AddFeedActivity
 * with COMPRESS_REQUEST_CODE. Upload progress comes from the shared UploadFileManage singleton
 * through mUploadListener. The bus registration and the listener set in onInflated are both undone
 * in onDestroyView, so the two places must stay paired.
 */
package android.huabanren.cnn.com.huabanren.business.feed.fragment;

import android.app.Activity;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.activity.AddFeedActivity;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedTabFragmentAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadListener;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bilibili.boxing_impl.ui.BoxingSelectDialog;
import com.cynovan.android.basemodel.event.AddFeedEvent;
import com.cynovan.android.basemodel.fragment.BaseTitleFragment;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedMainFragment extends BaseTitleFragment {

    private static final int REQUEST_CODE = 0x0400;

    private static final int COMPRESS_REQUEST_CODE = 0x0800;

    private  SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageButton mFeedAddBtn;

    private View uploadView;
    private ProgressBar uploadPb;
    private TextView uploadText;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_feed_tab_layout;
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        initTopTile();
        leftBtn.setVisibility(View.GONE);
        setTopTitleIcon(R.drawable.tab_top_icon_3);
        mFeedAddBtn = (ImageButton) findViewById(R.id.right_btn_btn);

		mFeedAddBtn.setImageResource(R.drawable.feed_add_btn);
        mFeedAddBtn.setVisibility(View.VISIBLE);

        mTabLayout = (SlidingTabLayout) findViewById(R.id.article_tab);
        mViewPager = (ViewPager) findViewById(R.id.article_viewpager);
        // Keeping three pages on each side alive means nearby child feed pages are not destroyed
        // and rebuilt as the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        FeedTabFragmentAdapter mAdapter = new FeedTabFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The tab strip reads its titles and page count from the pager's adapter, so the adapter
        // is set on the pager first.
        mTabLayout.setViewPager(mViewPager);


        mFeedAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFeed();
            }
        });


        uploadView = findViewById(R.id.feed_upload_view);
        uploadPb = (ProgressBar) findViewById(R.id.feed_upload_pb);
        uploadText = (TextView) findViewById(R.id.feed_upload_txt);


        // EventBus throws if the same subscriber registers twice, so every view creation here must
        // be matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // The upload singleton outlives this fragment, so the listener is removed in onDestroyView
        // to stop it from reaching views of a destroyed layout.
        UploadFileManage.getInstance().setListener(mUploadListener);

    }

    @Override
    public void onRightBtnClick() {

    }


    private void addFeed(){

        if (UserInfoMannage.getInstance().hasLogined()){
            // A post from here goes to the square, whatever group was posted to before.
            UploadFileManage.getInstance().clearData();
            BoxingSelectDialog mSelectDialog = new BoxingSelectDialog(this);
            mSelectDialog.show(getChildFragmentManager(), "BoxingSelectDialog");
        }else{
            Intent intent = new Intent(getActivity(),LoginMainActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQUEST_CODE is forwarded, and the returned Intent carries
        // the picked media into AddFeedActivity.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            AddFeedActivity.launch(getContext(), data, COMPRESS_REQUEST_CODE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddFeedEvent event){
        // A pick made on a group or club screen above this tab is theirs to handle.
        if (event.isSelectedImgae() && isResumed()){
            AddFeedActivity.launch(getContext(), event.getData(), COMPRESS_REQUEST_CODE);
        }

    }


    /**
     * Progress is a double percentage cast down to int, so 57.9 puts the bar at 57 and shows
     * "57%". The isAdded checks keep late callbacks from touching views once the fragment is
     * detached.
     */
    private UploadListener mUploadListener= new UploadListener() {
        @Override
        public void upLoadListener(double progress) {
            if (FeedMainFragment.this.isAdded()){
                uploadView.setVisibility(View.VISIBLE);
                uploadPb.setProgress((int)progress);
                uploadText.setText((int)progress+"%");
            }
        }

        @Override
        public void complete(String url) {
            if (FeedMainFragment.this.isAdded()){
                uploadView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        UploadFileManage.getInstance().removeListener(mUploadListener);
        super.onDestroyView();
    }
}
