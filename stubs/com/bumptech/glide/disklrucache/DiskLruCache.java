// Stand-in for Glide's DiskLruCache (i journal writer, k redundant op count; x trimToSize, j journalRebuildRequired, u rebuildJournal). Nothing builds one.
package com.bumptech.glide.disklrucache;

import java.io.Writer;

public final class DiskLruCache {
    public Writer i;
    public int k;

    public void x() {
    }

    public boolean j() {
        return false;
    }

    public void u() {
    }
}
