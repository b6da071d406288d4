/*
 * Handles a tap on one daily-reward chest. A tap is ignored while a countdown runs, when that
 * chest is already open, or once three chests are open. Otherwise the icon cross-fades to the gem
 * image or the empty image, and the chest is marked open and saved. A chest with gems adds 10
 * gems. Opening the third chest starts the countdown and records the open time, either straight
 * into preferences or through a background task.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import app.preferences.ChestsOpenedTimeTask;
import app.tasks.TaskExecutor;

import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;
import com.selvaren.lightersimulatorwithconcertmode.fragments.DailyRewardFragment;

public final class ChestClickListener implements View.OnClickListener {
  public final DailyRewardFragment fragment;
  public final ImageView icon;
  public final int index;

  public ChestClickListener(DailyRewardFragment fragment, ImageView icon, int index) {
    this.fragment = fragment;
    this.icon = icon;
    this.index = index;
  }

  @Override
  public final void onClick(View view) {
    DailyRewardFragment fragment = this.fragment;
    if (fragment.countingDown || fragment.chestOpened[index]) {
      return;
    }

    // This count is taken before the tapped chest is marked, so it covers only chests that were
    // opened earlier.
    int openedCount = 0;
    boolean[] opened = fragment.chestOpened;
    for (boolean o : opened) {
      if (o) {
        openedCount++;
      }
    }
    // At most three chests can be opened per round.
    if (openedCount >= 3) {
      return;
    }

    TransitionDrawable transition = fragment.chestHasGems[index]
        ? new TransitionDrawable(new Drawable[]{fragment.closedChestDrawable, fragment.gemChestDrawable})
        : new TransitionDrawable(new Drawable[]{fragment.closedChestDrawable, fragment.emptyChestDrawable});
    transition.setCrossFadeEnabled(true);
    icon.setImageDrawable(transition);
    // The cross-fade from the closed image to the open image lasts 500 ms.
    transition.startTransition(500);

    opened[index] = true;
    // The chest is marked before the save so the stored state already includes it.
    fragment.saveChestState();

    if (fragment.chestHasGems[index]) {
      ((MainActivity) fragment.getActivity()).addGems(10);
    }

    // openedCount excludes this chest, so a value of 2 means this tap opened the third chest; for
    // example, with two earlier openings the round ends here.
    if (openedCount == 2) {
      fragment.startCountdown(0L);
      long currentTimeMillis = System.currentTimeMillis();
      // A known last chest time within one minute of the device clock is trusted, and the local
      // time is stored. For example, lastChestTime 100000 and now 130000 differ by 30000, which is
      // under 60000. A larger difference, or no time yet, hands off to ChestsOpenedTimeTask.
      if (fragment.lastChestTime > 0L && Math.abs(fragment.lastChestTime - currentTimeMillis) < 60000L) {
        fragment.preferences.putLong("lightersimulator.openChestLastTime", currentTimeMillis);
      } else {
        TaskExecutor.getInstance().execute(new ChestsOpenedTimeTask(fragment, 9));
      }
    }
  }
}
