// Stand-in for DataTransport's com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore (d = its config, whose b is the load batch size) and its nested Function and Metadata; nothing in the app reaches it.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.sqlite.SQLiteDatabase;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import java.util.ArrayList;

public class SQLiteEventStore {
    public static final class Config {
        public int b;
    }

    public interface Function {
        Object apply(Object input);
    }

    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public Config d = new Config();

    /**
     * Returns null, unlike DataTransport, which opens the writable events database.
     */
    public SQLiteDatabase getDb() {
        return null;
    }

    /**
     * Always empty, where DataTransport queries stored events for the context up to limit.
     */
    public ArrayList<PersistedEvent> loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
        return new ArrayList<>();
    }

    public void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource) {
    }

    public static String toIdList(Iterable<?> ids) {
        StringBuilder sb = new StringBuilder("(");
        for (Object id : ids) sb.append(sb.length() > 1 ? "," : "").append(id);
        return sb.append(')').toString();
    }
}
