// Stand-in for Glide's ResourceLoader. Nothing reaches it.
package loaders;

import android.content.res.Resources;

import load.Options;

public final class ResourceModelLoader implements ModelLoader {
    public ResourceModelLoader(Resources resources, ModelLoader uriLoader) {
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return null;
    }

    @Override
    public boolean handles(Object model) {
        // Glide's ResourceLoader returns true; this stub handles nothing.
        return false;
    }
}
