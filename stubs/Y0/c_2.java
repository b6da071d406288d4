// Stand-in for Glide's DiskLruCache (i journal writer, k redundant op count; x trimToSize, j journalRebuildRequired, u rebuildJournal). Nothing builds one.
package Y0;

import java.io.Writer;

public final class c_2 {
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
