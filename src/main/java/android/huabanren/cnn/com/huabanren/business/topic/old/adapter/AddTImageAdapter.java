/*
 * Shows the picture slots of a post being composed, where each list entry is empty, a URL, or a
 * local file path. onBindViewHolder chooses how to draw each slot from its string. It also stores
 * the slot's index on the holder and tags both the picture and the delete button with that holder.
 * The click listeners, set up once in the holder constructor, read the index back and report it to
 * the one OnItemClickListener. The list is kept as passed, not copied.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.huabanren.cnn.com.huabanren.view.imageview.RecyclableImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class AddTImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Its size drives getItemCount, and an empty string marks the add slot.
     */
    List<String> images;
    Context mContext;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public AddTImageAdapter(Context mContext,List<String> images, OnItemClickListener listener) {
        this.images = images;
        this.mContext=mContext;
        this.mOnItemClickListener = listener;
    }
    /**
     * May be null; both click handlers check it before calling.
     */
    OnItemClickListener mOnItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply the layout params of
        // image_list's root view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.image_list, null);
        ImageViewHolder mViewHolder = new ImageViewHolder(view);

        return mViewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder mViewHolder = (ImageViewHolder) holder;

            // An empty or null entry draws the camera-add icon and hides the delete button,
            // marking the slot used to add a picture.
            if (TextUtils.isEmpty(images.get(position))){
                mViewHolder.itemImageView.setImageResource(R.drawable.ic_camera_add);
                mViewHolder.delBtn.setVisibility(View.GONE);
            }else if (images.get(position).contains("http")){
                mViewHolder.delBtn.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(images.get(position)).placeholder(R.drawable.def_bg).into(mViewHolder.itemImageView);
            }else {
                Picasso.with(mContext).load(new File(images.get(position))).into(mViewHolder.itemImageView);
                mViewHolder.delBtn.setVisibility(View.VISIBLE);
            }
            // Refreshed on every bind because RecyclerView hands the same holder to other rows.
            mViewHolder.position = position;
            mViewHolder.itemImageView.setTag(mViewHolder);
            mViewHolder.delBtn.setTag(mViewHolder);
        }

    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{

        public int position;
        public RecyclableImageView itemImageView;
        public ImageButton delBtn;

        public ImageViewHolder(View itemView) {
            super(itemView);

            itemImageView= (RecyclableImageView) itemView.findViewById(R.id.item_image);
            delBtn= (ImageButton) itemView.findViewById(R.id.del_btn);
            // Sizing runs once per holder, when it is created, not on each bind.
            ViewUtils.setTopicAddImageSize(itemImageView,mContext);

            itemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddTImageAdapter.ImageViewHolder mViewHolder = (AddTImageAdapter.ImageViewHolder) v.getTag();
                    if (mOnItemClickListener != null) {
                        // position is the holder's field, so this is the index from the latest
                        // bind.
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddTImageAdapter.ImageViewHolder mViewHolder = (AddTImageAdapter.ImageViewHolder) v.getTag();
                    if (mOnItemClickListener != null) {
                        // Delete taps go through the same onItemClick as picture taps, so the
                        // listener receives only the index and cannot tell which view was tapped.
                        mOnItemClickListener.onItemClick(mViewHolder.position);
                    }
                }
            });
        }
    }

}
