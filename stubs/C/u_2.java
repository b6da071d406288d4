// Stand-in for a mangled Play Billing listener / logger type (C.u_2): P() setup done, N/M log a success/failure, d() done.
package C;

public interface u_2 {
    default void P() {
    }

    default void N(Object event) {
    }

    default void M(Object event) {
    }

    default void d() {
    }
}
