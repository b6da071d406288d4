/*
 * Listens for torch changes from the camera service. For the widget's camera only, it stores the
 * new on/off state under "lightersimulator.torchStatus" before asking the provider to redraw, so
 * the preference is already current when the widgets read it.
 */
package callbacks;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import com.selvaren.lightersimulatorwithconcertmode.widgets.FlashlightAppWidgetProvider;

import prefs.AppPreferences;

/** Keeps the flashlight widget's stored state and icon in step with the torch, whoever switches it. */
public final class TorchStateCallback extends CameraManager.TorchCallback {
    public final FlashlightAppWidgetProvider provider;
    public final Context context;

    public TorchStateCallback(FlashlightAppWidgetProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public final void onTorchModeChanged(String cameraId, boolean enabled) {
        // The callback fires for every camera that has a flash, so changes on any other camera id
        // are ignored.
        if (cameraId.equals(FlashlightAppWidgetProvider.torchCameraId)) {
            AppPreferences.getInstance(this.context).putBoolean("lightersimulator.torchStatus", enabled);
            this.provider.refreshWidgets(this.context);
        }
    }
}
