// Stand-in for Glide's DiskLruCache (only the members its cleanup task reaches). Nothing builds one.
package com.bumptech.glide.disklrucache;

import java.io.Writer;

public final class DiskLruCache {
    public Writer journalWriter;
    public int redundantOpCount;

    /**
     * Evicts nothing, unlike Glide's cache.
     */
    public void trimToSize() {
    }

    public boolean journalRebuildRequired() {
        return false;
    }

    public void rebuildJournal() {
    }
}
