// Stand-in for a Glide thumbnail-fetcher piece (ThumbnailStreamOpener's file service). Nothing reaches it.
package loader;

public final class ApkLoader {
}
