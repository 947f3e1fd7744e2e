/*
 * Shows one article in a zooming list. The list has a header with title, description and source,
 * rows for the article's content items, and a footer that pages through comments. The article
 * arrives as JSON in the "info" extra. onCreate parses it, builds the views from it, refreshes the
 * content items from the server and loads the first comment page, in that order. page, total,
 * loadingNextPage and list are shared by the load-more footer, the comment loader, the send path
 * and the EventBus handler. Like, comment, send and collect actions send users who are not logged
 * in to the login screen first.
 */
package android.huabanren.cnn.com.huabanren.business.article.act;

import android.content.Intent;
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
import android.huabanren.cnn.com.huabanren.view.pulltozoomlist.PullToZoomListView;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文章详情页
 */
public class ArticleDetailActivity extends AppCompatActivity implements ApiUtil {
  private TextView sorTextView,titleTextView,contentTextView,topTextView;
  private ImageView topicImageView;

  private ArticleInfo info;
  View footerLayout;

  public RoundedImageView srcImage;

  /**
   * 评论的listview
   */
  private MyListview mCmtListView;
  private ArticleCmtAdapter mCmtAdapter;
  private WebView mWebView;


  // 评论
  View mCmtView;
  //评论个数
  private TextView mCmtTotalTextView;
  /**
   * 页数
   */
  private int page = 1;
  /**
   * Comments are requested ten per page; total is the server's full comment count and decides
   * whether more pages remain.
   */
  private int size = 10;
  private int total;
  /**
   * Set while a comment request is in flight so that a footer tap cannot start a second load of
   * the next page.
   */
  private boolean loadingNextPage = false;


  private String object_id;
  private int object_type;

  private PullToZoomListView mListView;
  private ArticleDetailAdapter mAdapter;
  private FloatingLayout mFloatingBtn;
  private TextView mLikeBtn;
  private TextView mCmtBtn;
  private ImageButton mShareBtn;
  private TextView mReadNum;
  private TextView mCmtNum;
  private CircularProgressView mCircularProgressView;

  private EditText cmtEditText;

  private List<CmtInfo> list;
  public List<ArticleContentModel> itemList;

  private View headView;

  String url = "http://www.tudou.com/programs/view/html5embed.action?type=0&code=y-7VEM1Nxo0&lcode=&resourceId=0_06_05_99";


  /**
   * getData must run first because initView reads info and hands itemList to the adapter; initData
   * and initCmt then need info.id for their URLs.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_article_detial);
    getData();
    initView();
    initData();
    initCmt();
  }


  private void initView() {
    list = new ArrayList<>();


    topTextView = (TextView) findViewById(R.id.top_text_view_text);
    mListView = (PullToZoomListView) findViewById(R.id.listview);

    // The zooming image is the list's own header view; the article header and comment footer are
    // added before setAdapter, as older ListView versions require.
    topicImageView = mListView.getHeaderView();
    topicImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    mListView.addHeaderView(getHeaderView());
    mListView.addFooterView(initFooterView());


    mAdapter = new ArticleDetailAdapter(this,itemList);
    mListView.setAdapter(mAdapter);

    // These TextViews exist only after getHeaderView above has inflated the header and assigned
    // them.
    titleTextView.setText(info.title);
    contentTextView.setText(info.description);

    mFloatingBtn = (FloatingLayout)findViewById(R.id.floating_btn);
    mLikeBtn = (TextView) findViewById(R.id.detail_like);
    mCmtBtn = (TextView) findViewById(R.id.detail_cmt);

    Glide.with(this).load(info.mainImg).into(topicImageView);

    if(info.source != null) {
      Glide.with(this).load(info.source.logo).into(srcImage);
      sorTextView.setText(ToolUtil.getSorText(info.source.name,info.created));
    }

    cmtEditText = (EditText) findViewById(R.id.article_cmt_input);
    sendCmtBtn = (ImageButton) findViewById(R.id.cmt_btn);

    findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });


    findViewById(R.id.like_btn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        share();
      }
    });



    sendCmtBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Whitespace-only input counts as empty and only shows a prompt; otherwise a logged-in
        // user sends and anyone else is taken to login.
        if (TextUtils.isEmpty(cmtEditText.getText().toString().trim())) {
          showToast("请输入内容");
        } else {
          if (UserInfoMannage.getInstance().hasLogined()) {
            sendCmt();
          } else {
            startActivity(new Intent(ArticleDetailActivity.this, LoginMainActivity.class));
          }
        }
      }
    });

    mShareBtn = (ImageButton) findViewById(R.id.like_btn);
    // The icon starts from the article's collected flag and is flipped later by addCollect on each
    // successful request.
    if(info.isCollect){
      mLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_liked, 0, 0, 0);
    }else {
      mLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_like, 0, 0, 0);
    }
    mLikeBtn.setText(info.likeNum+"");
    mCmtBtn.setText(info.replyNum+"");
    mFloatingBtn.attachToListView(mListView);

    mLikeBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (UserInfoMannage.getInstance().hasLogined()) {
          addCollect();
        } else {
          startActivity(new Intent(ArticleDetailActivity.this, LoginMainActivity.class));
        }
      }
    });
    mCmtBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
          if (UserInfoMannage.getInstance().hasLogined()) {
            // Comment type 1 with target member -1 opens the comment screen for the article itself
            // rather than a reply to a member.
            AddCmtActivity.launch(ArticleDetailActivity.this,info.id,1,-1);
          } else {
            startActivity(new Intent(ArticleDetailActivity.this, LoginMainActivity.class));
          }
        }
    });

    // Registration here is matched by the unregister in onDestroy, so AddArticleEvent posts reach
    // this screen only while it exists.
    EventBus.getDefault().register(this);
  }


  private View getHeaderView() {
    headView = ViewUtils.newVew(this,R.layout.article_detial_top_view,null);
    sorTextView = (TextView) headView.findViewById(R.id.article_item_src);
    titleTextView = (TextView) headView.findViewById(R.id.article_item_title);
    contentTextView = (TextView) headView.findViewById(R.id.article_item_content);
    srcImage =(RoundedImageView) headView.findViewById(R.id.article_item_src_image);
    mWebView = (WebView) headView.findViewById(R.id.article_webview);

    return headView;
  }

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
   * 有赞的webviewClient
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
   * For an article id of 42 this gives "/api/article/detail/42".
   */
  public String getDetailUrl() {
    return "/api/article/detail/" + info.id;
  }

  private View initFooterView() {
    View view = ViewUtils.newVew(this,R.layout.article_detial_list_footer_view,null);

    mCmtTotalTextView = (TextView) view.findViewById(R.id.article_total_cmt_lable);
    mCmtListView = (MyListview) view.findViewById(R.id.article_cmt_listview);

    mCmtView = view.findViewById(R.id.cmt_view);
    mReadNum =(TextView) view.findViewById(R.id.article_item_loke_num);
    mCmtNum =(TextView) view.findViewById(R.id.article_item_cmt_num);


    // This footer sits inside the comment list and acts as a "load more" control; initCmt's
    // onFinish shows it only while more comments remain.
    footerLayout = ViewUtils.newVew(this,R.layout.artrcle_list_footer,null);
    mCmtListView.addFooterView(footerLayout);
    mCmtAdapter = new ArticleCmtAdapter(list,this);
    mCmtListView.setAdapter(mCmtAdapter);


    footerLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // With total 25, pages 1 and 2 leave 20 comments, so a tap loads page 3; the list then
        // holds 25 and the footer is hidden.
        if (list.size() < total) {
          if (!loadingNextPage) {
            page++;
            initCmt();
          }
        }
      }
    });


    mReadNum.setText(info.readNum+"");
    mCmtNum.setText(info.replyNum+"");
    return view;
  }


  @Override
  protected void onDestroy() {
    // 销毁WebView
    if (mWebView != null) {
      // The WebView is destroyed before the activity finishes tearing down, and the field is
      // cleared so it is not used afterwards.
      mWebView.destroy();
      mWebView = null;
    }
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }



  /**
   * itemList is always created, even if parsing fails. A parse error is swallowed and leaves info
   * null.
   */
  private void getData() {
    itemList = new ArrayList<>();
    String str  = getIntent().getExtras().getString("info");
    try {
      info = JSON.parseObject(str,ArticleInfo.class);
      if(info.itemList!=null){
        itemList.addAll(info.itemList);
      }
    } catch (Exception e) {}
  }

  private void initCmt() {
    // Cleared again in onFinish; while it is set, footer taps do not advance the page.
    loadingNextPage = true;
    HttpUtilNew.getInstance().get(getUrl(), null, new HttpCallback() {
      @Override public void onSuccess(String responseContent) {
        try {
          JSONObject json = JSON.parseObject(responseContent);
          ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
          if ("00000".equals(resultModel.code)) {
            List<CmtInfo> temp = JSON.parseArray(json.getString("rows"), CmtInfo.class);
            // Page 1 replaces the list, which is how a reload after sending a comment shows the
            // new one; later pages append.
            if (page == 1) {
              list.clear();
            }
            list.addAll(temp);
            mCmtAdapter.notifyDataSetChanged();
            total = json.getInteger("total");
            mCmtTotalTextView.setText("全部评论 "+total);
          } else {
            showToast(resultModel.message);
            // The page number is stepped back so the next footer tap asks for the same page again
            // instead of skipping it.
            if (page > 1) page--;
          }
        } catch (Exception e) {
          showJsonEToast();
          if (page > 1) page--;
        }
      }

      @Override public void onNetError(int statusCode, String errorMessage) {
        // The page that failed is asked for again on the next load.
        if (page > 1) page--;
        showJsonEToast();
      }

      // The comment section is hidden when there are no comments, and the load-more footer is
      // shown only while fewer than total have been loaded.
      @Override public void onFinish() {
        super.onFinish();
        loadingNextPage = false;
        if(list.size()==0) {
         mCmtView.setVisibility(View.GONE);
        } else {
         mCmtView.setVisibility(View.VISIBLE);
        }
        if (list.size() < total) {
          footerLayout.setVisibility(View.VISIBLE);
        } else {
          footerLayout.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * With page 2, size 10 and article id 42 this builds
   * "/api/reply?page=2&size=10&objectId=42&objectType=1"; objectType 1 matches the value sendCmt
   * and addCollect send.
   */
  private String getUrl() {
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
    // Toasts are skipped once the activity is finishing, since callbacks can arrive after the user
    // has left, and also for null messages.
    if (isFinishing() || message == null) {
      return;
    }
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  public void showJsonEToast() {
    showToast("获取数据失败，请重试");
  }
  private ImageButton sendCmtBtn;
  /**
   * The trimmed input is sent as a comment on this article. toMemberId is attached only when it is
   * not -1, and onFinish resets it so a reply target applies to one send.
   */
  public void sendCmt() {
    ReplyRequest request = new ReplyRequest();
    request.content =cmtEditText.getText().toString().trim();
    request.objectType = "1";
    request.objectId =info.id;
    if(toMemberId!=-1) {
      request.toMemberId = toMemberId;
    }

    HttpUtilNew.getInstance().post("/api/reply/add", request, new HttpCallback() {
      @Override public void onSuccess(String responseContent) {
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

      @Override public void onNetError(int statusCode, String errorMessage) {
      }

      @Override public void onFinish() {
        super.onFinish();
        toMemberId = -1;
      }
    });
  }



  private void afterCmtSend() {
    // RESULT_OK tells a caller that started this screen for a result that a comment was added; the
    // list then reloads from page 1.
    setResult(RESULT_OK);
    cmtEditText.setText("");
    page = 1;
    initCmt();
  }

  /**
   * The same request is sent whether or not the article is already collected; on success the icon
   * is chosen from the old flag and the flag is then flipped. For example, false shows the liked
   * icon and becomes true.
   */
  public void addCollect() {
    AddCollectRequst request = new AddCollectRequst();
    request.objectId = info.id;
    request.objectType = "1";
    CollectHelper.addCollect(request, new HttpCallback() {
      @Override public void onSuccess(String responseContent) {
        try {
          JSONObject json = JSON.parseObject(responseContent);
          ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
          if ("00000".equals(resultModel.code)) {
            if(!info.isCollect) {
              mLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_liked, 0, 0, 0);
            }else{
              mLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_like, 0, 0, 0);
            }
            info.isCollect = !info.isCollect;
          } else {
            showToast(resultModel.message);
          }
        } catch (Exception e) {
          showJsonEToast();
        }
      }

      @Override public void onNetError(int statusCode, String errorMessage) {
        showJsonEToast();
      }
    });
  }

  /**
   * The content items are replaced only when the server returns a non-empty list; otherwise the
   * items from the intent stay. A null itemList in the response throws inside the try and shows
   * the error toast.
   */
  private void initData() {
    HttpUtilNew.getInstance().get(getDetailUrl(), null, new HttpCallback() {
      @Override public void onSuccess(String responseContent) {
        try {
          JSONObject json = JSON.parseObject(responseContent);
          ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
          if ("00000".equals(resultModel.code)) {
            ArticleInfo temp = JSON.parseObject(json.getString("data"), ArticleInfo.class);
            if(temp != null && temp.itemList.size()>0){
              itemList.clear();
              itemList.addAll(temp.itemList);
              mAdapter.notifyDataSetChanged();
            }
          } else {
            showToast(resultModel.message);
          }
        } catch (Exception e) {
          showJsonEToast();
        }
      }

      @Override public void onNetError(int statusCode, String errorMessage) {
      }

    });
  }

  /**
   * Delivered on the main thread, so it can safely reset the page and reload comments from the
   * start, replacing the list.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(AddArticleEvent event) {
    page = 1;
    initCmt();
  }

  /**
   * The share sheet uses the article's description, share link, title and main image.
   */
  private void share(){
    ShareInfo share = new ShareInfo();
    share.mText = info.description;
    share.mUrl = info.shareUrl;
    share.mTitle = info.title;
    share.mImageUrl = info.mainImg;
    ShareUtils.showShare(this,share,getSupportFragmentManager());
  }

  /**
   * -1 means the next comment is not a reply to a member; sendCmt leaves out the target then, and
   * its onFinish restores -1.
   */
  private int toMemberId = -1;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }
}
