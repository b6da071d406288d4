// Stand-in for the AndroidX WebKit boundary interface WebkitToCompatConverterBoundaryInterface.
package org.chromium.support_lib_boundary;

/**
 * Empty here, while the real interface declares the conversion calls.
 */
public interface WebkitToCompatConverterBoundaryInterface {
}
