// Stand-in for AndroidX Fragment's SpecialEffectsController, only for its nested Operation (an animator's
// operation, only named in a log message).
package androidx.fragment.app;

public final class SpecialEffectsController {
    /**
     * Operation has no members here.
     */
    public static final class Operation {
    }
}
