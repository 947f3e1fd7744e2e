/*
 * The topic detail screen is a collapsing header with a two-tab feed pager below it. onInflated
 * reads the topic id, builds the header and pager, and wires the back and share buttons.
 * onStartLoad then requests the topic by that id and stores it in model, which setUI and
 * shareTopic both read. Until a successful response arrives, model stays null, so sharing does
 * nothing and the header shows no topic data.
 */
package android.huabanren.cnn.com.huabanren.business.topic.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.topic.adapter.TopicTabFragmentAdapter;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicDetailDataModel;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicDetailModel;
import android.huabanren.cnn.com.huabanren.business.topic.request.TopicDetailRequest;
import android.huabanren.cnn.com.huabanren.business.topic.view.TopicDetailHeaderView;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.hugeterry.coordinatortablayout.CoordinatorTabLayout;
import cn.sharesdk.share.ShareInfo;
import cn.sharesdk.share.ShareUtils;

import com.cynovan.android.basemodel.fragment.BaseLoadFragment;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;

import retrofit2.Call;

public class TopicDetailFragment extends BaseLoadFragment {
    private CoordinatorTabLayout mCoordinatorTabLayout;
    private ViewPager mViewPager;
    private TopicDetailHeaderView mTopicDetailHeaderView;
    private TopicDetailModel model;
    private long topicId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_topic_detail_layout;
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        // The id must be in the arguments under "topicId", and a missing key reads as 0. It is
        // read first because both the pager adapter and the later request use it.
        topicId = getArguments().getLong("topicId");
        mCoordinatorTabLayout = (CoordinatorTabLayout) findViewById(R.id.coordinatortablayout);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        mTopicDetailHeaderView = TopicDetailHeaderView.newInstance(getContext());
        // The header is created empty and handed to the tab layout here. setUI fills it in once
        // the topic has loaded.
        mCoordinatorTabLayout.setHeaderView(mTopicDetailHeaderView);

        TopicTabFragmentAdapter mAdapter = new TopicTabFragmentAdapter(getChildFragmentManager(), topicId);
        mViewPager.setAdapter(mAdapter);
        // The adapter is set before setupWithViewPager, so the tab layout links to a pager that
        // already has its two pages.
        mCoordinatorTabLayout.setupWithViewPager(mViewPager);

        mCoordinatorTabLayout.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left button closes the hosting activity.
                getActivity().finish();
            }
        });
        mCoordinatorTabLayout.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTopic();
            }
        });
    }

    private void shareTopic() {
        // Sharing is a no-op until the topic has loaded, since the image, title and link all come
        // from model.
        if (null != model) {
            ShareInfo info = new ShareInfo();
            info.mImageUrl = model.mainImg;
            info.mTitle = model.title;
            info.mUrl = model.shareUrl;
            ShareUtils.showShare(getContext(), info, getChildFragmentManager());

        }
    }

    @Override
    protected void onStartLoad() {
        TopicDetailRequest request = ApiCreator.createApi(TopicDetailRequest.class);
        // The id is sent as a string, so 42 becomes "42".
        Call<TopicDetailDataModel> call = request.getTopicDetail(topicId + "");
        call.enqueue(new MjCallback<TopicDetailDataModel>() {
            @Override
            public void onResponse(TopicDetailDataModel data) {
                // Only a matching response code stores the topic and refreshes the header.
                // Otherwise the server's message is shown and model keeps its previous value.
                if (data.isResponseCodeMatch()) {
                    model = data.data;
                    setUI();
                } else {
                    showToast(data.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void setUI() {
        // data.data may still be null on a matching response, and then the header and title are
        // left as they were.
        if (null != model) {
            mTopicDetailHeaderView.setData(model);
            mCoordinatorTabLayout.setTopTitle(model.title);
        }
    }

}
