/*
 * Groups a list of items with an ApkSource, an ApkLoader and a ContentResolver so they travel
 * together. The constructor keeps the given references as they are and does not copy the list.
 */
package content;

import android.content.ContentResolver;

import loader.ApkLoader;

import java.util.ArrayList;

public final class ContentHolder {
    public final ArrayList items;
    public final ApkSource apkSource;
    public final ApkLoader apkLoader;
    public final ContentResolver contentResolver;

    public ContentHolder(ArrayList arrayList, ApkSource apkSource, ApkLoader apkLoader, ContentResolver contentResolver) {
        this.apkSource = apkSource;
        this.apkLoader = apkLoader;
        this.contentResolver = contentResolver;
        this.items = arrayList;
    }
}
