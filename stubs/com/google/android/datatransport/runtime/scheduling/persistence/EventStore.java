// Stand-in for DataTransport's com.google.android.datatransport.runtime.scheduling.persistence.EventStore.
package com.google.android.datatransport.runtime.scheduling.persistence;

/**
 * Declares no methods, unlike DataTransport's, which persists, loads and cleans up events.
 */
public interface EventStore {
}
