// Stand-in for a string-concatenation helper the code calls through datatransport's package name.
package transport;

public final class Texts {
    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
