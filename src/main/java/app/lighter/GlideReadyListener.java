/*
 * The resource is cast to Bitmap, so the request feeding this target must load a bitmap.
 */
package app.lighter;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.Target;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

/** Takes the background image, loaded at the surface size, on the main thread and retints the cover icon. */
public final class GlideReadyListener implements Target<Object> {
    public final LighterActivity activity;

    public GlideReadyListener(LighterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResourceReady(Object resource) {
        // The tint update comes after this assignment because it reads the new background.
        this.activity.backgroundImage = (Bitmap) resource;
        // the editor hides the cover icon: no area to average its background over
        if (!this.activity.editMode) {
            this.activity.updateCoverTint();
        }
    }
}
