/*
 * Each run draws one frame and reposts itself until it is done. The gem counters step every 30 ms
 * through count() for one second, and the wheel redraws every 16 ms. Kind 1 takes its start time
 * from its own first run, while kind 2 uses the activity's reward time, so that count's clock
 * starts when the reward was granted.
 */
package tasks;

import android.content.SharedPreferences;
import android.widget.TextView;

import app.flame.LighterMenuController;
import app.lighter.ui.TaskDispatcher;

import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;
import com.selvaren.lightersimulatorwithconcertmode.views.SpinWheelView;

/**
 * Frame ticker whose kind picks the owner: 1 counts LighterMenuController's gems text down to the
 * new balance and then hides the gems panel, 2 counts MainActivity's gems text up to the stored
 * balance, 5 redraws a SpinWheelView while it spins. Other kinds do nothing.
 */
public final class WheelRunnable implements Runnable {
    private static final long COUNT_MILLIS = 1000L;
    public final Object owner;
    private final int kind;
    private long startTime;

    public WheelRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                LighterMenuController controller = (LighterMenuController) owner;
                // The start time is set on the first frame only, so later frames measure from it.
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                }
                if (!count(controller.gemsText, controller.pendingIndex, controller.gemsAmount, startTime)) {
                    // Once the count has finished, the panel is hidden a second later through
                    // TaskDispatcher kind 4.
                    controller.gemsInfoPanel.postDelayed(new TaskDispatcher(this, 4), COUNT_MILLIS);
                }
                break;
            }
            case 2: {
                MainActivity activity = (MainActivity) owner;
                int total = activity.preferencesHelper.preferences.getInt("lightersimulator.gemsAmount", 50);
                // Without a pending reward, from equals total, so the text jumps straight to the
                // stored balance.
                int from = activity.gemsRewardPending ? activity.gemsBeforeAdd : total;
                if (!count(activity.gemsTextView, from, total, activity.gemsRewardTime)) {
                    // Clearing the flag ends the reward count, so a later run shows the balance
                    // directly.
                    activity.gemsRewardPending = false;
                }
                break;
            }
            case 5: {
                SpinWheelView wheel = (SpinWheelView) owner;
                wheel.invalidate();
                if (wheel.spinning) {
                    // Reposting every 16 ms gives about 60 frames a second; the loop ends on the
                    // first frame after spinning turns false.
                    wheel.handler.postDelayed(this, 16L);
                }
                break;
            }
            default:
                break;
        }
    }

    /** Shows the value between from and to for the time since start; true while still counting (next frame posted). */
    private boolean count(TextView text, int from, int to, long start) {
        // Example: counting from 50 to 150, 500 ms in, shows 50 + 100 * 500 / 1000 = 100.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed >= COUNT_MILLIS || from == to) {
            text.setText(String.valueOf(to));
            return false;
        }
        // The product is computed as a long, so large gem gaps do not overflow before the
        // division.
        text.setText(String.valueOf(from + (int) ((to - from) * elapsed / COUNT_MILLIS)));
        text.postDelayed(this, 30L);
        return true;
    }
}
