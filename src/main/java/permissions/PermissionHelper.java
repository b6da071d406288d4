/*
 * Starts a runtime permission request from a fragment or an activity and turns the reply into a
 * callback. When the permission is already held, the answer comes back during request. Otherwise
 * it comes only after whoever receives the system result forwards it to handlePermissionResult.
 * third must hold the callback before either path runs.
 */
package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import app.flame.IndexCallback;
import prefs.AppPreferences;

/**
 * Four values under two roles. Built with (activity, preferences) it asks for runtime permissions:
 * first is the activity, second the preferences, third the IndexCallback that hears the answer
 * (onRetry granted, onChoice declined), fourth the fragment that asked. AppUtils.newDialogInfo
 * uses the no-argument form to carry four texts.
 */
public final class PermissionHelper {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public PermissionHelper() {
    }

    public PermissionHelper(Activity activity, AppPreferences preferences) {
        this.first = activity;
        this.second = preferences;
    }

    /** 3 asks for the camera, 4 for the microphone; an already granted permission answers at once. */
    public void request(int code, Fragment fragment) {
        this.fourth = fragment;
        // Any code other than 3 asks for the microphone, but only codes 3 and 4 are answered later
        // in handlePermissionResult.
        String permission = code == 3 ? Manifest.permission.CAMERA : Manifest.permission.RECORD_AUDIO;
        Activity activity = (Activity) first;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            ((IndexCallback) third).onRetry(code);
        } else if (fragment != null) {
            // Asking through the fragment sends the result to that fragment's
            // onRequestPermissionsResult instead of the activity's.
            fragment.requestPermissions(new String[]{permission}, code);
        } else {
            activity.requestPermissions(new String[]{permission}, code);
        }
    }

    public void handlePermissionResult(int code, String[] permissions, int[] grantResults) {
        if (code != 3 && code != 4) {
            return;
        }
        // An empty result array, as happens when the request is interrupted, counts as declined.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((IndexCallback) third).onRetry(code);
        } else {
            ((IndexCallback) third).onChoice(code);
        }
    }
}
