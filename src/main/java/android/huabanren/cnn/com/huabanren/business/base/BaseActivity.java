/*
 * Base for the app's activities, providing title-bar wiring, toasts, a progress dialog, a paging
 * footer, a reload layout and Umeng page analytics. Subclasses implement initData, which
 * onRefreshing runs after switching on the refresh spinner, and onRightBtnClick, which initTopTile
 * binds to the right button. The paging counters and view fields are public and filled in by
 * subclasses. initTopTile looks views up by id, so it must run after the content view is set.
 * initFooterView must run before loadingMore changes anything.
 */
package android.huabanren.cnn.com.huabanren.business.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.util.SharedPreferencesUtil;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.demievil.library.RefreshLayout;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity{
	protected TextView rightBtn;

	public Context mContext;                   //	全局context
	public TextView topTitleView;
	public Button doneBtn;
	public ImageButton leftBtn;


	public String device = "android";
	public String version;
	public ProgressDialog mProgressDialog;
	public int page = 1;
	public int size = 10;
	public int total = 0;

	public boolean loadingNextPage = false;

	public View footerLayout;
	public Button reloadButton;
	public RelativeLayout noNetLayout; //网络错误时，显示重新加载页面
	public RelativeLayout mFooterViewLoading;
	public TextView noDataTextView;
	public ImageView goSetImageview; //找不到网络时，跳转到setting中的图片
	public LinearLayout topView;            //顶部view
	public TextView loadMoreTextView;
	public ProgressBar load_progress_bar;

	public FooterView footerViewNow; //当前显示的尾部类型

	public RefreshLayout mRefreshLayout;

	public CircularProgressView mCircularProgressView;

	/**
	 * Possible states of the list footer during paged loading.
	 */
	public static enum FooterView {
		MORE, LOADING, NO_CONNECTION, HIDE_ALL, NO_DATA, NO_MORE_DATA, FAILURE
	}

	public abstract void initData();

	public abstract void onRightBtnClick();
    //刷新的方法
    public void onRefreshing(){
        if (mRefreshLayout != null){
            // Posting to the layout's queue defers the spinner and the load until the view is
            // ready, and keeps them on the UI thread.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                   mRefreshLayout.setRefreshing(true);
                   initData();
                }
            });
        }
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is added, so subclasses should call
		// setContentView only after this super call.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题 （及menu）

		// The application context is kept so this field does not hold the activity alive.
		mContext = getApplicationContext();

		version = getResources().getString(R.string.version);
	}

	public void setSystemBarTint() {
	}

    /**
     * 	初始化布局中的头部内容
     * 1. 标题
     * 2. 返回左键
     * 3. 右键
     */
	public void initTopTile(){
		topTitleView = (TextView) findViewById(R.id.top_text_view_text);
        leftBtn = (ImageButton) findViewById(R.id.left_btn);
        rightBtn = (TextView) findViewById(R.id.right_btn);

		// Null checks let layouts without a back or right button still call this method.
		if(leftBtn != null){
			leftBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		if(rightBtn != null){
			rightBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onRightBtnClick();
				}
			});
		}
	}

    public void setTopTitleText(String titleString){
    	if(topTitleView != null)
    	topTitleView.setText(titleString);
    }

    public void setTopTitleText(int id){
    	if(topTitleView != null)
    	topTitleView.setText(id);
    }

    public void showFooterView(FooterView footerView){

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onDestroy() {
    	// A dialog still showing when the activity is destroyed would leak its window, so it is
    	// dismissed first.
    	if (mProgressDialog != null) {
			if(mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
		}
    	super.onDestroy();
    }
    
    public void showReloadLayout(boolean show,String messString) {
    	if(this.noDataTextView != null){
    		this.noDataTextView.setText(messString);
    	}
    	showReloadLayout(show);
	}
    
    public void showReloadLayout(boolean show) {
    	
    	// noNetLayout must be assigned by the subclass before this is called; there is no null
    	// check.
    	if (show) {
    		noNetLayout.setVisibility(View.VISIBLE);
		}else {
			noNetLayout.setVisibility(View.GONE);
		}
	}
    
    /*
	 * 弹出toast
	 * @param messString		
	 */
	public void showToast(String messString){
	    // Toasts are skipped while the activity is finishing and for null messages.
	    if (!this.isFinishing()&&messString!=null) {
			Toast.makeText(this, messString, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void showJsonEToast(){
		showToast("获取数据失败，请重试");
	}
	
	/*
	 * 取消等待框
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			if(mProgressDialog.isShowing()){
				// cancel() rather than dismiss() also fires any cancel listener on the dialog.
				mProgressDialog.cancel();
			}
			mProgressDialog = null;
		}
	}
	
	/*
	 * 显示等待框
	 * @param messageStr 等待框显示的文字
	 */
	public void showProgressDialog(String messageStr) {
		// Each call replaces the stored dialog reference, so each call should be paired with
		// cancelProgressDialog.
		mProgressDialog = ToolUtil.createProgressDialog(this,messageStr);
		mProgressDialog.show();
	} 
	
	/*
	 * 保存个人信息
	 */
	public void saveUserInfo(String data){
		// Null or empty data is ignored, so the previously saved "UserInfo" value is kept.
		if (!TextUtils.isEmpty(data)) {
			SharedPreferencesUtil.getInstance(this).saveString("UserInfo", data);
		}
	}
	
    public String getAbsoluteUrl(String relativeUrl) {
    	return "http://api.app.example" + relativeUrl;
    }
    
	public void hideMoreView() {
		if (footerLayout != null) {
            footerLayout.setVisibility(View.GONE);
        }
	}
    
    public void showMoreView() {
        
        if (footerLayout != null) {
            footerLayout.setVisibility(View.VISIBLE);
        }
    }



    /**
     * 初始化分页加载方法的footerView
     */
    public void initFooterView(){
        // Inflated with no parent; the subclass attaches it to its list.
        footerLayout = ViewUtils.newVew(this,R.layout.artrcle_list_footer,null);
        loadMoreTextView = (TextView) footerLayout.findViewById(R.id.text_more);
        load_progress_bar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
    }

    /**
     * footer的加载
     *
     * @param isLoading true为正在加载，false为需要加载更多
     */
    public void loadingMore(boolean isLoading){

        // Does nothing until initFooterView has created the footer. The two states either show
        // "loading" with a spinner or show a tap-to-load-more prompt.
        if (footerLayout != null){
            if (isLoading){
                loadMoreTextView.setText("加载中");
                load_progress_bar.setVisibility(View.VISIBLE);
            }else{
                loadMoreTextView.setText("点击加载更多");
                load_progress_bar.setVisibility(View.GONE);
            }
        }


    }
	
}
