/*
 * Runs on the UI thread after RewardTimerCallback posts it with start as the received time and end
 * as the stored timestamp, so start − end is the elapsed time. Type 0 passes the elapsed time to
 * the daily chest countdown. Any other type shows the spin as ready after more than a day, or
 * otherwise starts the cooldown.
 */
package app.callbacks;

import app.flame.TimeListener;

import com.selvaren.lightersimulatorwithconcertmode.fragments.DailyRewardFragment;
import com.selvaren.lightersimulatorwithconcertmode.fragments.SpinTheWheelFragment;

import java.util.concurrent.TimeUnit;

public final class TimedCallbackTask implements Runnable {
  public final int type;
  public final TimeListener owner;
  public final long start;
  public final long end;

  public TimedCallbackTask(TimeListener owner, long start, long end, int type) {
    this.type = type;
    this.owner = owner;
    this.start = start;
    this.end = end;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0: {
        long params = start - end;
        ((DailyRewardFragment) ((RewardTimerCallback) owner).fragment).startCountdown(params);
        return;
      }
      default: {
        RewardTimerCallback callback = (RewardTimerCallback) owner;
        long time = start - end;
        SpinTheWheelFragment s = (SpinTheWheelFragment) callback.fragment;
        // For example, an elapsed time of 3600000 starts the cooldown and 90000000 shows the spin
        // as ready; exactly one day still counts as cooldown.
        if (time > TimeUnit.DAYS.toMillis(1)) {
          s.showSpinReady();
        } else {
          s.startCooldown(time);
        }
      }
    }
  }
}
