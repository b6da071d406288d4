// Stand-in for Glide's GlideException.
package c1;

public class u_2 extends Exception {
    public u_2(String message, Throwable cause) {
        super(message, cause);
    }
}
