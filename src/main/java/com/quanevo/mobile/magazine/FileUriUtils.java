package com.quanevo.mobile.magazine;

import android.net.Uri;

import java.io.File;

/**
 * Page paths to image URIs: "//android_asset/x" becomes file:///android_asset/x, a file path
 * becomes a file:// URI.
 */
public class FileUriUtils {

    public static Uri toUri(String path) {
        if (path.startsWith("//android_asset/")) return Uri.parse("file:" + path.replaceFirst("^//", "///"));
        return Uri.fromFile(new File(path));
    }
}
