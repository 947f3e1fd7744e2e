/*
 * Shows one article: a zoomable header image, title, description, source, an optional video and
 * the article's items, followed by a paged comment list, a comment box and a collect toggle. The
 * article arrives as JSON in the "info" intent extra; getData parses it, initView and its header
 * and footer builders bind it to views, and initCmt fetches comment pages from "/api/reply". The
 * fields page, total and loadingNextPage are shared by initCmt, its callbacks and the load-more
 * footer. Posting a comment reloads page 1 and reports RESULT_OK to the caller, and each
 * successful collect response flips info.isCollect and the like icon.
 */
package android.huabanren.cnn.com.huabanren.activity.article.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.activity.article.adapter.ArticleCmtAdapter;
import android.huabanren.cnn.com.huabanren.activity.article.adapter.ArticleDetialAdapter;
import android.huabanren.cnn.com.huabanren.business.login.LoginActivity;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.ArticleCollectMannage;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.AddCollectRequst;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleInfo;
import android.huabanren.cnn.com.huabanren.domain.model.article.CmtInfo;
import android.huabanren.cnn.com.huabanren.domain.model.article.ReplyRequst;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.huabanren.cnn.com.huabanren.view.listview.MyListview;
import android.huabanren.cnn.com.huabanren.view.pulltozoomlist.PullToZoomListView;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/***
 * 文章详情页
 *
 */
public class ArticleDetialActivity extends Activity implements ApiUtil {
    private PullToZoomListView mListView;
    private TextView topTextView;
    private TextView sorTextView;
    private TextView titleTextView;
    private TextView contentTextView;
    public RoundedImageView srcImage;
    private View headView;
    private ArticleDetialAdapter mAdapter;
    private List<CmtInfo> list;
    private EditText cmtEditText;
    private ImageButton sendCmtBtn;
    private View like_btn;
    private TextView mCmtTotalTextView;
    /**
     * 1-based comment page that the next initCmt call requests; rolled back when a load fails.
     */
    private int page=1;
    /**
     * Comments per page, sent as the size query parameter.
     */
    private int size=10;
    /**
     * Comment count reported by the server; it is 0 until the first response, which keeps the
     * load-more row hidden.
     */
    private int total;
    private MyListview mCmtListView;
    private ArticleCmtAdapter mCmtAdapter;
    private JCVideoPlayerStandard mJCVideoPlayerStandard;
    /**
     * True while a comment request is in flight, so the load-more row cannot start a second one.
     */
    private boolean loadingNextPage = false;
    String url = "http://www.tudou.com/programs/view/html5embed.action?type=0&code=y-7VEM1Nxo0&lcode=&resourceId=0_06_05_99";
    private CircularProgressView mCircularProgressView;
    //视频网页
    private WebView mWebView;
    //对应的用户
    private String toMemberId = "";
    private ArticleInfo info;
    View footerLayout;
    View mCmtView;
    private String object_id;
    private int object_type;
    private ImageView topicImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_article_detial);
        // Order matters: getData must fill info before initView dereferences it. initCmt must come
        // after initView, because its callback uses list, mCmtAdapter, footerLayout and mCmtView
        // created there.
        getData();
        initView();
        initCmt();

    }
    private void initView(){
        // Created before initFooterView, whose comment adapter is bound to this same list
        // instance.
        list = new ArrayList<CmtInfo>();
        topTextView = (TextView) findViewById(R.id.top_text_view_text);
        mListView = (PullToZoomListView) findViewById(R.id.listview);
        topicImageView = mListView.getHeaderView();
        topicImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // getHeaderView assigns titleTextView, contentTextView, srcImage and sorTextView, so it
        // must run before the text and image bindings below.
        mListView.addHeaderView(getHeaderView());
        mListView.addFooterView(initFooterView());
        // The article's own items fill the main list; comments live in the footer view instead.
        mAdapter = new ArticleDetialAdapter(ArticleDetialActivity.this,info.itemList);
        mListView.setAdapter(mAdapter);
        titleTextView.setText(info.title);
        contentTextView.setText(info.description);
        Picasso.with(ArticleDetialActivity.this)
                .load(info.mainImg)
                .into(topicImageView);
        Picasso.with(ArticleDetialActivity.this)
                .load(info.source.logo)
                .into(srcImage);
        sorTextView.setText(info.source.name);

        cmtEditText = (EditText)findViewById(R.id.article_cmt_input);
        sendCmtBtn = (ImageButton)findViewById(R.id.cmt_btn);
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.like_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoMannage manage = UserInfoMannage.getInstance();
                if (manage.hasLogined()){
                    addCollect();
                }else{
                    startActivity(new Intent(ArticleDetialActivity.this,LoginActivity.class));
                }
            }
        });
        sendCmtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input counts as empty; a logged-out user is sent to login
                // instead of posting.
                if (TextUtils.isEmpty(cmtEditText.getText().toString().trim())) {
                    showToast("请输入内容");
                }else {
                    UserInfoMannage manage = UserInfoMannage.getInstance();
                    if (manage.hasLogined()) {
                        sendCmt();
                    } else {
                        startActivity(new Intent(ArticleDetialActivity.this, LoginActivity.class));
                    }
                }
            }
        });
        like_btn = findViewById(R.id.like_btn);
        // The initial like icon reflects the collect state the article arrived with.
        if(info.isCollect){
           like_btn.setBackgroundResource(R.drawable.ic_home_liked);
        }else{
            like_btn.setBackgroundResource(R.drawable.ic_home_like_w);
        }
    }
    private View getHeaderView() {
        headView = ViewUtils.newVew(ArticleDetialActivity.this,R.layout.article_detial_top_view,null);
        sorTextView = (TextView)headView.findViewById(R.id.article_item_src);
        titleTextView = (TextView)headView.findViewById(R.id.article_item_title);
        contentTextView = (TextView)headView.findViewById(R.id.article_item_content);
        srcImage = (RoundedImageView)headView.findViewById(R.id.article_item_src_image);
        mWebView = (WebView)headView.findViewById(R.id.article_webview);
        mJCVideoPlayerStandard = (JCVideoPlayerStandard)headView.findViewById(R.id.custom_videoplayer_standard);
        // Video URLs containing the marker string play in the native player, with the main image
        // as thumbnail. Any other video URL loads in the embedded WebView, and with no video both
        // are hidden.
        if(info.vedio!=null){
            if (info.vedio.url.contains("o8agepci4")){
                mWebView.setVisibility(View.GONE);
                mJCVideoPlayerStandard.setUp(info.vedio.url, info.title);
                Picasso.with(this).load(info.mainImg).into(mJCVideoPlayerStandard.ivThumb);
            }else{
                mJCVideoPlayerStandard.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                setUpWebView();
            }
        }else{
            mWebView.setVisibility(View.GONE);
            mJCVideoPlayerStandard.setVisibility(View.GONE);
        }
        return headView;
    }

    /**
     * Reached only when info.vedio is set. JavaScript and plugins are switched on before loading
     * info.vedio.url, and the cache mode call runs only on KitKat and later.
     */
    private void setUpWebView(){
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        settings.setPluginState(WebSettings.PluginState.ON);
        YouzanWebViewClient webViewClient = new YouzanWebViewClient();
        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(info.vedio.url);
    }

    /**
     * Every override only delegates to WebViewClient; because a client is set, the WebView loads
     * links itself rather than handing them to another app.
     */
    private class YouzanWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void initData(){

    }
    /**
     * Builds the block shown under the article list: the comment count label, the comment list,
     * and a load-more row appended to that list.
     */
    private View initFooterView(){
        View view = ViewUtils.newVew(ArticleDetialActivity.this,R.layout.article_detial_list_footer_view,null);
        mCmtTotalTextView = (TextView) view.findViewById(R.id.article_total_cmt_lable);
        mCmtListView = (MyListview)view.findViewById(R.id.article_cmt_listview);
        mCmtView = view.findViewById(R.id.cmt_view);
        footerLayout = ViewUtils.newVew(ArticleDetialActivity.this, R.layout.artrcle_list_footer, null);
        mCmtListView.addFooterView(footerLayout);
        mCmtAdapter = new ArticleCmtAdapter(list,ArticleDetialActivity.this);
        mCmtListView.setAdapter(mCmtAdapter);
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loads the next page only while fewer comments are shown than total and none is
                // loading. For example, with total 25 and size 10, taps fetch page 2 (20 shown)
                // and page 3 (25 shown), and then onFinish hides the row.
                if (list.size() < total) {
                    if (!loadingNextPage) {
                        page++;
                        initCmt();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Reads the article JSON from the "info" extra; a parse error is dropped, leaving info null.
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        String json = bundle.getString("info");
        try {
            info = JSON.parseObject(json,ArticleInfo.class);
        }catch (Exception e){

        }
    }
    private void initCmt(){
        // Set before the request, so footer taps are ignored until onFinish clears it.
        loadingNextPage = true;
        HttpUtilNew.getInstance().get(getUrl(),null,new HttpCallback(){

            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                    // A result code of "00000" marks success; any other code shows the server
                    // message.
                    if ("00000".equals(resultModel.code)) {
                        List<CmtInfo> temp = JSON.parseArray(json.getString("rows"),CmtInfo.class);
                        // Page 1 replaces the list, so a reload after posting does not duplicate
                        // comments; later pages append.
                        if(page == 1){
                            list.clear();
                        }
                        list.addAll(temp);
                        mCmtAdapter.notifyDataSetChanged();
                        total = json.getInteger("total");
                        mCmtTotalTextView.setText("全部评论 "+total);
                    } else {
                        showToast(resultModel.message);
                        // Rejected and unparsable responses roll page back the same way a network
                        // error does, never below 1.
                        if (page > 1) page--;
                    }
                } catch (Exception e) {
                    showJsonEToast();
                    if (page > 1) page--;
                }

            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {
                // The page that failed is asked for again on the next load.
                if (page > 1) page--;
                showJsonEToast();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingNextPage = false;
                // Runs after success and failure alike. The comment section shows only when it has
                // comments, and the load-more row only while more remain.
                if (list.size() == 0) {
                    mCmtView.setVisibility(View.GONE);
                } else {
                    mCmtView.setVisibility(View.VISIBLE);
                }
                if(list.size()<total){
                    footerLayout.setVisibility(View.VISIBLE);
                }else{
                    footerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /***
     * 获取评论的url
     */
    private String getUrl(){
        // For example, page 2, size 10 and article id 7 give
        // /api/reply?page=2&size=10&objectId=7&objectType=1, the same object type 1 that sendCmt
        // and addCollect send.
        StringBuffer sb = new StringBuffer();
        sb.append("/api/reply?").append("page=").append(page).append("&")
                .append("size=").append(size).append("&")
                .append("objectId=").append(info.id).append("&")
                .append("objectType=").append(1);
        return sb.toString();
    }


    public void showToast(String message) {
        // Skipped while the activity is finishing and when the server sent no message.
        if(!isFinishing()&&message!=null){

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
    public void showJsonEToast() {
        showToast("获取数据失败，请重试");
    }
    public void sendCmt(){
        ReplyRequst request = new ReplyRequst();
        request.content = cmtEditText.getText().toString().trim();
        request.objectType = "1";
        request.objectId = info.id;
        if(!TextUtils.isEmpty(toMemberId)) {
            request.toMemberId = toMemberId;
        }
        HttpUtilNew.getInstance().post("/api/reply/add", request, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    ResultModel resultModel = JSON.parseObject(JSON.parseObject(responseContent).getString("result"), ResultModel.class);
                    // Only a "00000" result clears the box and reloads comments; other codes show
                    // the server message, and parse errors are dropped.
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

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared whatever the outcome, so the next comment is not sent to the same
                // member.
                toMemberId = "";
            }
        });
    }

    private void afterCmtSend(){
        // Tells the starting screen a comment was posted, then resets to page 1 so initCmt
        // replaces the list with a fresh first page.
        setResult(RESULT_OK);
        cmtEditText.setText("");
        page =1;
        initCmt();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity's own teardown runs.
        if(mWebView!=null){
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    public void addCollect() {
        ArticleCollectMannage mannage = new ArticleCollectMannage();
        AddCollectRequst request = new AddCollectRequst();
        request.objectId = info.id;
        request.objectType = "1";
        mannage.addCollect(request, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    ResultModel resultModel = JSON.parseObject(JSON.parseObject(responseContent).getString("result"), ResultModel.class);
                    if ("00000".equals(resultModel.code)) {
                        // The icon is chosen from the state before the flip: a success while
                        // uncollected shows the liked icon, then isCollect is inverted so the next
                        // success reverses it.
                        if(!info.isCollect){
                            like_btn.setBackgroundResource(R.drawable.ic_home_liked);
                        }else{
                            like_btn.setBackgroundResource(R.drawable.ic_home_like_w);
                        }
                        info.isCollect = !info.isCollect;

                    } else {
                        showToast(resultModel.message);
                    }
                } catch (Exception e) {
                    showJsonEToast();
                }
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {
                showJsonEToast();
            }
        });
    }
}
