/*
 * Binds course detail content rows to the act_article_detial_item_new layout. The item's type
 * chooses between showing the text view and showing the image view, and the other one is hidden.
 */
package android.huabanren.cnn.com.huabanren.business.course.adapter;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.model.ItemList;
import android.huabanren.cnn.com.huabanren.domain.model.ImageInfoModel;
import android.view.View;

import com.alibaba.fastjson.JSON;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;

import java.util.List;

public class CourseDetailAdapter extends BaseRecyclerAdapter<ItemList, BaseViewHolder> {

    public CourseDetailAdapter(List<ItemList> data) {
        super(R.layout.act_article_detial_item_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemList item) {
        // Type 1 rows are text. Every other type is an image, its data the JSON {url,width,height}.
        if(item.type == 1){
            // The text is shown and the image hidden, so a holder that showed an image before
            // shows only text now.
            helper.setText(R.id.article_d_item_title, item.data);
            helper.getView(R.id.article_d_item_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.article_d_item_image).setVisibility(View.GONE);
        }else{
            // Only the url field of the parsed JSON is used. Data that is not valid JSON for
            // ImageInfoModel fails in JSON.parseObject while the row is being bound.
            helper.setImageResource(R.id.article_d_item_image, JSON.parseObject(item.data, ImageInfoModel.class).url);
            helper.getView(R.id.article_d_item_image).setVisibility(View.VISIBLE);
            helper.getView(R.id.article_d_item_title).setVisibility(View.GONE);
        }

    }
}
