// Stand-in for AndroidX AppCompat ActionBar: N() setTitle, w() onDestroy.
package androidx.appcompat.app;

public abstract class ActionBar {
    /** setTitle. */
    public abstract void N(CharSequence title);

    /** onDestroy. */
    public void w() {
    }
}
