/*
 * Finishes a step on the detailed lighter screen, found as the TaggedHolder's target, and both
 * types first dismiss its message bar. Type 0 shows an "unlocked" toast. Any other type clears
 * rateCheckPending and then runs the camera permission check.
 */
package app.callbacks;

import android.widget.Toast;

import app.billing.TaggedHolder;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;

public final class UiUpdateTask implements Runnable {
  public final int type;
  public final TaggedHolder owner;

  public UiUpdateTask(TaggedHolder owner, int type) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0: {
        DetailedLighterFragment f = (DetailedLighterFragment) owner.target;
        f.messageBar.dismiss();
        Toast.makeText(f.getContext(), R.string.theme_unlocked, Toast.LENGTH_SHORT).show();
        return;
      }
      default: {
        DetailedLighterFragment f = (DetailedLighterFragment) owner.target;
        f.messageBar.dismiss();
        // The pending flag is cleared before the permission check, so the fragment no longer sees
        // a rate check pending when that check runs.
        f.rateCheckPending = false;
        f.checkCameraPermission();
      }
    }
  }
}
