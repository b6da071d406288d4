/*
 * Small jobs for LighterActivity, chosen by kind. Kinds 0, 1 and 3 work on the camera and preview
 * holder, which are static and shared by every LighterActivity instance. Kind 4 starts the render
 * thread only when none exists and the surface is still available.
 */
package app.lighter;

import android.hardware.Camera;

import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

/**
 * 0 opens the legacy camera on the preview surface and lights the torch (before M), 1 turns its
 * flash on, 2 refreshes the cover tint, 3 turns the flash off, 4 starts the render thread.
 */
public final class LighterTaskRunnable implements Runnable {
    public final LighterActivity activity;
    public final int kind;

    public LighterTaskRunnable(LighterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final LighterActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                try {
                    // With no id, Camera.open opens the first back-facing camera. If opening or
                    // binding throws, turnOnTorch is skipped; a camera opened before the failure
                    // stays in activeCamera.
                    LighterActivity.activeCamera = Camera.open();
                    LighterActivity.activeCamera.setPreviewDisplay(LighterActivity.previewHolder);
                } catch (Exception ignored) {
                    return;
                }
                activity.turnOnTorch();
                return;
            case 1:
                try {
                    final Camera.Parameters params = LighterActivity.activeCamera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    LighterActivity.activeCamera.setParameters(params);
                    LighterActivity.activeCamera.startPreview();
                    // torchOn is set only after the preview has started, so a failure in any step
                    // above leaves it unchanged.
                    activity.torchOn = true;
                } catch (Exception ignored) {
                }
                return;
            case 2:
                activity.updateCoverTint();
                return;
            case 3:
                activity.turnOffCameraFlash();
                return;
            default:
                // posted 50 ms after the surface came; it may be gone or already drawn by then
                if (activity.renderThread == null && activity.surfaceAvailable) {
                    activity.renderThread = new RenderThread(activity);
                    activity.renderThread.start();
                }
        }
    }
}
