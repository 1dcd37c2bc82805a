// Plain stand-in for the NetEase IM UIKit's FileUtil: file name extension.
package com.netease.nim.uikit.common.util.file;

public class FileUtil {
    /** The text after the last dot of the name ("" when there is none). */
    public static String getExtensionName(String filename) {
        if (filename == null) return "";
        int slash = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
        int dot = filename.lastIndexOf('.');
        return dot > slash && dot < filename.length() - 1 ? filename.substring(dot + 1) : "";
    }
}
