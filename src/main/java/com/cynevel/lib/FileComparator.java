/*
 * Sorts existing files oldest first by last-modified time, placing null or nonexistent files ahead
 * of them.
 */
package com.cynevel.lib;

import java.io.File;
import java.util.Comparator;

/** Orders files by last-modified time; missing or null files sort first. */
class FileComparator implements Comparator<File> {
    @Override
    public int compare(File o1, File o2) {
        boolean exp1 ;
        boolean exp2 ;
        if (o1 == null || !o1.exists()) {
            exp1 = true;
        }else {
            exp1 =false;
        }
        if (o2 == null || !o2.exists()) {
            exp2 = true;
        }else {
            exp2 =false;
        }
        // Two missing files compare equal, which keeps the ordering consistent.
        if (exp1 && exp2) {
            return 0;
        }
        if (exp1) {
            return -1;
        }
        if (exp2) {
            return 1;
        }
        // For example, times 1000 and 2000 give -1, so the older file comes first.
        return o1.lastModified() < o2.lastModified()? -1: (o1.lastModified() == o2.lastModified()? 0: 1);
    }
}
