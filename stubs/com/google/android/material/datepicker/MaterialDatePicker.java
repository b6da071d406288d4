// Stand-in for Material MaterialDatePicker: getDateSelector, which its header toggle calls (the dispatcher's
// unused default case; no DateSelector exists in the app, so what follows is throw null).
package com.google.android.material.datepicker;

public class MaterialDatePicker {
    /**
     * Returns nothing, unlike Material, which returns the picker's DateSelector.
     */
    public void getDateSelector() {
    }
}
