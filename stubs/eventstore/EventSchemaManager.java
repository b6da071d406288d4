// Stand-in for datatransport's SchemaManager (the events database helper), as TaggedHolder.get() builds it.
package eventstore;

import android.content.Context;

public final class EventSchemaManager {
    public static int schemaVersion = 5;

    public EventSchemaManager(Context context, String databaseName, int version) {
    }
}
