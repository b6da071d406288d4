/*
 * Dialog click handler for the lighter menu. The pressed button's argument is ignored, and only
 * the index fixed at construction chooses the branch. The save branch writes to two stores, the
 * controller's prefsStore and the activity's prefs, and reads the flame list's scroll offset. It
 * therefore runs where that view can be read, which is the UI thread that delivers dialog clicks.
 */
package app.flame;

import android.content.DialogInterface;

import prefs.AppPreferences;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import themes.LighterTheme;

/**
 * Index 0 commits the edits and closes the activity. Any other index runs DeferredLighterTask
 * mode 1, which resets the custom photo settings.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int index;
    public final LighterMenuController owner;

    public DialogConfirmListener(LighterMenuController lighterMenuController, int i) {
        this.index = i;
        this.owner = lighterMenuController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0:
                LighterMenuController controller = this.owner;
                LighterTheme draftSettings = controller.draftSettings;
                LighterActivity activity = controller.activity;
                // The draft is saved first, before copyDraftToSettings later overwrites the live
                // settings from it.
                draftSettings.saveToPrefs(activity);
                // putInt takes the value first and the key second, so the offset is stored under
                // "getScrollX".
                int scrollX = controller.flameList.computeHorizontalScrollOffset();
                AppPreferences prefsStore = controller.prefsStore;
                prefsStore.putInt(scrollX, "getScrollX");
                prefsStore.putInt(controller.flameSettings.flameIndex, "mCustomFlameIndex");
                prefsStore.putBoolean("mFlameTurnedOnAutomatically", controller.needsRedraw);
                // revertLockedFlame(false) runs after the flame index is stored, so the saved
                // index is read before any revert.
                controller.revertLockedFlame(false);
                activity.prefs.putBoolean("mNewLighterAddedReturnToStudio", activity.newLighterAdded);
                activity.prefs.putInt(activity.lighterModel.lighterID, "mLighterTheme.mLighterID");
                activity.prefs.putInt(activity.lighterModel.themeType, "mLighterTheme.mBodyType");
                LighterTheme lighterModel = activity.lighterModel;
                // The model is copied into a fresh LighterTheme of the same themeType, and only
                // that copy is saved.
                LighterTheme copyCtor = new LighterTheme(lighterModel.themeType, 2147483645);
                lighterModel.copyTo(copyCtor);
                copyCtor.saveToPrefs(activity);
                controller.copyDraftToSettings();
                // The activity finishes last, after every write above has been made.
                activity.finishWithResult(true, false);
                return;
            default:
                controller = this.owner;
                controller.getClass();
                DeferredLighterTask aTask = new DeferredLighterTask(controller, 1);
                // it animates the panels, so it runs here on the UI thread, not on the task queue
                aTask.call();
        }
    }
}
