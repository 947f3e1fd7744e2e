/*
 * Stand-in for Boxing's BoxingFileHelper (the media picker, not served by any registry): the
 * picker's folder under DCIM.
 */
package com.bilibili.boxing.utils;

import android.os.Environment;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class BoxingFileHelper {

    public static String getBoxingPathInDCIM() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "boxing").getPath();
    }

    public static boolean createFile(String path) throws ExecutionException, InterruptedException {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
