/*
 * Adapts a model for a delegate loader, with kind choosing the model type: kind 0 turns a string
 * into a Uri, and any other kind wraps a URL in UrlModelData.
 */
package loaders;

import android.net.Uri;
import android.text.TextUtils;

import load.Options;

import java.io.File;
import java.net.URL;

public final class StringUrlLoader implements ModelLoader
{
    public final int kind;
    public final ModelLoader delegate;


    public StringUrlLoader(ModelLoader urlLoader, int kind)
    {
        this.kind = kind;
        delegate = urlLoader;
    }


    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options)
    {
        switch (kind)
        {
            case 0:
            {
                String url = (String)model;
                Uri uri = TextUtils.isEmpty(url)? null:
                        url.charAt(0) == '/'? Uri.fromFile(new File(url)):
                        (uri = Uri.parse(url)).getScheme() == null? Uri.fromFile(new File(url)): uri;

                // Returns null when no Uri results or the delegate's handles rejects it.
                return uri == null || !delegate.handles(uri)? null: delegate.buildLoadData(uri, width, height, options);
            }

            default:
            {
                URL url = (URL)model;
                return delegate.buildLoadData(new UrlModelData(url), width, height, options);
            }
        }
    }


    @Override
    public final boolean handles(Object model)
    {
        // Every model is accepted here for either kind; kind 0 can still yield null later in
        // buildLoadData.
        switch (kind) { case 0: default: return true; }
    }
}
