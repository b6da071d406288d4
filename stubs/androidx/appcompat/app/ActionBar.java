// Stand-in for AndroidX AppCompat ActionBar.
package androidx.appcompat.app;

public abstract class ActionBar {
    public abstract void setTitle(CharSequence title);

    public void onDestroy() {
    }
}
