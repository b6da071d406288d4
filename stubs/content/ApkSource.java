// Stand-in for a Glide thumbnail-fetcher piece (ThumbnailStreamOpener's query). Nothing reaches it.
package content;

public final class ApkSource {
}
