// Stand-in for AndroidX LifecycleRegistry; d is its current state.
package androidx.lifecycle;

public class LifecycleRegistry extends Lifecycle {
    /**
     * Assigning d notifies no observers, unlike setCurrentState.
     */
    public Lifecycle.State d = Lifecycle.State.INITIALIZED;
}
