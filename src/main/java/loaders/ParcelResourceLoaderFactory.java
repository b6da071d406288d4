/*
 * Serves two roles. As a model-loader factory, it wraps the registry's Uri-to-ParcelFileDescriptor
 * loader in a ResourceModelLoader. As a transformer, it wraps a decoded resource in a
 * DrawableResource built with the same Resources.
 */
package loaders;

import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import load.Options;

import resource.Resource;

import drawable.DrawableResource;

import transform.ResourceTransformer;

public final class ParcelResourceLoaderFactory implements ModelLoaderFactory, ResourceTransformer
{
    public final Resources resources;


    public ParcelResourceLoaderFactory(Resources resources)
    {
        this.resources = resources;
    }


    @Override
    public Resource transform(Resource resource, Options options)
    {
        // A null input stays null instead of being wrapped.
        if (resource == null) return null;

        return new DrawableResource(resources, resource);
    }


    @Override
    public ModelLoader build(ModelLoaderRegistry multiFactory)
    {
        ModelLoader uriLoader = multiFactory.getModelLoader(Uri.class, ParcelFileDescriptor.class);
        return new ResourceModelLoader(resources, uriLoader);
    }
}
