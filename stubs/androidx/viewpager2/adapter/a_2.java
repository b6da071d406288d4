// Stand-in for d8/Kotlin string-building helpers merged under androidx.viewpager2.adapter.a_2.
package androidx.viewpager2.adapter;

import java.util.Iterator;

public final class a_2 {
    public static String j(StringBuilder sb, int i, String s) {
        return sb.append(i).append(s).toString();
    }

    public static String k(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static ClassCastException f(Iterator it) {
        it.next();
        return new ClassCastException();
    }
}
