// Stand-in for Glide's CenterInside transformation (the scaling is done with DownsampleStrategy.CENTER_INSIDE).
package j1;

public final class i {
}
