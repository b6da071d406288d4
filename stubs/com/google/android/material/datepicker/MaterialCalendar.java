// Stand-in for Material MaterialCalendar: b0 the selector shown (1 day, 2 year), a0 switches it.
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public int b0 = 1;

    public void a0(int selector) {
        b0 = selector;
    }
}
