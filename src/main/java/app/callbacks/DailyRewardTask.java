/*
 * Runs one UI step of the daily reward screen for a RewardTimerCallback, which posts these tasks
 * to the UI thread. The step is chosen by type: hide the chests, start the countdown at zero,
 * rebuild the chests, hide the chests and then queue the error step, or show a non-cancelable
 * time-error dialog.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import app.lighter.ExitDialogListener;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.fragments.DailyRewardFragment;

public final class DailyRewardTask implements Runnable {
  public final int type;
  public final RewardTimerCallback owner;

  public DailyRewardTask(RewardTimerCallback owner, int type) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0:
        ((DailyRewardFragment) owner.fragment).chestLayout.setVisibility(View.GONE);
        return;
      case 1:
        ((DailyRewardFragment) owner.fragment).startCountdown(0L);
        return;
      case 2:
        ((DailyRewardFragment) owner.fragment).initChests();
        return;
      case 3: {
        DailyRewardFragment f = (DailyRewardFragment) owner.fragment;
        f.chestLayout.setVisibility(View.GONE);
        // The queued type 4 falls through to the default branch, so the error dialog appears after
        // the chests are hidden.
        f.getActivity().runOnUiThread(new DailyRewardTask(owner, 4));
        return;
      }
      default: {
        androidx.fragment.app.Fragment f = (DailyRewardFragment) owner.fragment;
        new AlertDialog.Builder(f.getContext())
            .setTitle(R.string.error_title)
            .setCancelable(false)
            .setMessage(R.string.time_error)
            .setPositiveButton(R.string.error_ok,
                new ExitDialogListener(f, 2))
            .create()
            .show();
      }
    }
  }
}
