/*
 * Stand-in for Boxing's BoxingSelectDialog (the media picker, not served by any registry): lists
 * the pictures and videos in the DCIM folder, lets the user tick up to nine, and posts them as an
 * AddFeedEvent whose intent carries the list under "com.bilibili.boxing.Boxing.result".
 */
package com.bilibili.boxing_impl.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.cynovan.android.basemodel.event.AddFeedEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BoxingSelectDialog extends DialogFragment {
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";
    private static final int MAX_COUNT = 9;

    public BoxingSelectDialog() {
    }

    public BoxingSelectDialog(Fragment host) {
    }

    private static List<File> mediaFiles() {
        List<File> files = new ArrayList<>();
        File[] all = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File file : all) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|mp4|3gp)$")) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<File> files = mediaFiles();
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        final boolean[] checked = new boolean[names.length];
        return new AlertDialog.Builder(getActivity())
                .setTitle(names.length == 0 ? "相册里没有图片或视频" : "选择图片或视频")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<BaseMedia> medias = new ArrayList<>();
                        for (int i = 0; i < checked.length && medias.size() < MAX_COUNT; i++) {
                            if (checked[i]) {
                                String path = files.get(i).getPath();
                                medias.add(path.matches(".*\\.(mp4|3gp)$") ? new VideoMedia(String.valueOf(i), path) : new ImageMedia(String.valueOf(i), path));
                            }
                        }
                        if (!medias.isEmpty()) {
                            EventBus.getDefault().post(new AddFeedEvent(true, new Intent().putParcelableArrayListExtra(EXTRA_RESULT, medias)));
                        }
                    }
                }).create();
    }
}
