package app.callbacks;

import android.view.MotionEvent;

import androidx.recyclerview.widget.Q_2;

import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;

public final class LighterTouchListener implements Q_2 {

  public final DetailedLighterFragment fragment;

  public LighterTouchListener(DetailedLighterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void a(MotionEvent event) {
  }

  @Override
  public final boolean b(MotionEvent event) {
    return fragment.animating;
  }
}
