/*
 * Compares any two objects by their String.valueOf text, so null sorts as "null" and "10" comes
 * before "9".
 */
package sorting;

import java.util.Comparator;

/** Orders the house-ads categories by their JSON key. */
public final class KeyComparator implements Comparator<Object> {
    public KeyComparator(int kind) {
    }

    @Override
    public int compare(Object a, Object b) {
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
