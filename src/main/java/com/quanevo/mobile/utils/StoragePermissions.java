/*
 * Groups the write and read external-storage permission names into one shared array.
 */
package com.quanevo.mobile.utils;

import android.Manifest;

public class StoragePermissions {

    public static final String[] storagePermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
}
