/*
 * Wraps a non-cancellable ProgressDialog that is set up once in the constructor; show() starts it
 * at zero, setProgress moves the bar and dismiss() closes it.
 */
package messages;

import android.app.ProgressDialog;
import android.content.Context;

/** Modal progress dialog with a message: style 0 shows a 0-100 download bar, any other a spinner. */
public final class MessageProgressDialog {
    private final ProgressDialog dialog;

    public MessageProgressDialog(Context context, String message, int style) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // The user cannot back out of it, so the owner must call dismiss().
        dialog.setCancelable(false);
        dialog.setIndeterminate(style != 0);
        dialog.setProgressStyle(style == 0 ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
        dialog.setMax(100);
    }

    public void show() {
        // Resets the bar so a reused dialog does not start at the previous download's value.
        dialog.setProgress(0);
        dialog.show();
    }

    public void setProgress(int percent) {
        dialog.setProgress(percent);
    }

    public void dismiss() {
        // The check means repeated dismiss calls, or a call before show, do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
