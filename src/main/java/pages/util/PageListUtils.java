package pages.util;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Readies a magazine's page list for the reader: pages in name order, each once.
 */
public class PageListUtils {

    public static void prepare(ArrayList<String> pages) {
        TreeSet<String> ordered = new TreeSet<>(pages);
        pages.clear();
        pages.addAll(ordered);
    }
}
