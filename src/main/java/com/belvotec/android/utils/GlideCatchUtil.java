package com.belvotec.android.utils;

import android.content.Context;
import android.os.Looper;

import cn.com.belvotec.module_base.app.BaseApplication;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of Glide's image cache (settings "清除缓存").
 */
public class GlideCatchUtil {

    private static volatile GlideCatchUtil instance;

    public static GlideCatchUtil getInstance() {
        if (instance == null) {
            synchronized (GlideCatchUtil.class) {
                if (instance == null) {
                    instance = new GlideCatchUtil();
                }
            }
        }
        return instance;
    }

    private GlideCatchUtil() {
    }

    private Context getContext() {
        return BaseApplication.instance;
    }

    /**
     * Size of the disk cache, e.g. "12.50MB"; "0KB" when it cannot be read.
     */
    public String getCacheSize() {
        try {
            File cacheDir = Glide.getPhotoCacheDir(getContext());
            if (cacheDir == null) {
                return "0KB";
            }
            return getFormatSize(getFolderSize(cacheDir));
        } catch (Exception e) {
            e.printStackTrace();
            return "0KB";
        }
    }

    /**
     * Clears the disk cache; Glide requires this off the main thread, so from the main thread it
     * runs on a new thread. Returns false when starting the clear failed.
     */
    public boolean clearCacheDiskSelf() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(getContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(getContext()).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Clears the memory cache; only possible on the main thread (false elsewhere).
     */
    public boolean clearCacheMemory() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(getContext()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        for (File child : files) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
