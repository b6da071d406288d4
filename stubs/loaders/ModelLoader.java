// Stand-in for Glide's ModelLoader.
package loaders;

import load.Options;

public interface ModelLoader {
    LoadData buildLoadData(Object model, int width, int height, Options options);

    boolean handles(Object model);
}
