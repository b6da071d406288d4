/*
 * Routes view clicks for several unrelated owners through one OnClickListener class: the kind
 * fixed at construction picks the branch, and target is cast to the type that branch expects, so a
 * mismatched pair throws ClassCastException on the first click. The branches clear a text field,
 * toggle password masking, toggle concert mode, forward a list click, or run a paid or free wheel
 * spin; the remaining kinds pass the target and view to static methods of the imported classes.
 */
package app.lighter.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.inmobi.media.h9;
import com.inmobi.media.s4_2;
import com.inmobi.media.t7;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;
import com.selvaren.lightersimulatorwithconcertmode.fragments.SpinTheWheelFragment;
import com.selvaren.lightersimulatorwithconcertmode.views.SpinWheelView;

import app.callbacks.SpinWheelDialogListener;
import app.lighter.list.LighterListAdapter;
import app.listeners.ItemClickCallback;
import background.ExecutorTask;
import com.selvaren.lightersimulatorwithconcertmode.R;

/**
 * Click listener shared by several owners; {@code kind} selects the action run on {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    
    public final int kind;
    public final Object target;
    
    public ClickDispatcher(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onClick(View view){
        Object obj = this.target;
        switch(this.kind){
            case 0:
                ClearTextIconHelper helper = (ClearTextIconHelper) obj;
                EditText editText = helper.editText;
                if(editText != null){
                    Editable editable = editText.getText();
                    if(editable != null) {
                        // notifyEndIconChanged runs after the text is cleared, and also when
                        // getText returned null.
                        editable.clear();
                    }
                    helper.notifyEndIconChanged();
                }
                break;
            case 1:
                ((SheetAnimator) obj).showDropdown();
                break;
            case 2:
                PasswordToggleDelegate delegate = (PasswordToggleDelegate) obj;
                TextView editContent = delegate.editText;
                if(editContent != null){
                    // The cursor position is read before the transformation method changes and put
                    // back afterwards; getSelectionEnd gives -1 when there is no selection, and
                    // the start >= 0 check then skips the restore.
                    int start = editContent.getSelectionEnd();
                    TextView content2 = delegate.editText;
                    // A field showing masked text is unmasked; any other state, including no
                    // transformation at all, switches to masking.
                    if(content2 != null && (content2.getTransformationMethod() instanceof PasswordTransformationMethod)){
                        delegate.editText.setTransformationMethod(null);
                    }else{
                        delegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if(start >= 0){
                        delegate.editText.setSelection(start);
                    }
                    delegate.notifyEndIconChanged();
                }
                break;
            case 3:
                LighterActivity activity = (LighterActivity) obj;
                activity.setConcertMode(!activity.concertMode);
                // Each info toast appears at most once: the in-memory flag stops repeats in this
                // activity, and the preference key stores the same fact.
                if(activity.concertMode && !activity.concertOnInfoShown){
                    Toast.makeText(activity, R.string.concert_on_info, Toast.LENGTH_SHORT).show();
                    activity.concertOnInfoShown = true;
                    activity.prefs.putBoolean("lightersimulator.ConcertModeONClickedInfoDisplayed", true);
                }
                if(!activity.concertMode && !activity.concertOffInfoShown){
                    Toast.makeText(activity, R.string.concert_off_info, Toast.LENGTH_SHORT).show();
                    activity.concertOffInfoShown = true;
                    activity.prefs.putBoolean("lightersimulator.ConcertModeOFFClickedInfoDisplayed", true);
                }
                activity.scheduleAutoHide();
                activity.setCoverVisible(false);
                break;
            case 4:
                LighterListAdapter adapter = (LighterListAdapter) obj;
                ItemClickCallback listener = adapter.selectionListener;
                if(listener != null){
                    // Forwards the click with position 0 and no item; with no selectionListener
                    // set the click is dropped.
                    listener.onItemClick(view, 0, null);
                }
                break;
            case 5:
                SpinTheWheelFragment fragment = (SpinTheWheelFragment) obj;
                boolean offlineMode = fragment.preferences.preferences.getBoolean("lightersimulator.updateLastSpinFromServerMUST", false);
                // When this stored flag is true the spin is refused and the offline dialog shown,
                // before any gem or timing check.
                if(offlineMode){
                    fragment.showOfflineDialog();
                }else if(!fragment.wheelView.spinning){
                    // Charge gems if this is a paid re-spin
                    if(!fragment.canSpin){
                        // The balance defaults to 50 when never stored. Example: 30 gems passes
                        // the 25-gem check and leaves 5 after addGems(-25), while 20 gems shows
                        // the dialog and no spin happens.
                        int gems = fragment.preferences.preferences.getInt("lightersimulator.gemsAmount", 50);
                        if(gems < 25){
                            // Not enough gems: show the dialog and do not spin
                            if(fragment.timeoutDialog == null){
                                // The dialog is built once and kept on the fragment; later
                                // attempts only refresh its message with the cost of 25 and the
                                // current balance.
                                AlertDialog.Builder timeoutBuilder = new AlertDialog.Builder(fragment.getContext());
                                timeoutBuilder.setTitle(R.string.not_enough_gems_title);
                                timeoutBuilder.setIcon(R.mipmap.ic_launcher);
                                timeoutBuilder.setPositiveButton(R.string.gems_store, new SpinWheelDialogListener(fragment, 1));
                                timeoutBuilder.setNegativeButton(R.string.gems_cancel, null);
                                fragment.timeoutDialog = timeoutBuilder.create();
                            }
                            fragment.timeoutDialog.setMessage(String.format(fragment.getString(R.string.spin_not_enough_gems), 25, gems));
                            fragment.timeoutDialog.show();
                            return;
                        }
                        ((MainActivity) fragment.getActivity()).addGems(-25);
                    }else{
                        long now = System.currentTimeMillis();
                        long serverTime = fragment.lastSpinTime;
                        // The free spin checks lastSpinTime: when it is 0 or less, or at least
                        // 60,000 ms away from the device clock in either direction, a background
                        // ExecutorTask of kind 9 runs; otherwise the current time is saved as the
                        // free spin time.
                        if(serverTime <= 0 || Math.abs(serverTime - now) >= 60_000L){
                            ExecutorTask.getInstance().execute(new ExecutorTask(fragment, 9));
                        }else{
                            fragment.preferences.putLong("lightersimulator.freeSpinTime", now);
                        }
                    }
                    SpinWheelView wheel = fragment.wheelView;
                    if(!wheel.spinning){
                        wheel.startAngle = wheel.currentAngle;
                        int[] angles = SpinWheelView.ANGLE_LIMITS;
                        // The spin distance is drawn from angles[0] inclusive to angles[1]
                        // exclusive, so angles[1] must be greater than angles[0] or nextInt
                        // throws.
                        int randomAngle = angles[0] + wheel.random.nextInt(angles[1] - angles[0]);
                        wheel.targetAngle = wheel.startAngle + randomAngle;
                        // Example: startAngle 0 and randomAngle 730 give targetAngle 730, whose
                        // remainder mod 36 is 10, so it becomes 731; a remainder of magnitude 1 or
                        // less leaves the target unchanged.
                        float modulo = wheel.targetAngle % 36.0f;
                        if(Math.abs(modulo) > 1){
                            wheel.targetAngle = wheel.targetAngle + 1.0f;
                        }
                        wheel.startTime = System.currentTimeMillis();
                        // Removing before posting leaves a single pending stopRunnable on the
                        // handler; spinning is set true right after the post.
                        wheel.handler.removeCallbacks(wheel.stopRunnable);
                        wheel.handler.post(wheel.stopRunnable);
                        wheel.spinning = true;
                    }
                }
                break;
            case 6:
                h9.a((h9) obj, view);
                break;
            case 7:
                s4_2.a((s4_2) obj, view);
                break;
            case 8:
                t7.a((t7) obj, view);
                break;
            default:
                ((com.google.android.material.datepicker.MaterialDatePicker) obj).getDateSelector();
                throw null;
        }
    }
}
