// Stand-in for Material MaterialCalendar: calendarSelector the selector shown (1 day, 2 year), setSelector switches it.
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public int calendarSelector = 1;

    /**
     * Only stores the value, where Material also swaps the day and year views shown.
     */
    public void setSelector(int selector) {
        calendarSelector = selector;
    }
}
