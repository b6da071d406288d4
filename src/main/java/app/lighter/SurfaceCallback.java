/*
 * Keeps the static previewHolder current, so that kind 0 of LighterTaskRunnable can bind a camera
 * opened later; if the camera is already open, it is bound here instead. Either order ends with
 * the camera previewing on this surface. Size changes and destruction are not handled, so
 * previewHolder keeps the last holder after its surface is gone.
 */
package app.lighter;

import android.view.SurfaceHolder;

import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

/** Preview surface of the legacy camera torch (before M): an open camera previews on it once it exists. */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final LighterActivity activity;

    public SurfaceCallback(LighterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        LighterActivity.previewHolder = holder;
        if (LighterActivity.activeCamera != null) {
            try {
                LighterActivity.activeCamera.setPreviewDisplay(holder);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}
