/*
 * Saves JPEG bytes into an "ebp" folder under the app storage directory and lists the stored files
 * in a fixed order. saveEbpImage appends ".jpg" and passes the bytes to the inherited saveFile.
 * hasAppDirName scans the same folder and keeps only names whose first two characters parse as an
 * integer. It keys each kept file by characters 6 to 21 with '-' and '_' removed, and returns
 * absolute paths ordered by descending key. Both methods build the same APP_DIR_NAME + "/ebp/"
 * relative path, so a file written by one is found by the other.
 */
package com.quanevo.mobile.utils;

import android.content.Context;

import app.io.StorageException;
import app.storage.FileStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class EbpImageCache extends FileStorage {

    public static String saveEbpImage(Context c, String thumbName, byte[] file) throws StorageException {
        return saveFile(c, thumbName + ".jpg", file, APP_DIR_NAME + "/ebp/");
    }
    
    /**
     * Returns an empty list when the folder is missing or its absolute path is null. If
     * File.list() returns null, the loop throws, the exception is printed, and the list still
     * empty at that point is returned.
     */
    public static ArrayList<String> hasAppDirName() {
        Map<String, String> preFilteredEbpImages = new HashMap<String, String>();
        ArrayList<String> result = new ArrayList<String>();
        String filteredEbpImages[];
        if(storageDirExists(APP_DIR_NAME + "/ebp/")) {
            String path = getAbsoluteStoragePath(APP_DIR_NAME + "/ebp/");
            if(path != null)
            {
                try
                {
                    filteredEbpImages = (new File(path)).list();
                    for(int i = 0; i < filteredEbpImages.length; i++)
                    {
                        // A name shorter than 22 characters throws on one of the substring calls,
                        // and a name whose first two characters don't parse throws in parseInt.
                        // The catch skips either file. For a name exactly 22 characters long, the
                        // key is its last 16 characters.
                        String notNumerals = filteredEbpImages[i].substring(0, 2);
                        try
                        {
                            Integer.parseInt(notNumerals);
                            String key = filteredEbpImages[i].substring(6, 22);
                            key = key.replace("-", "").replace("_", "");
                            // Keys that are equal after stripping overwrite each other, so only
                            // the last listed file with a given key appears in the result.
                            preFilteredEbpImages.put(key, filteredEbpImages[i]);
                        } catch (Exception e) {
                            continue;
                        }
                    }

                    // The comparator swaps its arguments, so the TreeMap orders keys descending.
                    // For example, "b" sorts before "a" and the file with the largest key comes
                    // first.
                    TreeMap<String, String> filteredEbpImagesSorted = new TreeMap<String, String>(new Comparator<String>() {
                        public int compare(String lhs, String rhs){
                            return reversedCompare(lhs, rhs);
                        }

                        private int reversedCompare(String s1, String s2) {
                            return s2.compareTo(s1);
                        }
                    });
                    filteredEbpImagesSorted.putAll(preFilteredEbpImages);
                    Set set2 = filteredEbpImagesSorted.entrySet();
                    String mapKey;
                    // The update clause runs after the body has read each entry's value, so every
                    // file is appended as path + "/" + file name in sorted-key order.
                    for(Iterator iterator2 = set2.iterator(); iterator2.hasNext(); result.add(path + "/" + mapKey))
                    {
                        java.util.Map.Entry mentry2 = (java.util.Map.Entry)iterator2.next();
                        mapKey = (String)mentry2.getValue();
                    }
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
            return result;
        }
        return result;
    }
}
