/*
 * Full-screen image pager. launch serializes the image list to a JSON string with Gson and passes
 * it with a start index. onCreate sets the layout and makes the status bar translucent on KitKat
 * and newer. It then runs getData, which decodes the extras with fastjson, before initView builds
 * the pager. getData must run first because initView reads both list and position.
 */
package android.huabanren.cnn.com.huabanren.business.feed.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.huabanren.cnn.com.huabanren.business.topic.adapter.TopicImageAdapter;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicImage;
import android.huabanren.cnn.com.huabanren.util.GsonUtils;
import android.huabanren.cnn.com.huabanren.view.MyViewPager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ImageActivity extends BaseActivity {
    /**
     * Decoded from the "imageInfo" extra; stays null when decoding threw.
     */
    private List<TopicImage> list;
    /**
     * Page shown first; stays 0 when no "position" extra was passed.
     */
    private int position = 0;
    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void initData() {

    }

    public static void launch(Context context, List<TopicImage> list, int position){
        Intent intent = new Intent(context, ImageActivity.class);
        if(!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        // The list travels as a JSON string rather than as parcelables, so TopicImage only needs
        // to be JSON-mappable.
        bundle.putString("imageInfo",
                GsonUtils.getGson().toJson(list));
        bundle.putInt("position",
                position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_topic_image_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getData();
        initView();
        initListener();
    }
    private void initView(){
        // When list is null the pager is left without an adapter and shows nothing.
        if(list != null){
            MyViewPager viewPager = (MyViewPager) findViewById(R.id.ad_pager);
            TopicImageAdapter mAdapter = new TopicImageAdapter(getSupportFragmentManager(), list);
            viewPager.setAdapter(mAdapter);
            // ViewPager clamps this index to the adapter's range, so an out-of-range position
            // lands on the first or last image.
            viewPager.setCurrentItem(position);
        }
    }
    private void initListener(){

    }
    private void getData(){
        String str = getIntent().getStringExtra("imageInfo");
        position = getIntent().getIntExtra("position", 0);
        try{
            // A parse failure is swallowed here, leaving list null.
            list = JSON.parseArray(str, TopicImage.class);
        }catch (Exception e){

        }
    }
}
