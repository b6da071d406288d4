// Stand-in for Kotlin's TransformingSequence (k4.m_2): each item of a sequence mapped.
package k4;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class m_2 implements Sequence<Object> {
    final Sequence<Object> source;
    final Function1<Object, Object> transformer;

    /**
     * kind is ignored; Kotlin's TransformingSequence takes only the sequence and transformer.
     */
    public m_2(Sequence<Object> source, Function1<Object, Object> transformer, int kind) {
        this.source = source;
        this.transformer = transformer;
    }

    @Override
    public Iterator<Object> iterator() {
        Iterator<Object> it = source.iterator();
        return new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Object next() {
                return transformer.invoke(it.next());
            }
        };
    }
}
