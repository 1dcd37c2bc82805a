/*
 * Provides small file helpers for the app's own storage: choosing a download directory, wiping and
 * recreating a directory, and reading or writing whole text files as UTF-8. Read and write
 * failures are logged through Logger and turned into null or a silent no-op instead of being
 * thrown, so callers check the result rather than catch.
 */
package cn.com.belvotec.module_base.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import cn.com.belvotec.module_base.app.BaseApplication;
import cn.com.belvotec.module_base.logger.Logger;

/**
 * 文件工具：下载目录、读写文本、清空目录
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /**
     * 下载目录：应用专属外部存储的 Download 目录，不可用时为内部存储 files/download；目录不存在时创建
     */
    public static File getDownloadDir() {
        Context context = BaseApplication.Companion.getInstance();
        // getExternalFilesDir gives null when external storage is unavailable. Both choices are
        // private to the app and need no storage permission.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 清空并重建目录：path 下的文件全部删除，返回 path 本身，例如 ".../advertisement/"
     */
    public static String resetFile(String path) {
        File dir = new File(path);
        // The directory itself is deleted too and then made again, so a missing path simply ends
        // up created empty.
        deleteRecursively(dir);
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        return path;
    }

    /**
     * Children go first because File.delete cannot remove a non-empty directory; listFiles is null
     * for a plain file.
     */
    private static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    /**
     * 文件是否存在
     */
    public static boolean isFileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /**
     * 读取输入流全部文本（UTF-8）并关闭流；读取失败时为 null
     */
    public static String getString(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // try-with-resources closes the reader, and with it the caller's stream, on success and on
        // error.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, count);
            }
        } catch (IOException e) {
            Logger.d(TAG, "getString: " + e);
            return null;
        }
        return builder.toString();
    }

    /**
     * 读取文件全部文本；文件不存在或读取失败时为 null
     */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            // The stream opened here is closed by getString, and a FileNotFoundException lands in
            // the catch below.
            return getString(new FileInputStream(file));
        } catch (IOException e) {
            Logger.d(TAG, "readFile: " + e);
            return null;
        }
    }

    /**
     * 把文本写入文件（覆盖），需要时创建上级目录
     */
    public static void save(String content, File file) {
        if (file == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            //noinspection ResultOfMethodCallIgnored
            parent.mkdirs();
        }
        // false opens the file for overwrite, not append; null content leaves an empty file.
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A write error is only logged, so the caller cannot tell that it failed.
            Logger.d(TAG, "save: " + e);
        }
    }
}
