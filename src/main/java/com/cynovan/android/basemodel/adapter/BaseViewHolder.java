/*
 * Wraps a row view and keeps each child view by id after the first findViewById, so binding the
 * same holder again skips the tree search. The setters return the holder for chaining, and the
 * string overloads of setImageResource start a Glide load into the ImageView, tied to the row's
 * context.
 */
package com.cynovan.android.basemodel.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A row's views, looked up once, with setters for text, images (a URL or a file path, through
 * Glide) and clicks.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int drawableRes) {
        ((ImageView) getView(id)).setImageResource(drawableRes);
        return this;
    }

    public BaseViewHolder setImageResource(int id, String url) {
        Glide.with(itemView.getContext()).load(url).into((ImageView) getView(id));
        return this;
    }

    public BaseViewHolder setImageResource(int id, String url, int errorRes) {
        // The same resource shows while the image loads and when the load fails.
        Glide.with(itemView.getContext()).load(url).placeholder(errorRes).error(errorRes).into((ImageView) getView(id));
        return this;
    }

    public BaseViewHolder setImageResource(int id, String url, int width, int height) {
        // Scales the image to exactly width by height pixels, cropping around the centre.
        Glide.with(itemView.getContext()).load(url).override(width, height).centerCrop().into((ImageView) getView(id));
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener, Object tag) {
        // The tag is set before the listener so a click handler can read it back with getTag.
        getView(id).setTag(tag);
        return setOnClickListener(id, listener);
    }
}
