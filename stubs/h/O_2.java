// Stand-in for AndroidX WindowDecorActionBar (h.O_2); this app's themes have no window action bar.
package h;

import com.bumptech.glide.f_2;

public final class O_2 extends f_2 {
    @Override
    public void N(CharSequence title) {
    }
}
