// Stand-in for Glide's UnitModelLoader/EmptyModelLoader: handles nothing.
package loaders;

import load.Options;

public final class EmptyModelLoader implements ModelLoader {
    public static final EmptyModelLoader instance = new EmptyModelLoader();

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return null;
    }

    @Override
    public boolean handles(Object model) {
        // Glide's UnitModelLoader returns true here.
        return false;
    }
}
