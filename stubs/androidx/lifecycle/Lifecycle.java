// Stand-in for AndroidX Lifecycle (the lifecycle of an activity, fragment or fragment view).
package androidx.lifecycle;

/**
 * Only State exists here, with no observers or getCurrentState.
 */
public abstract class Lifecycle {
    public enum State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }
}
