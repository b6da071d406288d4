// Stand-in for Kotlin's FilteringSequence iterator (k4.c_2).
package k4;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class c_2 implements Iterator<Object> {
    final d_2 sequence;
    final Iterator<Object> source;
    Object nextItem;
    boolean ready;

    public c_2(d_2 sequence) {
        this.sequence = sequence;
        this.source = sequence.source.iterator();
    }

    @Override
    public boolean hasNext() {
        while (!ready && source.hasNext()) {
            Object item = source.next();
            if (sequence.predicate.invoke(item) == sequence.sendWhen) {
                nextItem = item;
                ready = true;
            }
        }
        return ready;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        ready = false;
        return nextItem;
    }
}
