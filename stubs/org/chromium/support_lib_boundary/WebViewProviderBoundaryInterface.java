// Stand-in for the AndroidX WebKit boundary interface WebViewProviderBoundaryInterface.
package org.chromium.support_lib_boundary;

/**
 * Empty here, while the real interface declares the WebView provider's calls.
 */
public interface WebViewProviderBoundaryInterface {
}
