/*
 * Shows one article as a full-width banner image that opens the article's video detail screen when
 * tapped. newInstance stores the article as JSON in the fragment arguments, and onCreate parses it
 * back. onActivityCreated builds the view after onCreateView has inflated the layout. When the
 * article is missing or its JSON fails to parse, no picture is loaded and taps do nothing.
 */
package android.huabanren.cnn.com.huabanren.business.ad;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.article.act.ArticleDetailForVideoActivity;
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
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

public class MainTopAdFragment extends BaseFragment {

  private ImageView adImageView;
  private ArticleInfo info;

  /**
   * A null article leaves the "info" key out of the bundle, so onCreate reads null and info stays
   * null.
   */
  public static MainTopAdFragment newInstance(ArticleInfo info) {
    MainTopAdFragment fragment = new MainTopAdFragment();
    Bundle bundle = new Bundle();
    if (info != null) {
      bundle.putString("info", JSON.toJSONString(info));
    }
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      String infoJson = getArguments().getString("info");
      // A parse failure is swallowed and leaves info null, which initView and the click handler
      // both treat as having no ad to show.
      try {
        info = JSON.parseObject(infoJson,ArticleInfo.class);
      } catch (Exception e) {
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    fragmentBaseContainerView = inflater.inflate(R.layout.fra_main_top_ad_layout, null);
    return fragmentBaseContainerView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initView();
  }

  @Override public void initData() {

  }


  /**
   * 初始化广告图片及点击事件
   */
  private void initView() {
    adImageView = (ImageView) findViewById(R.id.ad_image);
    int lpWidth = ToolUtil.getScreenWidth(getActivity());
    // Height is three fifths of the screen width, so a 1080-pixel-wide screen gives a 1080 by 648
    // banner.
    adImageView.setLayoutParams(new LinearLayout.LayoutParams(lpWidth,lpWidth*3/5));
    if(info != null) {
      Glide.with(getContext()).load(info.mainImg).centerCrop().into(adImageView);
    }
    adImageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if(info!=null) {
          // The tap is logged as an analytics event tagged with the article title before the
          // detail screen opens.
          MobclickAgent.onEvent(mContext, "android_adview_click", info.title);
          onAdClick();
        }
      }
    });
  }

  /**
   * 广告点击
   */
  private void onAdClick() {
    if(info != null) {
      Intent intent = new Intent(getActivity(), ArticleDetailForVideoActivity.class);
      intent.putExtra("info", JSONObject.toJSONString(info));
      // The article is passed as JSON under the "info" extra, and the screen is started for a
      // result with request code 1.
      startActivityForResult(intent,1);
    }
  }

  private void toSeDetial() {
  }

  private void toBlDetial() {
  }

  private void toUrlDetial() {
  }

  private void toRcdDetial() {
  }

  private void toThirdShopWeb() {
  }

}
