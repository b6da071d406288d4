// Stand-in for AndroidX AppCompat Toolbar, on the framework Toolbar, with its expanded-action-view presenter.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public ExpandedActionViewMenuPresenter mExpandedMenuPresenter;
    boolean backInvokedCallbackEnabled;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the flag, while AppCompat also registers or removes its back-invoked callback.
     */
    public void setBackInvokedCallbackEnabled(boolean enabled) {
        backInvokedCallbackEnabled = enabled;
    }

    public static class ExpandedActionViewMenuPresenter {
        public androidx.appcompat.view.menu.MenuItemImpl mCurrentExpandedItem;
    }
}
