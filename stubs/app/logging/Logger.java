// Stand-in for WorkManager's Logger (tag helper).
package app.logging;

public final class Logger {
    public static String tagWithPrefix(String tag) {
        // Never truncates; WorkManager's caps the tag at 23 characters.
        return "WM-" + tag;
    }
}
