/*
 * Orders files by modification time, oldest first, with equal times comparing as equal; each
 * compare calls lastModified up to four times.
 */
package com.galvedex.print.util;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator<File> {
    @Override
    public int compare(File o1, File o2) {
        if(o1.lastModified() < o2.lastModified()) {
            return -1;
        } else if (o1.lastModified() == o2.lastModified()) {
            return 0;
        } else {
            return 1;
        }
    }
}
