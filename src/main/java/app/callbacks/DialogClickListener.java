/*
 * Handles a dialog button on the detailed lighter screen, with the action chosen by the index
 * fixed at construction. The actions are: request a permission, forward a choice, mark the app
 * rated and open its store page, open the lighter, animate removal of the selected lighter, return
 * to the main screen, or buy the selected lighter with gems. A purchase charges the activity and
 * persists the bought flag. It then refreshes the matching rows in the ThemeManager's shared
 * adapters under their locks, updates the gem badge, and schedules a follow-up task.
 */
package app.callbacks;

import app.flame.AppUtils;
import app.lighter.ui.TaskDispatcher;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;
import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;

import themes.LighterTheme;
import themes.ThemeManager;

public final class DialogClickListener implements DialogInterface.OnClickListener {

  public final int index;
  public final DetailedLighterFragment fragment;

  public DialogClickListener(DetailedLighterFragment fragment, int index) {
    this.index = index;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (index) {
      case 0:
        fragment.permissionHelper.request(3, fragment);
        return;
      case 1:
        fragment.onChoice(3);
        return;
      case 2:
        // The rated flag is stored before the store page opens, so it is set even if opening the
        // page fails.
        fragment.preferences.putBoolean("lightersimulator.rated", true);
        AppUtils.openInPlayStore(fragment.getContext(), fragment.getActivity().getPackageName());
        return;
      case 3:
        fragment.openLighter();
        return;
      case 4: {
        LighterTheme lighter = (LighterTheme) fragment.lighters.get(fragment.selectedIndex);
        fragment.animateRemove(fragment.selectedIndex, lighter, true);
        return;
      }
      case 5: {
        MainActivity activity = (MainActivity) fragment.getActivity();
        if (activity != null) {
          activity.openMainScreen();
        }
        return;
      }
      default: {
        LighterTheme lighter = (LighterTheme) fragment.lighters.get(fragment.selectedIndex);
        // The gem balance is read directly from preferences and defaults to 50 when none has been
        // saved.
        int gemsAmount = fragment.preferences.preferences
            .getInt("lightersimulator.gemsAmount", 50);
        // The purchase goes through only when the cost fits the balance. For example, cost 40 with
        // balance 50 proceeds, while cost 60 does nothing in this method.
        if (lighter.cost <= gemsAmount) {
          MainActivity activity = (MainActivity) fragment.getActivity();
          // Without an activity, nothing is charged and the lighter stays unbought; a toast
          // appears only if a context is still present.
          if (activity == null) {
            if (fragment.getContext() != null) {
              Toast.makeText(fragment.getContext(), R.string.try_again_later, Toast.LENGTH_SHORT).show();
            }
          } else {
            // Passing a negative amount to addGems deducts the cost.
            activity.addGems(-lighter.cost);
            ThemeManager repository = fragment.repository;
            lighter.wasBought = true;
            lighter.saveToPrefs(repository.context);
            if (repository.onDemandAdapter != null) {
              synchronized (repository.onDemandLock) {
                // In the on-demand list every row with this lighter ID is refreshed, while the
                // favorites loop below stops at the first match.
                for (int i = 0; i < repository.allThemes.size(); i++) {
                  if (((LighterTheme) repository.allThemes.get(i)).lighterID == lighter.lighterID) {
                    repository.onDemandAdapter.refreshItem(i);
                  }
                }
              }
            }
            if (repository.favoritesAdapter != null) {
              synchronized (repository.favoritesLock) {
                for (int i = 0; i < repository.favoriteThemes.size(); i++) {
                  if (((LighterTheme) repository.favoriteThemes.get(i)).lighterID == lighter.lighterID) {
                    repository.favoritesAdapter.refreshItem(i);
                    break;
                  }
                }
              }
            }
            fragment.updateGemsBadge(0);
            // TaskDispatcher type 9 runs 500 ms later on the handler of the calling thread.
            new Handler().postDelayed(new TaskDispatcher(fragment, 9), 500L);
          }
        }
      }
    }
  }
}
