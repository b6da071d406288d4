// Stand-in for DataTransport's com.google.android.datatransport.runtime.backends.BackendRegistry.
package com.google.android.datatransport.runtime.backends;

/**
 * Declares no methods, unlike DataTransport's, which has get(backendName) to look up a transport
 * backend.
 */
public interface BackendRegistry {
}
