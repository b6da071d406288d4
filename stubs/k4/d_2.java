// Stand-in for Kotlin's FilteringSequence (k4.d_2): the items whose predicate equals sendWhen.
package k4;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class d_2 implements Sequence<Object> {
    final Sequence<Object> source;
    final boolean sendWhen;
    final Function1<Object, Boolean> predicate;

    public d_2(Sequence<Object> source, boolean sendWhen, Function1<Object, Boolean> predicate) {
        this.source = source;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public Iterator<Object> iterator() {
        return new c_2(this);
    }
}
