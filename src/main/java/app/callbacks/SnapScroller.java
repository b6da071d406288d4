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
  public int b(View view, int snapPreference) {
    switch (type) {
      case 0:
        return (super.b(view, -1) + super.b(view, 1)) / 2;
      default:
        return super.b(view, snapPreference);
    }
  }

  @Override
  public float d(DisplayMetrics displayMetrics) {
    switch (type) {
      case 1:
        return 100.0F / (float) displayMetrics.densityDpi;
      default:
        return super.d(displayMetrics);
    }
  }
}
