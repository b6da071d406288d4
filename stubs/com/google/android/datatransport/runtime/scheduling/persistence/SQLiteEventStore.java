// Stand-in for DataTransport's com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore and its nested Function (a() = apply) and Metadata (a name, b value); nothing in the app reaches it.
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
        Object a(Object input);
    }

    public static final class Metadata {
        public final String a;
        public final String b;

        public Metadata(String a, String b) {
            this.a = a;
            this.b = b;
        }
    }

    public Config d = new Config();

    public SQLiteDatabase a() {
        return null;
    }

    public ArrayList<PersistedEvent> f(SQLiteDatabase db, TransportContext context, int limit) {
        return new ArrayList<>();
    }

    public void g(long count, LogEventDropped.Reason reason, String logSource) {
    }

    public static String j(Iterable<?> ids) {
        StringBuilder sb = new StringBuilder("(");
        for (Object id : ids) sb.append(sb.length() > 1 ? "," : "").append(id);
        return sb.append(')').toString();
    }
}
