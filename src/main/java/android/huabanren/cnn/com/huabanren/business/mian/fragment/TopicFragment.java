/*
 * Shows the topic list as a paged list screen: the base list fragment calls onStartLoad, which
 * sends a GET to /api/topic with the base's current page and size and adds the member id when a
 * user is logged in. The response's result code decides success. On success the rows replace the
 * list on page 1 or are appended on later pages, the adapter is notified and total is updated;
 * otherwise a toast shows the message. When the request finishes, the row count goes to
 * onRefreshFinish. Tapping a row opens TopicActivity with that topic serialized to JSON.
 */
package android.huabanren.cnn.com.huabanren.business.mian.fragment;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.topic.old.activity.TopicActivity;
import android.huabanren.cnn.com.huabanren.business.topic.old.adapter.TopicInfoListAdapter;
import android.huabanren.cnn.com.huabanren.business.topic.old.model.TopicInfoList;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.constants.IntentConstants;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseListLoadingFragment implements ApiUtil, IntentConstants {
    private ListView mListView;
    /**
     * Topics currently shown. initData clears it for page 1 and appends to it for later pages, and
     * the adapter built in initView is created from this list.
     */
    private List<TopicInfoList> list;
    private TopicInfoListAdapter mAdapter;
    private boolean isToRefrish=true;

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        super.onInflated(container, savedInstanceState);
        // initView must run first, because initListener attaches to the list view it creates.
        initView();
        initListener();
    }
    public void initData() {
        // page and size are sent both as request parameters and in the query string that getUrl
        // builds.
        RequestParams params = new RequestParams();
        params.put("size", size);
        params.put("page", page);
        loadingNextPage=true;
        HttpUtilNew.getInstance().get(getUrl(), params, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                    // "00000" is the success code; any other code shows the server message and
                    // leaves the list unchanged.
                    if ("00000".equals(resultModel.code)) {
                        List<TopicInfoList> temp = JSON.parseArray(json.getString("rows"), TopicInfoList.class);
                        // Page 1 means a refresh, so old rows are dropped; from page 2 on, the new
                        // rows are appended after the existing ones.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(temp);
                        mAdapter.notifyDataSetChanged();
                        total=json.getInteger("total");
                    } else {
                        showToast(resultModel.message);
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing result field, is shown to the user as a
                    // toast with the exception text.
                    showToast(e.toString());
                }
            }
            @Override
            public void onNetError(int statusCode, String errorMessage) {
                showToast(errorMessage);
            }
            @Override
            public void onFinish() {
                onRefreshFinish(list.size());
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_topic_list;
    }

    @Override
    protected void onStartLoad() {
        // Load hook from the base class; each load requests the page and size currently held in
        // the base fields.
        initData();
    }

    private void initView() {
        initTopTile();
        setTopTitleIcon(R.drawable.tab_top_icon_3);
        leftBtn.setVisibility(View.GONE);

        list = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new TopicInfoListAdapter(getActivity(), list);
        mListView.setAdapter(mAdapter);
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), TopicActivity.class);
                // The list view has no header, so the position indexes the list directly. The
                // tapped topic is passed as a JSON string under "topicinfo".
                intent.putExtra("topicinfo",JSONObject.toJSONString(list.get(position)));
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    public void onRightBtnClick() {

    }
    private String getUrl() {
        // Example: page 2, size 10 and a logged-in member with id 7 give
        // /api/topic?page=2&size=10&memberId=7; without a login the memberId part is left out.
        StringBuffer sb = new StringBuffer();
        sb.append("/api/topic?")
                .append("page=").append(page).append("&")
                .append("size=").append(size);
        if (UserInfoMannage.getInstance().hasLogined()) {
            sb.append("&").append("memberId=").append(UserInfoMannage.getInstance().getUser().member.id);
        }
        return sb.toString();
    }
}
