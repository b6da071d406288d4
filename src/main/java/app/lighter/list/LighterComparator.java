/*
 * Orders LighterTheme objects from largest to smallest key. The flag only picks which key is used,
 * favCount when descending is true and lighterID otherwise; it does not change the direction.
 */
package app.lighter.list;

import java.util.Comparator;

import themes.LighterTheme;

public final class LighterComparator implements Comparator {
    public final boolean descending;

    public LighterComparator(boolean descending) {
        this.descending = descending;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        LighterTheme t1 = (LighterTheme) o1;
        LighterTheme t2 = (LighterTheme) o2;
        if (this.descending) {
            return (int) (t2.favCount - t1.favCount);
        } else {
            return t2.lighterID - t1.lighterID;
        }
    }
}
