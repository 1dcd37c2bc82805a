// Plain stand-in for the NetEase IM UIKit's FileUtil: file name helpers.
package com.netease.nim.uikit.common.util.file;

public class FileUtil {
    /** The text after the last dot of the name ("" when there is none). */
    public static String getExtensionName(String filename) {
        if (filename == null) return "";
        int slash = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
        int dot = filename.lastIndexOf('.');
        return dot > slash && dot < filename.length() - 1 ? filename.substring(dot + 1) : "";
    }

    public static String getFileNameFromPath(String path) {
        if (path == null) return null;
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
