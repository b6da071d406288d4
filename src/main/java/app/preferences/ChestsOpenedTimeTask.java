/*
 * Stores the moment the chests were opened, in milliseconds since the epoch, in the fragment's
 * preferences under lightersimulator.openChestLastTime.
 */
package app.preferences;

import com.selvaren.lightersimulatorwithconcertmode.fragments.DailyRewardFragment;

/**
 * Task (fragment, 9) run after the third chest opens: takes the current time (the device clock, no
 * time server exists) as the time the chests were opened.
 */
public final class ChestsOpenedTimeTask implements Runnable {
    public final DailyRewardFragment fragment;

    /**
     * kind is accepted but not kept, so every instance does the same write.
     */
    public ChestsOpenedTimeTask(DailyRewardFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.preferences.putLong("lightersimulator.openChestLastTime", System.currentTimeMillis());
    }
}
