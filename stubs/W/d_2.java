// Stand-in for AndroidX customview Openable (W.d_2): a layout that can be opened, such as DrawerLayout.
package W;

public interface d_2 {
    void open();
}
