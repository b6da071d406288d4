// Stand-in for DataTransport SQLiteEventStore (I1.i); nothing in the app reaches it.
package I1;

import android.database.sqlite.SQLiteDatabase;
import B1.k_2;
import E1.c_2;
import java.util.ArrayList;

public class i {
    public static final class Config {
        public int b;
    }

    public Config d = new Config();

    public SQLiteDatabase a() {
        return null;
    }

    public ArrayList<b_2> f(SQLiteDatabase db, k_2 context, int limit) {
        return new ArrayList<>();
    }

    public void g(long count, c_2 reason, String logSource) {
    }

    public static String j(Iterable<?> ids) {
        StringBuilder sb = new StringBuilder("(");
        for (Object id : ids) sb.append(sb.length() > 1 ? "," : "").append(id);
        return sb.append(')').toString();
    }
}
