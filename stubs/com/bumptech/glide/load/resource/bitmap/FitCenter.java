// Stand-in for Glide's FitCenter transformation (the scaling is done with DownsampleStrategy.b).
package com.bumptech.glide.load.resource.bitmap;

public final class FitCenter {
}
