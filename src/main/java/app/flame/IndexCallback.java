/*
 * Receives dialog outcomes, each carrying the integer index the dialog was built with.
 */
package app.flame;

public interface IndexCallback {
    void onRetry(int id);

    void onChoice(int id);

    void onSettingsRequested(int id);
}
