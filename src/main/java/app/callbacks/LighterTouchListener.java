/*
 * Blocks touches on the list while the detailed lighter fragment's animating flag is set: the
 * events are intercepted, and onTouchEvent then discards them.
 */
package app.callbacks;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;

public final class LighterTouchListener implements RecyclerView.OnItemTouchListener {

  public final DetailedLighterFragment fragment;

  public LighterTouchListener(DetailedLighterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onTouchEvent(MotionEvent event) {
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    // Returning true sends the gesture to onTouchEvent, which ignores it.
    return fragment.animating;
  }
}
