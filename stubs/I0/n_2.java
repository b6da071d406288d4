// Stand-in for AndroidX WebKit's JsReplyProxyImpl (a = the boundary proxy it wraps).
package I0;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class n_2 {
    public JsReplyProxyBoundaryInterface a;
}
