/*
 * Handles clicks in the lighter menu. Most indices pulse one of the controller's icon views. Index
 * 10 instead buys the currently selected flame style with gems. It reloads the stored gem count
 * and compares it with the style's lightersLimit. It then either records the purchase, deducts the
 * gems, closes the flame info panel and posts a follow-up, or shows a reused dialog saying there
 * are not enough gems.
 */
package app.flame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import prefs.AppPreferences;
import tasks.WheelRunnable;
import com.selvaren.lightersimulatorwithconcertmode.R;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int index;
    public final LighterMenuController owner;

    public PurchaseClickListener(LighterMenuController lighterMenuController, int i) {
        this.index = i;
        this.owner = lighterMenuController;
    }

    @Override
    public final void onClick(View view) {
        // The icon mapping does not follow index order: 0 is slider 8, 4 to 9 are sliders 0 to 5,
        // 11 to 13 are tab 0, slider 7 and slider 6 (13 as default, as is any higher index), and 1
        // to 3 are tabs 1 to 3.
        switch (this.index) {
            case 0:
                LighterMenuController controller = this.owner;
                controller.pulseView(controller.iconSlider8);
                return;
            case 1:
                controller = this.owner;
                controller.pulseView(controller.iconTab1);
                return;
            case 2:
                controller = this.owner;
                controller.pulseView(controller.iconTab2);
                return;
            case 3:
                controller = this.owner;
                controller.pulseView(controller.iconTab3);
                return;
            case 4:
                controller = this.owner;
                controller.pulseView(controller.iconSlider0);
                return;
            case 5:
                controller = this.owner;
                controller.pulseView(controller.iconSlider1);
                return;
            case 6:
                controller = this.owner;
                controller.pulseView(controller.iconSlider2);
                return;
            case 7:
                controller = this.owner;
                controller.pulseView(controller.iconSlider3);
                return;
            case 8:
                controller = this.owner;
                controller.pulseView(controller.iconSlider4);
                return;
            case 9:
                controller = this.owner;
                controller.pulseView(controller.iconSlider5);
                return;
            case 10:
                controller = this.owner;
                AppPreferences glyphCache = controller.prefsStore;
                // The count is re-read from shared preferences before the check, defaulting to 50
                // when nothing is stored, so an old field value is not used.
                controller.gemsAmount = ((SharedPreferences) glyphCache.preferences).getInt("lightersimulator.gemsAmount", 50);
                // flameIndex is used as a position in flameStyles, not as a flame type.
                FlameOption flameOption = LighterConfig.flameStyles[controller.flameSettings.flameIndex];
                int neededGems = flameOption.lightersLimit;
                Context context = controller.activity;
                // An equal count is enough: 50 gems at a cost of 50 buys the style and leaves 0.
                if (controller.gemsAmount >= neededGems) {
                    flameOption.purchased = true;
                    AppPreferences.getInstance(context).putBoolean(androidx.viewpager2.adapter.a_2.j(new StringBuilder(), flameOption.flameType, "flame.wasBought"), flameOption.purchased);
                    // pendingIndex keeps the count from before the deduction, and the new count is
                    // written back under the key it was read from: 120 gems at a cost of 50 leaves
                    // 70.
                    controller.pendingIndex = controller.gemsAmount;
                    controller.gemsAmount = controller.pendingIndex - neededGems;
                    glyphCache.putInt(controller.gemsAmount, "lightersimulator.gemsAmount");
                    Toast.makeText(context, context.getString(R.string.flame_bought), Toast.LENGTH_SHORT).show();
                    controller.hideFlameInfoPanel();
                    // The time is stamped before the WheelRunnable is posted, and that runnable
                    // runs later on the gems panel's UI queue.
                    controller.lastActionTime = System.currentTimeMillis();
                    controller.gemsInfoPanel.post(new WheelRunnable(controller, 1));
                    return;
                }
                // The dialog is built once and then reused; later failures only replace its
                // message.
                if (controller.confirmDialog == null) {
                    final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.not_enough_gems_title);
                    builder.setIcon(R.mipmap.ic_launcher);
                    // The positive button runs DialogConfirmListener index 0, which saves the
                    // draft and finishes the activity. The negative button has no listener.
                    DialogConfirmListener dialogListener = new DialogConfirmListener(controller, 0);
                    builder.setPositiveButton(R.string.gems_store, dialogListener);
                    builder.setNegativeButton(R.string.gems_cancel, null);
                    controller.confirmDialog = builder.create();
                }
                // A positive balance shows the gems needed followed by the gems held; zero or a
                // negative count gets the no-gems message.
                if (controller.gemsAmount > 0) {
                    String message = String.format(context.getString(R.string.not_enough_gems_message), new Object[]{
                                Integer.valueOf(neededGems), 
                                Integer.valueOf(controller.gemsAmount)});
                    controller.confirmDialog.setMessage(message);
                } else {
                    controller.confirmDialog.setMessage(context.getString(R.string.no_gems_message));
                }
                controller.confirmDialog.show();
                return;
            case 11:
                controller = this.owner;
                controller.pulseView(controller.iconTab0);
                return;
            case 12:
                controller = this.owner;
                controller.pulseView(controller.iconSlider7);
                return;
            default:
                controller = this.owner;
                controller.pulseView(controller.iconSlider6);
        }
    }
}
