package com.quanevo.mobile.magazine;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists an issue's page images in name order: a downloaded issue's .webp files in its folder, or
 * the bundled GriffAir pages in the assets.
 */
public class MagazineFiles {

    private static final String ASSET_PREFIX = "//android_asset/";

    /** Null when the folder can't be read or holds no page. */
    public static List<File> listWebpFiles(String dir) {
        File[] files = new File(dir).listFiles((folder, name) -> name.endsWith(".webp"));
        if (files == null || files.length == 0) return null;
        Arrays.sort(files);
        return new ArrayList<>(Arrays.asList(files));
    }

    /** The pages under an asset folder given as "//android_asset/griff"; null when there is none. */
    public static List<File> listGriffFiles(Context context, String assetDir) {
        String dir = assetDir.startsWith(ASSET_PREFIX) ? assetDir.substring(ASSET_PREFIX.length()) : assetDir;
        try {
            String[] names = context.getAssets().list(dir);
            if (names == null || names.length == 0) return null;
            Arrays.sort(names);
            List<File> pages = new ArrayList<>();
            for (String name : names) {
                if (name.endsWith(".webp")) pages.add(new File(dir, name));
            }
            return pages.isEmpty() ? null : pages;
        } catch (IOException e) {
            return null;
        }
    }
}
