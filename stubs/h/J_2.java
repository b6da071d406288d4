// Stand-in for AndroidX ToolbarActionBar (h.J_2): an action bar that shows its title on a Toolbar.
package h;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.f_2;

public final class J_2 extends f_2 {
    public final Toolbar toolbar;
    public final Object e = new Object();

    public J_2(Toolbar toolbar, CharSequence title, A_2.Callback callback) {
        this.toolbar = toolbar;
        toolbar.setTitle(title);
    }

    @Override
    public void N(CharSequence title) {
        toolbar.setTitle(title);
    }
}
