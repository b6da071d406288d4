// Stand-in for a Material date-picker piece (l_2) whose d0() the dispatcher's unused default case calls.
package com.google.android.material.datepicker;

public class l_2 {
    public void d0() {
    }
}
