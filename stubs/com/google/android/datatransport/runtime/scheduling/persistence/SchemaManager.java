// Stand-in for DataTransport's com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager (the events database helper), as TaggedHolder.get() builds it.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.Context;

public final class SchemaManager {
    public static int SCHEMA_VERSION = 5;

    /**
     * Ignores its arguments, unlike DataTransport, which sets up an SQLite helper for the named
     * database.
     */
    public SchemaManager(Context context, String databaseName, int version) {
    }
}
