// Stand-in for Glide's CenterInside transformation (the scaling is done with DownsampleStrategy.CENTER_INSIDE).
package com.bumptech.glide.load.resource.bitmap;

public final class CenterInside {
}
