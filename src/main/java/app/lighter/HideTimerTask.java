/*
 * A TimerTask runs on the Timer's own thread, so every kind only posts its work to the UI thread
 * instead of touching views. kind also fixes how owner is cast: LighterActivity for 0 and 1,
 * LighterMenuController for any other kind.
 */
package app.lighter;

import app.flame.LighterMenuController;
import app.lighter.ui.TaskDispatcher;

import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

import java.util.TimerTask;

/**
 * Timer step, run on the UI thread: 0 hides the LighterActivity's cover icon, 1 is a tick of its
 * cover fade, 2 slides in the LighterMenuController's flame info panel.
 */
public final class HideTimerTask extends TimerTask {
    public final Object owner;
    public final int kind;

    public HideTimerTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final LighterActivity activity = (LighterActivity) this.owner;
                activity.runOnUiThread(() -> activity.setCoverVisible(true));
                return;
            case 1:
                ((LighterActivity) this.owner).runOnUiThread(new TaskDispatcher(this, 6));
                return;
            default:
                ((LighterMenuController) this.owner).activity.runOnUiThread(new TaskDispatcher(this, 3));
        }
    }
}
