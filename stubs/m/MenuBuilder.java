// Stand-in for AppCompat MenuBuilder: q = performItemAction, answered as not handled.
package m;

public class MenuBuilder {
    public boolean q(m_2 item, Object presenter, int flags) {
        return false;
    }
}
