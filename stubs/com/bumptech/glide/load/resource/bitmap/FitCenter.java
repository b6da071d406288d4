// Stand-in for Glide's FitCenter transformation (the scaling is done with DownsampleStrategy.FIT_CENTER).
package com.bumptech.glide.load.resource.bitmap;

public final class FitCenter {
}
