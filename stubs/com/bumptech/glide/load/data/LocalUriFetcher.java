// Stand-in for Glide's LocalUriFetcher (kind 1 = stream). Nothing reaches it.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

public final class LocalUriFetcher implements DataFetcher {
    public LocalUriFetcher(ContentResolver resolver, Uri uri, int kind) {
    }
}
