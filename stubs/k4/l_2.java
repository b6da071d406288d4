// Stand-in for Kotlin's filterNotNull predicate (k4.l_2.d): whether an item is null.
package k4;

import kotlin.jvm.functions.Function1;

public final class l_2 implements Function1<Object, Boolean> {
    public static final l_2 d = new l_2();

    @Override
    public Boolean invoke(Object item) {
        return item == null;
    }
}
