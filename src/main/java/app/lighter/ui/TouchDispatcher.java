/*
 * One OnTouchListener class for three owners chosen by kind: tap handling for the dropdown sheet,
 * a gesture detector on the white screen activity, and, for any other kind, a hand-made press and
 * click on a Button target.
 */
package app.lighter.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.selvaren.lightersimulatorwithconcertmode.activities.WhiteScreenActivity;

/**
 * Touch listener shared by several owners; {@code kind} selects the action run on {@code target}.
 */
public final class TouchDispatcher implements View.OnTouchListener {
    
    public final int kind;
    public final Object target;
    
    public TouchDispatcher(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event){
        Object obj = this.target;
        switch (kind){
            case 0:
                SheetAnimator delegate = (SheetAnimator) obj;
                // Only ACTION_UP acts here; the method still returns false, so the view's own
                // touch handling carries on.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    long millis = System.currentTimeMillis();
                    // A negative elapsed time, such as after the clock moves back, counts as out
                    // of range and clears the flag before showDropdown is called.
                    long elapsed = millis - delegate.lastTouchTime;
                    // A touch within 300 ms of the last dismissal keeps the dismissed state
                    boolean inRange = (elapsed >= 0 && elapsed <= 300);
                    if(!inRange){
                        delegate.dismissedByTouch = false;
                    }
                    delegate.showDropdown();
                    // Afterwards the flag is set and the time stamped again, so a second tap
                    // within 300 ms keeps the flag set as well.
                    delegate.dismissedByTouch = true;
                    delegate.lastTouchTime = System.currentTimeMillis();
                }
                return false;
            case 1:
                WhiteScreenActivity activity = (WhiteScreenActivity) obj;
                return activity.gestureDetector.onTouchEvent(event);
            default:
                Button button = (Button) obj;
                boolean handled = true;
                // DOWN and CANCEL only change the pressed look; UP also fires performClick,
                // wherever the finger is released. Any other action, such as ACTION_MOVE, returns
                // false.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        button.setPressed(true);
                        button.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        button.performClick();
                        button.setPressed(false);
                        button.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        button.setPressed(false);
                        button.invalidate();
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
        }
    }
}
