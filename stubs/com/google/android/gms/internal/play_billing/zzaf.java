// Stand-in for Play Billing's shaded Guava ImmutableList (zzaf).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public abstract class zzaf extends AbstractList {
    public static final b_2 b = new b_2();

    /** An unmodifiable copy of the collection. */
    public static zzaf o(Collection items) {
        return new e_2(items.toArray());
    }
}
