// Stand-in for AndroidX ToolbarActionBar: an action bar that shows its title on a Toolbar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarActionBar extends ActionBar {
    public final Toolbar toolbar;
    public final Object mMenuCallback = new Object();

    /**
     * Ignores the callback, which AppCompat wires to menu events.
     */
    public ToolbarActionBar(Toolbar toolbar, CharSequence title, AppCompatDelegateImpl.AppCompatWindowCallback callback) {
        this.toolbar = toolbar;
        toolbar.setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }
}
