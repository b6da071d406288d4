// Stand-in for Material's window-metrics mode (navigation.ScreenMetrics.mode).
package navigation;

public final class ScreenMetrics {
    public static int mode;
}
