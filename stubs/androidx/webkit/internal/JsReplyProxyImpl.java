// Stand-in for AndroidX WebKit's androidx.webkit.internal.JsReplyProxyImpl (a = the boundary proxy it wraps).
package androidx.webkit.internal;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JsReplyProxyImpl {
    public JsReplyProxyBoundaryInterface a;
}
