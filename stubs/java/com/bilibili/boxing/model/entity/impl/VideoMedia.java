/*
 * Stand-in for Boxing's VideoMedia (the media picker, not served by any registry): a picked video.
 */
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

public class VideoMedia extends BaseMedia {

    public VideoMedia(String id, String path) {
        super(id, path);
    }

    protected VideoMedia(Parcel in) {
        super(in);
    }

    public static final Creator<VideoMedia> CREATOR = new Creator<VideoMedia>() {
        @Override
        public VideoMedia createFromParcel(Parcel source) {
            return new VideoMedia(source);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return new VideoMedia[size];
        }
    };
}
