// Stand-in for Glide's LazyBitmapDrawableResource. Nothing reaches it.
package drawable;

import android.content.res.Resources;

import resource.Resource;

public final class DrawableResource implements Resource {
    public DrawableResource(Resources resources, Resource bitmap) {
    }
}
