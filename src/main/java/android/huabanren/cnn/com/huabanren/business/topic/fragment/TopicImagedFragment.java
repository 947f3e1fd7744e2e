/*
 * A full-screen page that shows one topic image and is created per pager page by newInstance. The
 * TopicImage travels in the arguments as a JSON string, is parsed back in onCreate, and is loaded
 * into a zoomable PhotoView in initView once the activity exists. When an image is present,
 * tapping it or the surrounding view closes the hosting activity.
 */
package android.huabanren.cnn.com.huabanren.business.topic.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseFragment;
import android.huabanren.cnn.com.huabanren.business.topic.image.TopicTransformation;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicImage;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;

public class TopicImagedFragment extends BaseFragment {

    private PhotoView adImageView;
    private TopicImage info;

    public static TopicImagedFragment newInstance(TopicImage info) {
        TopicImagedFragment fragment = new TopicImagedFragment();
        Bundle bundle = new Bundle();
        if (info != null) {
            // A null image leaves the key out, so onCreate finds no string and info stays null.
            bundle.putString("info", JSON.toJSONString(info));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String infoJson = getArguments().getString("info");
            try {
                // A parse failure is swallowed and leaves info null, so the page shows no image
                // and taps do nothing.
                info = JSON.parseObject(infoJson, TopicImage.class);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated without a parent, then both stored in the inherited
        // fragmentBaseContainerView field and returned.
        fragmentBaseContainerView = inflater.inflate(R.layout.fra_topic_image_layout, null);
        return fragmentBaseContainerView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, after onCreateView has already returned the root.
        initView();
    }

    @Override
    public void initData() {

    }

    private void initView() {
        adImageView = (PhotoView) findViewById(R.id.ad_image);

        if (info != null) {
            // The source image is kept in Glide's disk cache and TopicTransformation is applied
            // against this view. If loading fails, def_bg is shown instead.
            Glide.with(getContext()).load(info.imageUrl)
                    .transform(new TopicTransformation(getActivity(), adImageView))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.def_bg)
                    .into(adImageView);

            findViewById(R.id.main_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        // This listener is set even without an image, but its null check makes the tap do nothing
        // in that case.
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    onAdClick();
                }
            }
        });
    }

    private void onAdClick() {
        // A tap on the image only closes the hosting activity.
        getActivity().finish();
    }

    private void toThirdShopWeb() {

    }

    private void toRcdDetial() {

    }

    private void toUrlDetial() {

    }

    private void toBlDetial() {

    }

    private void toSeDetial() {

    }
}
