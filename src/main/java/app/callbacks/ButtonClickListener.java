/*
 * Routes taps on the detailed lighter screen's buttons to actions on one shared fragment, with the
 * action chosen by the integer type fixed at construction. Types 0 and 1 act only when the
 * fragment reports a valid selection: type 0 opens dialog 2, and type 1 shows a progress dialog
 * and queues a ShareLighterTask. Type 3 removes or un-favorites the selected lighter. Every other
 * type calls modifyLighterTheme.
 */
package app.callbacks;

import android.view.View;

import messages.MessageProgressDialog;
import app.lighter.ui.ErrorCallback;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;

import themes.LighterTheme;

public final class ButtonClickListener implements View.OnClickListener {

  public final int type;
  public final DetailedLighterFragment fragment;

  public ButtonClickListener(DetailedLighterFragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    DetailedLighterFragment fragment = this.fragment;
    switch (type) {
      case 0:
        if (fragment.hasValidSelection()) {
          fragment.showDialog(2);
        }
        return;
      case 1:
        if (fragment.hasValidSelection()) {
          // The progress dialog is shown before the share task is queued, and the same dialog is
          // handed to the ErrorCallback that is queued with it.
          MessageProgressDialog progress = new MessageProgressDialog(fragment.getContext(), fragment.getString(R.string.sharing), 1);
          progress.show();
          new tasks.TaskQueue(9)
              .enqueue(new ShareLighterTask(fragment),
                  new ErrorCallback(progress, 7));
        }
        return;
      case 2:
        fragment.modifyLighterTheme(true, true);
        return;
      case 3:
        // The click is ignored while animating is set. RemoveAnimationListener clears that flag
        // once the removal animation ends, so the selected index stays stable until then.
        if (fragment.animating) {
          return;
        }

        LighterTheme lighter = (LighterTheme) fragment.lighters.get(fragment.selectedIndex);
        // In section 1 the selected lighter is removed with an animation, passing false as the
        // last argument. In any other section its favorite state is toggled and its price display
        // is refreshed.
        if (fragment.section == 1) {
          fragment.animateRemove(fragment.selectedIndex, lighter, false);
        } else {
          fragment.repository.toggleFavorite(lighter);
          fragment.updatePrice(lighter);
        }
        return;
      case 4:
        fragment.modifyLighterTheme(true, true);
        return;
      // Only this default branch passes false as the first argument; types 2 and 4 pass true.
      default:
        fragment.modifyLighterTheme(false, true);
    }
  }
}
