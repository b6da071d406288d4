/*
 * One class serves both buttons of the dialog. They are told apart by kind, fixed at construction,
 * and not by which. Kind 0 makes permission request 3 with no extra data; any other kind calls
 * onChoice(3) directly, skipping the permission step.
 */
package app.lighter;

import android.content.DialogInterface;

import com.selvaren.lightersimulatorwithconcertmode.activities.AddLighterWidgetChooser;

/** Widget chooser's backlight dialog: 0 asks for the camera, 1 goes on without the backlight. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final AddLighterWidgetChooser activity;
    public final int kind;

    public DialogClickListener(AddLighterWidgetChooser activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.kind == 0) {
            this.activity.permissionHelper.request(3, null);
        } else {
            this.activity.onChoice(3);
        }
    }
}
