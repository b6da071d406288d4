package callbacks;

/** Marks the owner of a SpinWheelView that the wheel reports its finished spin to. */
public interface SpinStatusUpdater {
}
