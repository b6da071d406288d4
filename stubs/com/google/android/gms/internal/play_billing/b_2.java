// Stand-in for Play Billing's shaded Guava empty-list marker (b_2), only read.
package com.google.android.gms.internal.play_billing;

public final class b_2 {
}
