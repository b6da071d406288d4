/*
 * Applies one spin-wheel UI step to the fragment held by a RewardTimerCallback, which must be a
 * SpinTheWheelFragment. Mode 0 hides the wait layout, mode 1 starts the cooldown with 0, and any
 * other mode hides the wait layout and shows the offline dialog.
 */
package app.callbacks;

import android.view.View;

import com.selvaren.lightersimulatorwithconcertmode.fragments.SpinTheWheelFragment;

public final class SpinWheelRunnable implements Runnable {

    public final int mode;
    public final RewardTimerCallback holder;

    public SpinWheelRunnable(final RewardTimerCallback holder, final int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((SpinTheWheelFragment) holder.fragment).waitLayout.setVisibility(View.GONE);
                break;
            case 1:
                ((SpinTheWheelFragment) holder.fragment).startCooldown(0L);
                break;
            default:
                final SpinTheWheelFragment fragment = (SpinTheWheelFragment) holder.fragment;
                fragment.waitLayout.setVisibility(View.GONE);
                // The wait layout is hidden before the offline dialog opens.
                fragment.showOfflineDialog();
                break;
        }
    }
}
