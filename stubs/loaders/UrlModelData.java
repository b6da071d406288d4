// Stand-in for Glide's GlideUrl.
package loaders;

import java.net.URL;

public final class UrlModelData {
    public UrlModelData(URL url) {
    }
}
