/*
 * Shows one reply entry, passed as JSON in the "topicinfo" intent extra, in a list header with its
 * author, text, time, images and counts, and pages the comments on it (object type 3) below. It
 * also lets the user post a comment or like the entry. Loading works as on the topic screen:
 * initData fills the shared list and page counters, refresh resets to page 1, and onLoad or a
 * footer tap asks for the next page. Tapping a comment row puts a reply prefix in the input and
 * records the row's author as toMember. sendCmt strips that prefix and posts the comment; on
 * success it sets RESULT_OK and reloads from page 1.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.activity;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.topic.helper.CollectCallBack;
import android.huabanren.cnn.com.huabanren.business.topic.helper.CollectHelper;
import android.huabanren.cnn.com.huabanren.business.topic.old.adapter.AddTImageAdapter;
import android.huabanren.cnn.com.huabanren.business.topic.old.adapter.TImageAdapter;
import android.huabanren.cnn.com.huabanren.business.topic.old.adapter.TopicCmtListAdapter;
import android.huabanren.cnn.com.huabanren.business.topic.old.model.ReplyCollectRequest;
import android.huabanren.cnn.com.huabanren.business.topic.old.model.TopicInfo;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.Member;
import android.huabanren.cnn.com.huabanren.domain.model.article.ReplyRequest;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.huabanren.cnn.com.huabanren.view.listview.MyGridView;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.demievil.library.RefreshLayout;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicInfoActivity extends BaseActivity implements ApiUtil {

    private boolean isFirst = true;
    private TopicCmtListAdapter mAdapter;
    private ListView mListView;
    private List<TopicInfo> list ;
    /**
     * Entry parsed from the intent; its id is the objectId for comments and the replyId for likes.
     */
    private TopicInfo mTopicInfo ;


    RoundedImageView userHead;
    TextView itemUserName;
    TextView itemContent;
    MyGridView imageList;
    TextView itemTime;
    TextView cmtNum;
    TextView likeNum;

    private EditText cmtEditText ;
    private ImageButton sendCmtBtn ;
    /**
     * Author of the tapped comment; when set, a posted comment carries this member's id as
     * toMemberId.
     */
    private Member toMember = null;

    /**
     * Same query as the topic list but with the entry's id and object type 3, the type sendCmt
     * posts with.
     */
    private String getUrl() {
        StringBuffer sb = new StringBuffer() ;
        sb.append("/api/reply?")
                .append("page=").append(page).append("&")
                .append("size=").append(size).append("&")
                .append("objectId=").append(mTopicInfo.id).append("&")
                .append("objectType=").append(3) ;
        return sb.toString();
    }

    @Override
    public void initData() {
        if(mTopicInfo == null){
            return ;
        }
        RequestParams params = new RequestParams() ;
        params.put("size",Integer.valueOf(size)) ;
        params.put("page",Integer.valueOf(page)) ;
        // Cleared again in onFinish; while it is true, onLoad starts no other page.
        loadingNextPage = true ;
        HttpUtilNew.getInstance().get(getUrl(), params, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try{
                    JSONObject json = JSON.parseObject(responseContent) ;
                    ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                    if ("00000".equals(resultModel.code)) {
                        List<TopicInfo> temp = JSON.parseArray(json.getString("rows"), TopicInfo.class);
                        // Page 1 replaces the comments, so the reload in afterCmtSend replaces the
                        // rows instead of appending to them.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(temp);
                        // The header is filled on the first successful load only; later like taps
                        // update likeNum directly.
                        if(isFirst) {
                            isFirst = false ;
                             setHeaderView();
                        }
                        mAdapter.notifyDataSetChanged();
                        total = json.getInteger("total");
                    }else {
                        showToast(resultModel.message);
                        // A failure on page 3 drops back to 2, so the next load-more asks for 3
                        // again; page 1 stays 1.
                        if (page > 1) page--;
                    }
                }catch (Exception e){
                    showJsonEToast();
                    if (page > 1) page--;
                }
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {
                // The page that failed is asked for again on the next load.
                if (page > 1) page--;
                showToast(errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRefreshLayout.setRefreshing(false);
                loadingNextPage = false ;
                // The load-more footer is shown only while fewer comments are held than total.
                if(list.size() < total) {
                    showMoreView();
                }else {
                    hideMoreView() ;
                }
            }
        });
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_topic_info_cmt);
        // initView must run before initListener, because likeNum and mListView are created there,
        // and before refreshing, which needs list and mAdapter.
        getData();
        initView();
        initListener();
        refreshing();
    }

    private void refreshing(){
        onRefreshing();
        page = 1 ;
        initData();
    }

    private void initView() {
        initTopTile();
        setTopTitleText("评论");
        list = new ArrayList<>() ;
        mRefreshLayout = (RefreshLayout) findViewById(R.id.swipe_container);
        mListView = (ListView) findViewById(R.id.listview);
        initFooterView();
        // The footer and header are attached before setAdapter, which older ListView versions
        // require; the header is at position 0.
        mListView.addFooterView(footerLayout) ;
        mListView.addHeaderView(getHeaderView()) ;
        mRefreshLayout.setChildView(mListView);
        mAdapter = new TopicCmtListAdapter(this, list);
        mListView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeResources(R.color.fab_red, R.color.fab_red, R.color.fab_red,
                R.color.fab_red);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1 ;
                initData();
            }
        });
        // One listener serves both the layout's load callback and the footer tap, so both share
        // the same guard.
        final RefreshLayout.OnLoadListener loadMore = new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Nothing while a page is loading or after the last page.
                if (list.size() < total && !loadingNextPage) {
                    page++;
                    loadingMore(true);
                    initData();
                }
            }
        };
        mRefreshLayout.setOnLoadListener(loadMore);
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore.onLoad();
            }
        });

        cmtEditText = (EditText) findViewById(R.id.article_cmt_input) ;
        cmtEditText.addTextChangedListener(mTextWatcher);
        sendCmtBtn = (ImageButton) findViewById(R.id.cmt_btn) ;
        sendCmtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With toMember named Lee the prefix is 5 characters, so trimmed input of 5
                // characters or fewer is rejected, while the prefix followed by " ok" (8
                // characters) passes.
                String content = cmtEditText.getText().toString().trim() ;
                // the reply prefix alone does not count as content
                if(TextUtils.isEmpty(content) || content.length() <= replyName.length()) {
                    showToast("请输入内容");
                }else {
                    // Without a login the login screen opens and the typed text stays in place.
                    if(UserInfoMannage.getInstance().hasLogined()) {
                        sendCmt();
                    }else {
                        startActivity(new Intent(TopicInfoActivity.this, LoginMainActivity.class));
                    }
                }
            }
        });

        hideMoreView();
    }

    private void initListener() {

        // Likes the header entry itself, not a comment row.
        likeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLike(v);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and list.size()+1 is the footer; only comment rows set
                // a reply target.
                if((position -1) < list.size() && position > 0) {
                   toMember = list.get(position-1).fromMember ;
                   if(toMember != null) {
                       replyName = "回复"+toMember.name ;
                       // The prefix is put into the input so the user types after it; sendCmt
                       // later cuts replyName.length() characters off the front.
                       cmtEditText.setText(replyName);
                   }
                }
            }
        });

    }

    /**
     * When the input is emptied the reply target is dropped, so the next comment goes to the entry
     * with no toMember.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(TextUtils.isEmpty(cmtEditText.getText())) {
                toMember = null;
                replyName = "";
            }
        }
    };
    /**
     * Reply prefix now at the start of the input, or empty when commenting on the entry itself.
     */
    String replyName = "";


    private View getHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.topic_info_header, null);
        userHead = (RoundedImageView)headerView.findViewById(R.id.topic_item_user_head);
        itemUserName = (TextView) headerView.findViewById(R.id.topic_item_user_name);
        itemContent = (TextView)headerView.findViewById(R.id.topic_item_content);
        imageList = (MyGridView)headerView.findViewById(R.id.id_recyclerview);
        itemTime = (TextView)headerView.findViewById(R.id.topic_item_time);
        cmtNum = (TextView)headerView.findViewById(R.id.topic_cmt);
        likeNum = (TextView)headerView.findViewById(R.id.topic_like);
        return headerView;
    }

    private void setHeaderView() {
        if(mTopicInfo != null) {
            // Fills the header from the intent's entry; created is passed through
            // ToolUtil.stringToData for display.
            Picasso.with(mContext).load(mTopicInfo.fromMember.headImg).into(userHead);
            itemUserName.setText(mTopicInfo.fromMember.name);
            itemContent.setText(mTopicInfo.content);
            itemTime.setText(ToolUtil.stringToData(mTopicInfo.created));
            cmtNum.setText(""+mTopicInfo.replyNum);
            likeNum.setText(""+mTopicInfo.likeNum);
            // Without images the grid is hidden; with images it is shown through TImageAdapter.
            if(mTopicInfo.imageList!= null ) {
                TImageAdapter mRAdapter = new TImageAdapter(this,getImageList(mTopicInfo.imageList));
                imageList.setAdapter(mRAdapter);
            }else {
                imageList.setVisibility(View.GONE);
            }
        }
    }

    private List<String> getImageList(String[] imageList) {
        // Arrays.asList gives a fixed-size list view backed by the array, not a copy.
        return Arrays.asList(imageList) ;
    }

    private void getData() {
        String topicInfoJson = getIntent().getStringExtra("topicinfo");
        try{
             // A parse failure is swallowed and leaves mTopicInfo null, so initData does nothing.
             mTopicInfo = JSON.parseObject(topicInfoJson, TopicInfo.class);
        }catch (Exception e){ }

    }

    /**
     * Runs after the send button's checks and relies on the input still starting with replyName
     * when a prefix is set.
     */
    public  void sendCmt() {

        ReplyRequest request = new ReplyRequest() ;
        if(TextUtils.isEmpty(replyName)) {
            request.content = cmtEditText.getText().toString().trim();
        }else {
            // strip the "reply to" prefix from the input
            String inputText = cmtEditText.getText().toString().trim() ;
            // For example, a replyName of 5 characters and the trimmed input "<prefix> hi" give "
            // hi", keeping the space after the prefix.
            request.content = inputText.substring(replyName.length(),inputText.length()) ;
        }
        request.objectType = "3" ;
        request.objectId = ""+mTopicInfo.id ;
        if(toMember != null) {
            request.toMemberId = toMember.id ;
        }
        HttpUtilNew.getInstance().post("/api/reply/add", request, new HttpCallback() {
            // A flag for this request only; it is set only on a network error, so onFinish keeps
            // the input for another try.
            boolean notSent;

            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                    if ("00000".equals(resultModel.code)) {
                       afterCmtSend();
                    } else {
                        showToast(resultModel.message);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {
                notSent = true;
                showToast(errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The reply target and input are cleared whichever branch onSuccess took, and
                // kept for another try when the comment did not reach the server.
                if (!notSent) {
                    toMember = null ;
                    replyName = "" ;
                    cmtEditText.setText("");
                }
            }
        });
    }


    private  void afterCmtSend() {
        // Marks this screen's result OK for the activity that started it, then clears the input
        // and reloads the comments from page 1.
        setResult(RESULT_OK);
        cmtEditText.setText("");
        page = 1 ;
        refreshing();
    }



    private void onLike(View v) {
        if (!UserInfoMannage.getInstance().hasLogined()) {
            mContext.startActivity(new Intent(mContext, LoginMainActivity.class));
        }else{
            ReplyCollectRequest request = new ReplyCollectRequest() ;
            // The like names the entry's parent object as objectId and the entry as replyId, with
            // object type 3.
            request.objectId = mTopicInfo.objectId ;
            request.objectType ="3" ;
            request.replyId = mTopicInfo.id ;
            CollectHelper.replyCollectAction(request, new CollectCallBack() {
                @Override
                public void onSuccess() {
                    // On success the count is raised by one locally instead of being fetched
                    // again.
                    mTopicInfo.likeNum = mTopicInfo.likeNum + 1 ;
                    likeNum.setText(""+mTopicInfo.likeNum);
                   showToast("点赞成功");

                }

                @Override
                public void onFailure(String msg) {
                  showToast(msg);
                }
            });
        }
    }


    private AddTImageAdapter.OnItemClickListener onItemClickListener = new AddTImageAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

        }
    };
}
