/*
 * Screen for composing a feed post from media picked earlier, with text and optional topics, and
 * handing it to the shared uploader. On load it fetches up to 100 topics into list, and the
 * add-topic button opens a TopicSelectDialog seeded with that list. A TopicSelectEvent received on
 * the main thread replaces list and redraws the selected topics as labels in the flexbox. Send
 * stores the topics in UploadFileManage, starts the upload with the media and text, and closes the
 * activity. EventBus registration lasts from onInflated to onDestroyView.
 */
package android.huabanren.cnn.com.huabanren.business.feed.fragment;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedAddAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.dialog.TopicSelectDialog;
import android.huabanren.cnn.com.huabanren.business.feed.event.TopicSelectEvent;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedAddDecoration;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicDataModel;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicModel;
import android.huabanren.cnn.com.huabanren.business.topic.request.TopicListRequest;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.cynovan.android.basemodel.fragment.BaseLoadFragment;
import com.cynovan.android.basemodel.utils.ToolUtil;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;
import android.huabanren.cnn.com.huabanren.util.CollectionUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class AddFeedFragment extends BaseLoadFragment {

    private List<BaseMedia> medias;
    private FeedAddAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EditText mEditText;
    /**
     * Holds every loaded topic with its isSelected flag, not only the chosen ones. It is both what
     * the dialog is seeded with and what is handed over for upload.
     */
    private ArrayList<TopicModel> list = new ArrayList<>();
    private FlexboxLayout mFlexboxLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_add_feed_layout;
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        // The media list is read under the key of the picker library's result. It may be null, and
        // in that case send does nothing.
        medias = getArguments().getParcelableArrayList("com.bilibili.boxing.Boxing.result");
        initTopTile();
        setTopTitleText("发布");
        leftBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("发送");
        mEditText = (EditText) findViewById(R.id.feed_input);
        mFlexboxLayout = (FlexboxLayout) findViewById(R.id.feed_item_topic_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new FeedAddDecoration(1, ToolUtil.dp2px(getContext(), 10), true));
        mAdapter = new FeedAddAdapter(medias, getContext());
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.add_topic_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTopic();
            }
        });
        // Registering here lets onEventMainThread receive selections. onDestroyView undoes it,
        // which ties the registration to the view's lifetime.
        EventBus.getDefault().register(this);
    }

    private void addTopic() {
        TopicSelectDialog mDialog = new TopicSelectDialog(mContext);
        Bundle bundle = new Bundle();
        // The dialog receives the current list, so topics selected earlier can show as selected
        // again.
        bundle.putParcelableArrayList("TopicModels", list);
        mDialog.setArguments(bundle);
        mDialog.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onRightBtnClick() {
        addFeed();
    }

    private void addFeed() {
        // Without media, send does nothing and the screen stays open.
        if (medias == null) return;
        // Topics go to the singleton before upload starts, and the activity closes right after, so
        // the upload carries on without this screen.
        UploadFileManage.getInstance().setTopics(list);
        UploadFileManage.getInstance().upload(medias, mEditText.getText().toString().trim());
        getActivity().finish();
    }

    @Override
    protected void onStartLoad() {
        // Requests page 1 with a page size of 100, so at most 100 topics are offered for
        // selection.
        Call<TopicDataModel> call = ApiCreator.createApi(TopicListRequest.class).getTopicList(1, 100);
        call.enqueue(new MjCallback<TopicDataModel>() {
            @Override
            public void onResponse(TopicDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // Rows are appended, not replaced, so a repeated load adds them again to
                    // whatever list holds.
                    list.addAll(data.rows);
                    initTopicLayout();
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

    private void initTopicLayout() {

    }


    public void createTopicView(TopicModel topic) {
        // The index is the child count before this label is added. The first label therefore gets
        // 0 and no left padding, while each later label gets 10dp of left padding.
        final int viewIndex = mFlexboxLayout.getChildCount();
        TextView currTextView = createBaseFlexItemTextView(mFlexboxLayout.getContext(), viewIndex);
        currTextView.setText(getTopicText(topic.title));
        currTextView.setTag(topic);
        currTextView.setLayoutParams(createDefaultLayoutParams());
        currTextView.setOnClickListener(new FlexItemClickListener(viewIndex));
        mFlexboxLayout.addView(currTextView);
    }

    private String getTopicText(String title) {
        StringBuffer sb = new StringBuffer();
        sb.append("#").append(title);
        return sb.toString();
    }

    private TextView createBaseFlexItemTextView(Context context, int index) {
        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.LEFT);
        if (index > 0) {
            textView.setPadding(ToolUtil.dp2px(context, 10), 0, 0, 0);
        }
        textView.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        return textView;
    }

    private FlexboxLayout.LayoutParams createDefaultLayoutParams() {
        return new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TopicSelectEvent event) {
        // An empty or null list is ignored, so the earlier list and labels stay as they are.
        if (!CollectionUtils.isEmpty(event.list)) {
            // Replacing list means both the next dialog and the upload see this selection.
            list = event.list;
            createTopicView();
        }
    }

    /**
     * Shows a view for each selected topic in mFlexboxLayout.
     */
    private void createTopicView() {
        // All labels are cleared first so that a repeated event does not duplicate them. Only
        // topics flagged isSelected get a new label.
        mFlexboxLayout.removeAllViews();
        for (TopicModel model : list) {
            if (model.isSelected) createTopicView(model);
        }
    }

    private class FlexItemClickListener implements View.OnClickListener {

        int mViewIndex;

        FlexItemClickListener(int viewIndex) {
            this.mViewIndex = viewIndex;
        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, pairing with the register call in onInflated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
