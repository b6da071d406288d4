// Stand-in for Play Billing's shaded Guava RegularImmutableList (e_2); e is the empty list.
package com.google.android.gms.internal.play_billing;

public final class e_2 extends zzaf {
    public static final e_2 e = new e_2(new Object[0]);

    private final Object[] items;

    e_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
