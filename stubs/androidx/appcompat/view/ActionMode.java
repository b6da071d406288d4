// Stand-in for AppCompat ActionMode: finish, which the close button of its context bar calls
// (ActionClickListener case 3); nothing in the app reaches it.
package androidx.appcompat.view;

public class ActionMode {
    public void finish() {
    }
}
