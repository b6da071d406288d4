/*
 * Builds a ResourceModelLoader around the given Resources, choosing its inner loader by kind.
 */
package loaders;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

public final class ResourceLoaderFactory implements ModelLoaderFactory
{
    public final int kind;

    public final Resources resources;


    public ResourceLoaderFactory(Resources resources, int kind)
    {
        this.kind = kind;
        this.resources = resources;
    }


    @Override
    public final ModelLoader build(ModelLoaderRegistry multiFactory)
    {
        // Kind 0 delegates to the registry's Uri-to-AssetFileDescriptor loader; every other kind
        // gets EmptyModelLoader.instance instead.
        switch (kind)
        {
            case 0:
            {
                ModelLoader modelLoader = multiFactory.getModelLoader(Uri.class, AssetFileDescriptor.class);
                return new ResourceModelLoader(resources, modelLoader);
            }

            default: return new ResourceModelLoader(resources, EmptyModelLoader.instance);
        }
    }
}
