// Stand-in for Glide's MultiModelLoaderFactory as the loader factories call it. Nothing reaches it.
package loaders;

public class ModelLoaderRegistry {
    public ModelLoader getModelLoader(Class model, Class data) {
        return EmptyModelLoader.instance;
    }
}
