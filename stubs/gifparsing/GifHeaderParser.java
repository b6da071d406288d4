// Stand-in for Glide's GifHeaderParser (pooled by TaggedHolder tag 21). Nothing reaches it.
package gifparsing;

public final class GifHeaderParser {
}
