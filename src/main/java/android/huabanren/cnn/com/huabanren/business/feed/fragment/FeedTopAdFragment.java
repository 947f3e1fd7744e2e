/*
 * Shows one ad image, sized to the screen width, and reacts to taps on it. newInstance writes the
 * FeedAdInfoModel into the arguments as JSON, and onCreate parses it back into info. initView runs
 * from onActivityCreated once the view exists and loads info.mainImg with Glide. A tap logs an
 * analytics event with the ad title and opens FeedBannerActivity only when objectType is 0 and
 * sourceUrl is non-empty.
 */
package android.huabanren.cnn.com.huabanren.business.feed.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseFragment;
import android.huabanren.cnn.com.huabanren.business.feed.activity.FeedBannerActivity;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedAdInfoModel;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

public class FeedTopAdFragment extends BaseFragment{


    private ImageView adImageView;

    private FeedAdInfoModel info;

    public static FeedTopAdFragment newInstance(FeedAdInfoModel info) {
        FeedTopAdFragment fragment = new FeedTopAdFragment();
        Bundle bundle = new Bundle();
        // With a null model no "info" key is written, so onCreate reads nothing and info stays
        // null, leaving a blank image that ignores taps.
        if (info !=null){
            bundle.putString("info",JSON.toJSONString(info));
        }

        fragment.setArguments(bundle);

        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String str  = getArguments().getString("info");
            // A malformed JSON string is swallowed here, so info stays null and the ad behaves as
            // if none was given.
            try {
                info = JSON.parseObject(str,FeedAdInfoModel.class);
            } catch (Exception e) {
            }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentBaseContainerView = inflater.inflate(R.layout.fra_main_top_ad_layout, null);
        return fragmentBaseContainerView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void initData() {

    }


    private void initView(){
        adImageView = (ImageView) findViewById(R.id.ad_image);
        int lpWidth = ToolUtil.getScreenWidth(getActivity());
        // The height is 6/15 of the width in integer math, a 5:2 box; for example, a 1080 px width
        // gives 1080*6/15 = 432 px.
        adImageView.setLayoutParams(new LinearLayout.LayoutParams(lpWidth,lpWidth*6/15));
        if (info!=null){
            Glide.with(getContext()).load(info.mainImg).centerCrop().into(adImageView);
        }

        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info!=null){
						MobclickAgent.onEvent(mContext,"android_adview_click",info.title);
                    onAdClick();
                }

            }
        });


    }


    private void onAdClick(){
        // Taps on any other object type, or on an ad with an empty sourceUrl, only log the
        // analytics event and open nothing.
        if (info != null && info.objectType == 0 && !TextUtils.isEmpty(info.sourceUrl)) {
            FeedBannerActivity.launch(getContext(),info);
        }

    }



    private void toSeDetial(){

    }

    private void toBlDetial(){

    }

    private void toUrlDetial(){

    }

    private void toRcdDetial(){

    }


    private void toThirdShopWeb(){

    }



}
