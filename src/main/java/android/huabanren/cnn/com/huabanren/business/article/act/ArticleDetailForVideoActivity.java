/*
 * Shows one article whose header can hold a video player, with the article's content items in a
 * list and a paged comment section in that list's footer. The article arrives as JSON in the
 * launching intent and is parsed first, because view setup reads its counts and favourite flag. A
 * detail request then replaces the content items and the article and fills the header. Comments
 * load page by page into a list shared with the comment adapter, and reload from page one after a
 * comment is sent or an AddArticleEvent arrives. Like, share, comment and fullscreen controls
 * drive server requests, other screens and the player's orientation handling.
 */
package android.huabanren.cnn.com.huabanren.business.article.act;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.article.adapter.ArticleCmtAdapter;
import android.huabanren.cnn.com.huabanren.business.article.adapter.ArticleDetailAdapter;
import android.huabanren.cnn.com.huabanren.business.article.event.AddArticleEvent;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.topic.helper.CollectHelper;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.AddCollectRequst;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleContentModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleInfo;
import android.huabanren.cnn.com.huabanren.domain.model.article.CmtInfo;
import android.huabanren.cnn.com.huabanren.domain.model.article.ReplyRequest;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.huabanren.cnn.com.huabanren.view.listview.MyListview;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.share.ShareInfo;
import cn.sharesdk.share.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melnykov.fab.FloatingLayout;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.SampleListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.LandLayoutVideo;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleDetailForVideoActivity extends AppCompatActivity implements ApiUtil {
    private ListView mListView;
    private MyListview mCmtListView;
    public RoundedImageView srcImage;
    private TextView sorTextView, titleTextView, contentTextView;
    private CircularProgressView mCircularProgressView;
    /**
     * page is the 1-based comment page that getUrl requests next; size is fixed at 10 rows per
     * page.
     */
    private int page = 1, size = 10;
    /**
     * Comment count from the last successful page load; onFinish and the footer click compare it
     * with list.size() to decide whether more pages exist.
     */
    private int total;
    private TextView mLikeBtn;
    private TextView mCmtBtn;
    private FloatingLayout mFloatingBtn;
    /**
     * Backing list for mCmtAdapter: pages are appended to it, and it is cleared when page 1 loads.
     */
    private List<CmtInfo> list;
    private TextView mCmtTotalTextView;
    private View headView;
    private WebView mWebView;
    View mCmtView;
    private TextView mReadNum;
    private TextView mCmtNum;
    private EditText cmtEditText;
    private ImageButton sendCmtBtn;
    private int object_type;
    private String object_id;
    private ImageButton mShareBtn;
    /**
     * Set from the intent in getData and replaced by the detail response in initData; views and
     * requests read its id, counts, flags and media URLs.
     */
    private ArticleInfo info;
    private TextView topTextView;
    /**
     * Shared with mAdapter, so it is cleared and refilled in place rather than replaced, and
     * notifyDataSetChanged sees the new rows.
     */
    public List<ArticleContentModel> itemList;
    /**
     * True while a comment request is in flight, so a second footer click cannot stack another
     * page increment.
     */
    private boolean loadingNextPage = false;
    private ArticleDetailAdapter mAdapter;
    private ArticleCmtAdapter mCmtAdapter;
    View footerLayout;


    /**
     * isPlay turns true once the player reports onPrepared; together with isPause it gates the
     * rotation handling in onConfigurationChanged.
     */
    private boolean isPlay;
    private boolean isPause;
    private LandLayoutVideo detailPlayer;
    /**
     * Created only in initPlayer, so it stays null for articles without a video; every later use
     * checks for null.
     */
    OrientationUtils orientationUtils;
    String url = "http://www.tudou.com/programs/view/html5embed.action?type=0&code=y-7VEM1Nxo0&lcode=&resourceId=0_06_05_99";

    /**
     * The caller passes the article as a JSON string; it is stored under the "info" extra that
     * getData reads back.
     */
    public static void launch(Activity context, String info) {
        Intent intent = new Intent(context, ArticleDetailForVideoActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: getData must run before initView, because initView and initFooterView
        // read info, and initCmt builds its URL from info.id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_article_detial_video);
        getData();
        initView();
        initData();
        initCmt();
    }

    private void initView() {
        list = new ArrayList<>();
        topTextView = (TextView) findViewById(R.id.top_text_view_text);
        mListView = (ListView) findViewById(R.id.listview);
        // Header and footer are added before setAdapter, since older ListView versions reject
        // header views added after an adapter is set.
        mListView.addHeaderView(getHeaderView());
        mListView.addFooterView(initFooterView());
        mAdapter = new ArticleDetailAdapter(this, itemList);
        mListView.setAdapter(mAdapter);
        mFloatingBtn = (FloatingLayout) findViewById(R.id.floating_btn);
        mLikeBtn = (TextView) findViewById(R.id.detail_like);
        mCmtBtn = (TextView) findViewById(R.id.detail_cmt);
        cmtEditText = (EditText) findViewById(R.id.article_cmt_input);
        sendCmtBtn = (ImageButton) findViewById(R.id.cmt_btn);
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This view is the share control; mShareBtn below is bound to the same id.
        findViewById(R.id.like_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });


        sendCmtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or whitespace-only input only shows a toast; without a login the login
                // screen opens and the typed text stays in the box.
                if (TextUtils.isEmpty(cmtEditText.getText().toString().trim())) {
                    showToast("请输入内容");
                } else {
                    if (UserInfoMannage.getInstance().hasLogined()) {
                        sendCmt();
                    } else {
                        startActivity(new Intent(ArticleDetailForVideoActivity.this, LoginMainActivity.class));
                    }

                }
            }
        });

        mShareBtn = (ImageButton) findViewById(R.id.like_btn);

        // Icon and counts come from the intent article here; later only addCollect changes the
        // icon, and the counts are not refreshed.
        if (info.isCollect) {
            mLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_liked, 0, 0, 0);
        } else {
            mLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_like, 0, 0, 0);
        }
        mLikeBtn.setText(info.likeNum + "");
        mCmtBtn.setText(info.replyNum + "");
        mFloatingBtn.attachToListView(mListView);
        mLikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoMannage.getInstance().hasLogined()) {
                    addCollect();
                } else {
                    startActivity(new Intent(ArticleDetailForVideoActivity.this, LoginMainActivity.class));
                }

            }
        });
        mCmtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoMannage.getInstance().hasLogined()) {
                    // Opens the separate comment composer with the article id, object type 1 and
                    // -1.
                    AddCmtActivity.launch(ArticleDetailForVideoActivity.this, info.id, 1, -1);
                } else {
                    startActivity(new Intent(ArticleDetailForVideoActivity.this, LoginMainActivity.class));
                }
            }
        });
        // Registration pairs with the unregister in onDestroy and lets onEventMainThread receive
        // AddArticleEvent.
        EventBus.getDefault().register(this);
    }

    private View getHeaderView() {
        // Only inflates and caches the header's views; their content is filled by setHeadView once
        // the detail request succeeds.
        headView = ViewUtils.newVew(this, R.layout.article_detial_top_view, null);
        sorTextView = (TextView) headView.findViewById(R.id.article_item_src);
        titleTextView = (TextView) headView.findViewById(R.id.article_item_title);
        contentTextView = (TextView) headView.findViewById(R.id.article_item_content);
        srcImage = (RoundedImageView) headView.findViewById(R.id.article_item_src_image);
        mWebView = (WebView) headView.findViewById(R.id.article_webview);
        detailPlayer = (LandLayoutVideo) headView.findViewById(R.id.custom_videoplayer_standard);
        return headView;
    }

    private void setHeadView() {
        // The WebView is hidden in both branches; the player is shown only when vedioUrl is
        // non-null, otherwise it is hidden as well.
        if (info.vedioUrl != null) {
            mWebView.setVisibility(View.GONE);
            initPlayer();
        } else {
            mWebView.setVisibility(View.GONE);
            detailPlayer.setVisibility(View.GONE);
        }
        titleTextView.setText(info.title);
        contentTextView.setText(info.description);
        if (info.source != null) {
            Glide.with(this).load(info.source.logo).into(srcImage);
            // The source line combines the source name and creation time through ToolUtil; it is
            // left untouched when the article has no source.
            sorTextView.setText(ToolUtil.getSorText(info.source.name, info.created));
        }

    }

    private void initPlayer() {
        // Sets the video URL and title, loads the main image as a center-cropped thumbnail, and
        // keeps rotation disabled until playback is prepared.
        detailPlayer.setVisibility(View.VISIBLE);
        detailPlayer.setUp(info.vedioUrl, false
                , null, info.title);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        detailPlayer.setThumbImageView(imageView);

        Glide.with(this).load(info.mainImg).centerCrop().into(imageView);

        resolveNormalVideoUI();

        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);

        detailPlayer.setIsTouchWiget(true);
        //关闭自动旋转
        detailPlayer.setRotateViewAuto(false);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.setNeedLockFull(true);
        // A fullscreen tap rotates through orientationUtils first and then opens the player's
        // fullscreen window.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(ArticleDetailForVideoActivity.this, true, true);
            }
        });

        detailPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                // Leaving fullscreen returns the screen to portrait.
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });

        // Locking the player disables orientation tracking and unlocking turns it back on, so
        // rotation is ignored while the lock holds.
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }


    /**
     * Loads info.vedioUrl into the header WebView with JavaScript and plugins enabled; the cache
     * mode is only set on KitKat and later.
     */
    private void setUpWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        settings.setPluginState(WebSettings.PluginState.ON);

        mWebView.setWebViewClient(new YouzanWebViewClient());
        mWebView.loadUrl(info.vedioUrl);



    }

    /**
     * Each override defers to WebViewClient; setting a client at all keeps link navigation inside
     * the WebView instead of handing it to another app.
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

    /**
     * Relative detail path for the current article, e.g. id 42 gives "/api/article/detail/42".
     */
    public String getDetailUrl() {

        return "/api/article/detail/" + info.id;
    }

    private View initFooterView() {


        // Builds the comment section that sits in the main list's footer: a total label, a nested
        // comment list and read/comment counts.
        View view = ViewUtils.newVew(this, R.layout.article_detial_list_footer_view, null);

        mCmtTotalTextView = (TextView) view.findViewById(R.id.article_total_cmt_lable);
        mCmtListView = (MyListview) view.findViewById(R.id.article_cmt_listview);
        mCmtView = view.findViewById(R.id.cmt_view);
        mReadNum = (TextView) view.findViewById(R.id.article_item_loke_num);
        mCmtNum = (TextView) view.findViewById(R.id.article_item_cmt_num);


        footerLayout = ViewUtils.newVew(this, R.layout.artrcle_list_footer, null);
        mCmtListView.addFooterView(footerLayout);
        mCmtAdapter = new ArticleCmtAdapter(list, this);
        mCmtListView.setAdapter(mCmtAdapter);

        // Tapping the "more" row requests the next page only while fewer comments than total are
        // loaded and no request is pending.
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() < total && !loadingNextPage) {
                    page++;
                    initCmt();
                }
            }
        });

        mReadNum.setText(info.readNum + "");
        mCmtNum.setText(info.replyNum + "");
        return view;
    }

    private void getData() {
        itemList = new ArrayList<>();
        // Content items carried in the intent article seed itemList, so content shows before the
        // detail request returns.
        String infoJson = getIntent().getExtras().getString("info");
        try {
            this.info = JSON.parseObject(infoJson, ArticleInfo.class);
            if (this.info.itemList != null) {
                itemList.addAll(this.info.itemList);
            }

        } catch (Exception e) {
        }
    }


    /**
     * 获取评论列表
     */
    private void initCmt() {
        // Flag set before the request; onFinish clears it after success or failure, so the footer
        // click can page again.
        loadingNextPage = true;
        HttpUtilNew.getInstance().get(this.getUrl(), null, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                    if ("00000".equals(resultModel.code)) {
                        List<CmtInfo> temp = JSON.parseArray(json.getString("rows"), CmtInfo.class);
                        // Page 1 replaces the list, so a reload after sending a comment does not
                        // duplicate rows; later pages append.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(temp);
                        mCmtAdapter.notifyDataSetChanged();
                        // total is read after the append, and onFinish uses it to decide whether
                        // the "more" row stays visible.
                        total = json.getInteger("total");
                        mCmtTotalTextView.setText("全部评论 " + total);

                    } else {
                        showToast(resultModel.message);
                        // A server error code or a malformed response steps page back, like a
                        // network failure does.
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

                // With no comments the whole comment section is hidden.
                if (list.size() == 0) {
                    mCmtView.setVisibility(View.GONE);
                } else {
                    mCmtView.setVisibility(View.VISIBLE);
                }
                // Example with total 25: after pages 1 and 2 the list holds 20 and the row stays;
                // page 3 brings 25 and it hides.
                if (list.size() < total) {
                    footerLayout.setVisibility(View.VISIBLE);
                } else {
                    footerLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    private String getUrl() {
        // Example: page 2 for article 42 builds
        // "/api/reply?page=2&size=10&objectId=42&objectType=1".
        StringBuffer sb = new StringBuffer();
        sb.append("/api/reply?")
                .append("page=")
                .append(page)
                .append("&")
                .append("size=")
                .append(size)
                .append("&")
                .append("objectId=")
                .append(info.id)
                .append("&")
                .append("objectType=")
                .append(1);
        return sb.toString();
    }

    public void showToast(String message) {
        // Network callbacks can arrive after the screen is closing; toasts are skipped then, and a
        // null server message is skipped too.
        if (!isFinishing() && message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showJsonEToast() {
        showToast("获取数据失败，请重试");
    }

    /**
     * -1 means no reply target; sendCmt sets request.toMemberId only for another value.
     */
    private int toMemberId = -1;

    /**
     * 发送评论
     */
    public void sendCmt() {
        // The trimmed input is posted as a type-1 reply to this article; only a "00000" result
        // code counts as success.
        ReplyRequest request = new ReplyRequest();
        request.content = cmtEditText.getText().toString().trim();
        request.objectType = "1";
        request.objectId = info.id;
        if (toMemberId != -1) {
            request.toMemberId = toMemberId;
        }
        HttpUtilNew.getInstance().
                post("/api/reply/add", request, new HttpCallback() {
                    @Override
                    public void onSuccess(String responseContent) {
                        try {

                            JSONObject json = JSON.parseObject(responseContent);
                            ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                            if ("00000".equals(resultModel.code)) {
                                // On success afterCmtSend clears the input and reloads comments
                                // from page 1; other codes show the server message and keep the
                                // text.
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
                        // The reply target is reset after every request, successful or not, so it
                        // does not carry over to the next comment.
                        toMemberId = -1;
                    }
                });
    }


    private void afterCmtSend() {
        // Reports RESULT_OK to the launching screen, clears the input and reloads the first
        // comment page so the new comment appears.
        this.setResult(RESULT_OK);
        cmtEditText.setText("");
        page = 1;
        initCmt();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and nulled, all player videos are released, and the orientation
        // listener is dropped before the activity goes.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        EventBus.getDefault().unregister(this);

        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        super.onDestroy();
    }

    /**
     * Sends the same add request whether or not the article is already a favourite; on success the
     * icon is chosen from the old flag and then the flag is flipped.
     */
    public void addCollect() {
        AddCollectRequst request = new AddCollectRequst();
        request.objectId = info.id;
        request.objectType = "1";
        CollectHelper.addCollect(request, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                    if ("00000".equals(resultModel.code)) {
                        if (!info.isCollect) {
                            mLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_liked, 0, 0, 0);
                        } else {
                            mLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_like, 0, 0, 0);
                        }
                        // Flipping after the icon choice keeps both consistent, e.g. false shows
                        // the liked icon and becomes true; the like count text is unchanged.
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


    private void initData() {
        // Replaces items and the article only when the response has at least one item; otherwise
        // the header stays unfilled.
        HttpUtilNew.getInstance().
                get(this.getDetailUrl(), null, new HttpCallback() {
                    @Override
                    public void onSuccess(String responseContent) {
                        try {
                            JSONObject json = JSON.parseObject(responseContent);
                            ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                            if ("00000".equals(resultModel.code)) {
                                ArticleInfo temp = JSON.parseObject(json.getString("data"), ArticleInfo.class);
                                if (temp != null && temp.itemList.size() > 0) {
                                    itemList.clear();
                                    // A missing itemList throws inside the try and ends in the
                                    // failure toast; network errors show nothing.
                                    itemList.addAll(temp.itemList);
                                    mAdapter.notifyDataSetChanged();
                                    // info is replaced before setHeadView, which reads vedioUrl,
                                    // title, description and source from it.
                                    info = temp;
                                    setHeadView();
                                }
                            } else {
                                showToast(resultModel.message);
                            }
                        } catch (Exception e) {
                            showJsonEToast();
                        }
                    }

                    @Override
                    public void onNetError(int statusCode, String errorMessage) {

                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddArticleEvent event) {
        // Runs on the main thread because it touches views; any AddArticleEvent reloads the
        // comments from page 1.
        page = 1;
        initCmt();
    }


    private void share() {

        // Share text, link, title and image all come from the current info, so after initData they
        // reflect the detail response.
        ShareInfo share = new ShareInfo();
        share.mText = info.description;
        share.mUrl = info.shareUrl;
        share.mTitle = info.title;
        share.mImageUrl = info.mainImg;
        ShareUtils.showShare(this, share, getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // The screen returns to portrait first; if the player was fullscreen, backFromWindowFull
        // leaves it and consumes the press.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isPause blocks rotation handling while the screen is not in the foreground.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!detailPlayer.isIfCurrentIsFullscreen()) {
                    detailPlayer.startWindowFullscreen(this, true, true);
                }
            } else {
                if (detailPlayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
            }
        }
    }

    private void resolveNormalVideoUI() {
        // Inline mode hides the title and back button; the title text is still set on the hidden
        // view.
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getTitleTextView().setText(info.title);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }
}
