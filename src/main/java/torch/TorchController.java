/*
 * Static helpers that switch a camera's flash torch on or off through the CameraManager; both pass
 * any CameraAccessException from setTorchMode to the caller.
 */
package torch;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

/** The camera's torch at its default strength. */
public abstract class TorchController {
    public static void turnOn(CameraManager manager, String cameraId) throws CameraAccessException {
        manager.setTorchMode(cameraId, true);
    }

    public static void turnOff(CameraManager manager, String cameraId) throws CameraAccessException {
        manager.setTorchMode(cameraId, false);
    }
}
