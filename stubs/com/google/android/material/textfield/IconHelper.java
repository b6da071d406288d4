// Stand-in for Material's text-field IconHelper: only setIconOnLongClickListener.
package com.google.android.material.textfield;

import android.view.View;

public final class IconHelper {
    /** Sets the icon's long-click listener and makes it clickable / focusable only while it has a listener. */
    public static void setIconOnLongClickListener(View icon, View.OnLongClickListener listener) {
        icon.setOnLongClickListener(listener);
        boolean hasClick = icon.hasOnClickListeners();
        boolean hasLongClick = listener != null;
        boolean clickable = hasClick || hasLongClick;
        icon.setFocusable(clickable);
        icon.setClickable(clickable);
        icon.setLongClickable(hasLongClick);
        icon.setImportantForAccessibility(clickable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
