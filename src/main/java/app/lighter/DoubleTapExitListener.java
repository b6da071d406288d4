/*
 * Closes a WhiteScreenActivity when the user double-taps; meant to be attached to a
 * GestureDetector.
 */
package app.lighter;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selvaren.lightersimulatorwithconcertmode.activities.WhiteScreenActivity;

public final class DoubleTapExitListener extends GestureDetector.SimpleOnGestureListener {
    public final WhiteScreenActivity activity;

    public DoubleTapExitListener(WhiteScreenActivity whiteScreenActivity) {
        this.activity = whiteScreenActivity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        this.activity.finish();
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true from onDown claims the gesture, so the detector keeps getting the events
        // it needs to recognize the double tap.
        return true;
    }
}
