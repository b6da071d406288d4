// Stand-in for Glide's ModelLoaderFactory.
package loaders;

public interface ModelLoaderFactory {
    ModelLoader build(ModelLoaderRegistry registry);
}
