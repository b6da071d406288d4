// Stand-in for AndroidX WindowDecorActionBar; this app's themes have no window action bar.
package androidx.appcompat.app;

public final class WindowDecorActionBar extends ActionBar {
    @Override
    public void setTitle(CharSequence title) {
    }
}
