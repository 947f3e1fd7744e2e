/*
 * Shows one image described by an ImageInfoModel. newInstance stores the model as a JSON string
 * under "info"; onCreate parses it back. onActivityCreated then loads the image into the view. The
 * model stays null when no info was given or parsing fails, and then no image is loaded. onAdClick
 * opens ArticleDetailActivity with the same JSON.
 */
package android.huabanren.cnn.com.huabanren.business.course.fragment;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.article.act.ArticleDetailActivity;
import android.huabanren.cnn.com.huabanren.business.base.BaseFragment;
import android.huabanren.cnn.com.huabanren.domain.model.ImageInfoModel;
import android.huabanren.cnn.com.huabanren.view.imageview.RecyclableImageView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class ChapterFooterFragment extends BaseFragment {


    private RecyclableImageView adImageView;
    private ImageInfoModel info;

    public static ChapterFooterFragment newInstance(ImageInfoModel info) {
        ChapterFooterFragment fragment = new ChapterFooterFragment();
        Bundle bundle = new Bundle();
        // A null model leaves the bundle empty, so info stays null in onCreate.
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
            String str = getArguments().getString("info");
            try {
                // Parse errors are swallowed, so a bad string simply leaves info null.
                info = JSON.parseObject(str, ImageInfoModel.class);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, and the view is kept in the base class field that the fragment
        // returns.
        fragmentBaseContainerView = inflater.inflate(R.layout.fra_chapter_footer_item_layout, null);
        return fragmentBaseContainerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView, after the view has been created.
        initView();
    }


    @Override
    public void initData() {

    }


    private void initView() {
        adImageView = (RecyclableImageView) findViewById(R.id.ad_image);
        if (info != null) {
            // Loads info.url and shows def_bg if loading fails.
            Glide.with(getContext()).load(info.url).error(R.drawable.def_bg).into(adImageView);
        }
    }

    private void onAdClick() {

        if (info != null) {

            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            // Passes the model as a JSON string under "info" and waits for a result with request
            // code 1.
            intent.putExtra("info", JSONObject.toJSONString(info));
            startActivityForResult(intent, 1);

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
