// Stand-in for AndroidX WebKit's androidx.webkit.internal.JsReplyProxyImpl.
package androidx.webkit.internal;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/**
 * Holds only the boundary field, with no postMessage.
 */
public final class JsReplyProxyImpl {
    public JsReplyProxyBoundaryInterface mBoundaryInterface;
}
