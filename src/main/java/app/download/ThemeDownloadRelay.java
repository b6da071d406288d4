/*
 * Turns a two-file download's callbacks into one clean sequence for the UploadCallback. Progress
 * below 100 is forwarded; the first 100 or the first error ends the sequence. Because both methods
 * are synchronized on this relay and check finished, two threads cannot both end it.
 */
package app.download;

import com.selvaren.lightersimulatorwithconcertmode.serverside.UploadCallback;

import themes.LighterTheme;

/**
 * Relays a theme download (body and head file) to its UploadCallback. Progress 100 means both
 * files are complete: the theme then records their names and the callback hears onSuccess. Only
 * the first error is passed on, and nothing after the end.
 */
public final class ThemeDownloadRelay {
    public final UploadCallback callback;
    public final LighterTheme theme;
    public final String bodyFileName;
    public final String headFileName;
    /**
     * Set by whichever ending call comes first; once it is true, every later call returns at once.
     */
    public boolean finished;

    public ThemeDownloadRelay(UploadCallback callback, LighterTheme theme, String bodyFileName, String headFileName) {
        this.callback = callback;
        this.theme = theme;
        this.bodyFileName = bodyFileName;
        this.headFileName = headFileName;
    }

    public synchronized void onProgress(int percent) {
        if (finished) {
            return;
        }
        // For example, 40 is forwarded as it is, while 100 or more finishes the download.
        if (percent < 100) {
            callback.onProgress(percent);
            return;
        }
        finished = true;
        theme.bodyDownloadedFileName = bodyFileName;
        theme.headDownloadedFileName = headFileName;
        theme.needSaving = true;
        callback.onSuccess();
    }

    public synchronized void onError(String message) {
        if (!finished) {
            finished = true;
            callback.onError(message);
        }
    }
}
