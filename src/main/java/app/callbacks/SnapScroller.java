/*
 * Smooth scroller whose type selects one behaviour: type 0 centres the target view, type 1 scrolls
 * at a fixed physical speed, and any other type keeps the default behaviour.
 */
package app.callbacks;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SnapScroller extends LinearSmoothScroller {

  public final int type;

  public SnapScroller(Context context, int type) {
    super(context);
    this.type = type;
  }

  @Override
  public int calculateDxToMakeVisible(View view, int snapPreference) {
    switch (type) {
      case 0:
        // Averaging the snap-to-start and snap-to-end offsets centres the view. For example, with
        // a parent 1000 wide and a view spanning 400 to 500, the offsets are −400 and 500, giving
        // 50, which moves the centre from 450 to 500.
        return (super.calculateDxToMakeVisible(view, -1) + super.calculateDxToMakeVisible(view, 1)) / 2;
      default:
        return super.calculateDxToMakeVisible(view, snapPreference);
    }
  }

  @Override
  public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
    switch (type) {
      case 1:
        // This means 100 ms per inch; at 480 dpi that is about 0.21 ms per pixel.
        return 100.0F / (float) displayMetrics.densityDpi;
      default:
        return super.calculateSpeedPerPixel(displayMetrics);
    }
  }
}
