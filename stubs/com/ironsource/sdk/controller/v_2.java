// Stand-in for an ironSource controller internal (v_2.r_2.a posts a result). Nothing reaches it.
package com.ironsource.sdk.controller;

public final class v_2 {
    public static final class r_2 {
        public static void a(r_2 target, boolean flag, String value) {
        }
    }
}
