// Stand-in for AndroidX AppCompat's ActionBar, merged here with Material's icon long-click helper (com.bumptech.glide.f_2 is the mangled name of both).
package com.bumptech.glide;

import android.view.View;

public abstract class f_2 {
    /** setTitle. */
    public abstract void N(CharSequence title);

    /** onDestroy. */
    public void w() {
    }

    /** Sets the icon's long-click listener and makes it clickable / focusable only while it has a listener. */
    public static void L(View icon, View.OnLongClickListener listener) {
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
