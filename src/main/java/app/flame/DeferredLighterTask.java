/*
 * Wraps a small piece of lighter work, chosen by mode, as a Callable that always returns null, so
 * it can be queued or called directly. Modes 0 to 3 cast target to LighterMenuController, and any
 * other mode casts it to RenderThread. The target's type must therefore match the mode, or call
 * throws ClassCastException.
 */
package app.flame;

import app.lighter.RenderThread;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import themes.LighterTheme;

import java.util.concurrent.Callable;

public final class DeferredLighterTask implements Callable {
    public final int mode;
    public final Object target;

    public DeferredLighterTask(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            // Modes 0 and 3 both only set pendingLoad on the activity.
            case 0:
                LighterActivity activity = ((LighterMenuController) this.target).activity;
                activity.pendingLoad = true;
                return null;
            case 1:
                LighterMenuController controller = ((LighterMenuController) this.target);
                LighterTheme settings = controller.flameSettings;
                // Mode 1 resets the custom photo fields to 0, 120 and 0 and sets pendingLoad. It
                // then sets the selection to -1, so updateSectionVisibility sees no section before
                // animateSections runs.
                settings.bodyFillCustomImage = null;
                settings.customPhotoOvalRadiusX = 0;
                settings.customPhotoTransparency = 120;
                settings.customPhotoMargin = 0;
                controller.activity.pendingLoad = true;
                controller.selectedSection = -1;
                controller.updateSectionVisibility();
                controller.animateSections();
                return null;
            case 2:
                controller = ((LighterMenuController) this.target);
                controller.activity.refreshLighterImage();
                return null;
            case 3:
                activity = ((LighterMenuController) this.target).activity;
                activity.pendingLoad = true;
                return null;
            default:
                RenderThread renderThread = (RenderThread) this.target;
                // The skin is applied before rendering resumes, so the resumed frames use it.
                LighterActivity.applyLighterSkin(renderThread.activity, false);
                renderThread.resumeRendering();
                return null;
        }
    }
}
