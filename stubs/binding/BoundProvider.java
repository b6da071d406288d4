// Stand-in for a javax.inject Provider used by the Play Billing / datatransport wiring (binding.BoundProvider).
package binding;

public interface BoundProvider {
    Object get();
}
