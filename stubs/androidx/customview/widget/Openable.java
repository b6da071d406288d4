// Stand-in for AndroidX customview Openable: a layout that can be opened, such as DrawerLayout.
package androidx.customview.widget;

public interface Openable {
    void open();
}
