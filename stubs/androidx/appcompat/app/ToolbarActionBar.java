// Stand-in for AndroidX ToolbarActionBar: an action bar that shows its title on a Toolbar; e its menu callback.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarActionBar extends ActionBar {
    public final Toolbar toolbar;
    public final Object e = new Object();

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, AppCompatDelegateImpl.AppCompatWindowCallback callback) {
        this.toolbar = toolbar;
        toolbar.setTitle(title);
    }

    @Override
    public void N(CharSequence title) {
        toolbar.setTitle(title);
    }
}
