// Stand-in for Kotlin's generateSequence (k4.i.J): seed, then next(previous) until it gives null.
package k4;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class i {
    public static Sequence<Object> J(Function1<Object, Object> next, Object seed) {
        return () -> new Iterator<Object>() {
            Object item = seed;

            @Override
            public boolean hasNext() {
                return item != null;
            }

            @Override
            public Object next() {
                if (item == null) {
                    throw new NoSuchElementException();
                }
                Object result = item;
                // Calls next at once here, while Kotlin's generator waits until the following
                // hasNext or next asks for the item.
                item = next.invoke(result);
                return result;
            }
        };
    }
}
