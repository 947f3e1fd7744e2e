/*
 * Binds chapter content rows to the chapter_detial_item layout. Each ItemList's type picks one of
 * three views: a title text, an image, or a second text view. The other two views are hidden. Any
 * unknown type hides all three.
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

public class ChapterDetailAdapter extends BaseRecyclerAdapter<ItemList, BaseViewHolder> {

    public ChapterDetailAdapter(List<ItemList> data) {
        super(R.layout.chapter_detial_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemList item) {
        // Each branch sets the visibility of all three views, because a holder can be bound again
        // for another item and would otherwise keep the views shown by its earlier row.
        if(item.type == 1){
            // Type 1 puts the raw data string into the title view.
            helper.setText(R.id.article_d_item_title, item.data);
            helper.getView(R.id.article_d_item_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.article_d_item_image).setVisibility(View.GONE);
            helper.getView(R.id.article_d_item_title_type).setVisibility(View.GONE);
        }else if(item.type == 2){
            // For type 2, data is JSON. It is parsed into ImageInfoModel, and only its url is used
            // to load the image.
            helper.setImageResource(R.id.article_d_item_image, JSON.parseObject(item.data, ImageInfoModel.class).url);
            helper.getView(R.id.article_d_item_title_type).setVisibility(View.GONE);
            helper.getView(R.id.article_d_item_image).setVisibility(View.VISIBLE);
            helper.getView(R.id.article_d_item_title).setVisibility(View.GONE);
        }else if(item.type == 3){
            helper.getView(R.id.article_d_item_title_type).setVisibility(View.VISIBLE);
            // Type 3 uses article_d_item_title_type instead of the title view, so this row gets
            // that view's separate styling.
            helper.setText(R.id.article_d_item_title_type, item.data);
            helper.getView(R.id.article_d_item_image).setVisibility(View.GONE);
            helper.getView(R.id.article_d_item_title).setVisibility(View.GONE);
        }else{
            // Any other type, including 0, leaves the row with all three views gone.
            helper.getView(R.id.article_d_item_title).setVisibility(View.GONE);
            helper.getView(R.id.article_d_item_image).setVisibility(View.GONE);
            helper.getView(R.id.article_d_item_title_type).setVisibility(View.GONE);
        }

    }
}
