// Stand-in for a Material tint entry (one tinted target's state).
package tint;

public class TintEntry {
    public TintState tintState;
}
