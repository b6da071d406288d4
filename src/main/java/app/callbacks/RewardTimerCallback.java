/*
 * Receives time results and drives either the daily chest screen (type 0) or the spin wheel screen
 * (any other type). Both onTick and onFinished act only while the fragment is added and its fields
 * B and m are false. All view work is posted to the UI thread as DailyRewardTask,
 * SpinWheelRunnable or TimedCallbackTask. timestamp is the earlier open or spin time compared with
 * the received time, and flag selects the path that stores the received time as that moment.
 */
package app.callbacks;

import app.flame.TimeListener;

import com.selvaren.lightersimulatorwithconcertmode.fragments.DailyRewardFragment;
import com.selvaren.lightersimulatorwithconcertmode.fragments.SpinTheWheelFragment;

import java.util.concurrent.TimeUnit;

public final class RewardTimerCallback implements TimeListener {
  public final int type;
  public final androidx.fragment.app.Fragment fragment;
  public final boolean flag;
  public final long timestamp;

  public RewardTimerCallback(androidx.fragment.app.Fragment fragment, boolean flag, long timestamp, int type) {
    this.type = type;
    this.fragment = fragment;
    this.flag = flag;
    this.timestamp = timestamp;
  }

  @Override
  public final void onTick(long currentTime) {
    switch (type) {
      case 0: {
        DailyRewardFragment fragment = (DailyRewardFragment) this.fragment;
        if (fragment.isAdded() && !fragment.B && !fragment.m) {
          fragment.getActivity().runOnUiThread(new DailyRewardTask(this, 0));
          // The received time is kept on the fragment before branching, so the preference write
          // below stores the same value.
          fragment.lastChestTime = currentTime;
          // With flag set, the flag that forces a server update is cleared, the received time is
          // saved as the last open, and the countdown starts from zero.
          if (flag) {
            fragment.preferences.putBoolean("lightersimulator.updateLastOpenChestFromServerMUST", false);
            fragment.preferences.putLong("lightersimulator.openChestLastTime", fragment.lastChestTime);
            fragment.getActivity().runOnUiThread(new DailyRewardTask(this, 1));
          } else if (currentTime - timestamp > TimeUnit.DAYS.toMillis(1)) {
            fragment.preferences.putBoolean("chest.gemsAssigned", false);
            fragment.getActivity().runOnUiThread(new DailyRewardTask(this, 2));
          } else {
            fragment.getActivity().runOnUiThread(new TimedCallbackTask(this, currentTime, timestamp, 0));
          }
        }
        return;
      }
      default: {
        SpinTheWheelFragment f = (SpinTheWheelFragment) this.fragment;
        if (f.isAdded() && !f.B && !f.m) {
          f.getActivity().runOnUiThread(new SpinWheelRunnable(this, 0));
          f.lastSpinTime = currentTime;
          if (flag) {
            f.preferences.putBoolean("lightersimulator.updateLastSpinFromServerMUST", false);
            f.preferences.putLong("lightersimulator.freeSpinTime", f.lastSpinTime);
            f.getActivity().runOnUiThread(new SpinWheelRunnable(this, 1));
          } else {
            // The spin wheel has no day check here; TimedCallbackTask type 1 makes that decision.
            f.getActivity().runOnUiThread(new TimedCallbackTask(this, currentTime, timestamp, 1));
          }
        }
      }
    }
  }

  @Override
  public final void onFinished() {
    switch (type) {
      case 0: {
        androidx.fragment.app.Fragment f = (DailyRewardFragment) this.fragment;
        if (f.isAdded() && !f.B && !f.m) {
          // DailyRewardTask 3 hides the chests and then queues the time-error dialog.
          f.getActivity().runOnUiThread(new DailyRewardTask(this, 3));
        }
        return;
      }
      default: {
        androidx.fragment.app.Fragment f = (SpinTheWheelFragment) this.fragment;
        if (f.isAdded() && !f.B && !f.m) {
          f.getActivity().runOnUiThread(new SpinWheelRunnable(this, 2));
        }
      }
    }
  }
}
