/*
 * Static lookup points for configuration values, each taking two strings, plus the fixed order in
 * which the store branches are tried.
 */
package app.ads;

/**
 * Where the code asks for one of its hidden values (addresses, keys, links). Nothing is decoded:
 * every value is blank. storeOrder is the order in which the store branches 0 to 3 are tried.
 */
public final class AdSettings {
    /**
     * Index i holds the store branch tried i-th; every caller shares this one array.
     */
    public static final int[] storeOrder = {0, 1, 2, 3};

    public static String getValue(String a, String b) {
        return "";
    }

    public static String resolve(String a, String b) {
        return "";
    }

    public static String getAdUnitId(String a, String b) {
        return "";
    }

    public static String decode(String a, String b) {
        return "";
    }

    public static String buildLink(String a, String b) {
        return "";
    }

    public static String combine(String a, String b) {
        return "";
    }
}
