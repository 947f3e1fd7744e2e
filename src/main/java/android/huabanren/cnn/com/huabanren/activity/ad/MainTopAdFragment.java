/*
 * Shows one banner article as an image half the screen width in height, which opens the article
 * detail screen when tapped. newInstance stores the article as fastjson text under the "info"
 * argument, and onCreate parses it back into info. onActivityCreated then builds the image and its
 * click handler. When the argument is missing or fails to parse, info stays null, so no image is
 * loaded and taps do nothing.
 */
package android.huabanren.cnn.com.huabanren.activity.ad;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.activity.article.act.ArticleDetialActivity;
import android.huabanren.cnn.com.huabanren.business.base.BaseFragment;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleInfo;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

/***
 * 首页顶部广告
 */
public class MainTopAdFragment extends BaseFragment {
    private ArticleInfo info;
    //广告视图
    private ImageView adImageView;
    /**
     * A null article adds no "info" key, so onCreate ends with info still null.
     */
    public static MainTopAdFragment newInstance(ArticleInfo adInfo) {
        MainTopAdFragment fragment = new MainTopAdFragment();
        Bundle bundle = new Bundle();
        if (adInfo!=null){
            String adJson = JSON.toJSONString(adInfo);
            bundle.putString("info",adJson);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String adJson = getArguments().getString("info");
            // Any parse error is dropped, leaving info null; initView and the click path both
            // check for that.
            try {
                info = JSON.parseObject(adJson,ArticleInfo.class);
            }catch (Exception e){

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, then kept in the base class field and returned as this
        // fragment's view.
        fragmentBaseContainerView = inflater.inflate(R.layout.fra_main_top_ad_layout,null);
        return fragmentBaseContainerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has returned the inflated layout that holds the ad image.
        initView();
    }

    @Override
    public void initData() {
    }

    private void initView(){
        adImageView = (ImageView) findViewById(R.id.ad_image);
        // The height is half the screen width, so a 1080 px wide screen gives a 1080 x 540 image.
        int lpWidth = ToolUtil.getScreenWidth(getActivity());
        adImageView.setLayoutParams(new LinearLayout.LayoutParams(lpWidth,lpWidth*1/2));
        if (info != null){
            // If the load fails, Picasso shows the default background drawable instead.
            Picasso.with(getContext()).load(info.mainImg).error(R.drawable.def_bg).into(adImageView);
        }

        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info != null){
                    // Logs an analytics click event tagged with the article title before opening
                    // the article.
                    MobclickAgent.onEvent(mContext,"android_adview_click",info.title);
                    onAdClick();
                }
            }
        });
    }
    private void onAdClick(){
        if (info != null){
            // The article goes back out as JSON under "info", the key
            // ArticleDetialActivity.getData reads. Request code 1 is the request whose result that
            // activity sets to RESULT_OK after a comment is posted.
            Intent intent = new Intent(getActivity(), ArticleDetialActivity.class);
            intent.putExtra("info", JSONObject.toJSONString(info));
            startActivityForResult(intent, 1);
        }
    }

    private void toRcdDetial(){
    }
    private void toBlDetial(){
    }
    private void toSeDetial(){
    }
    private void toUrlDetial(){
    }
    private void toThirdShopWeb(){
    }
}
