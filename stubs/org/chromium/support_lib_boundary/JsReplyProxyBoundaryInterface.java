// Stand-in for the AndroidX WebKit boundary interface JsReplyProxyBoundaryInterface.
package org.chromium.support_lib_boundary;

/**
 * Empty here, while the real interface declares postMessage.
 */
public interface JsReplyProxyBoundaryInterface {
}
