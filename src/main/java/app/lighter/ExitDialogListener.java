/*
 * kind, fixed at construction, decides both how owner is cast and what leaving means: owner must
 * be a LighterActivity for 0, an Activity for 1 and a Fragment for any other kind. The button
 * pressed (which) is not used.
 */
package app.lighter;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

/**
 * Dialog button that leaves: 0 drops the LighterActivity editor's changes and closes it, 1
 * finishes the activity, 2 and 3 leave the fragment's screen.
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;

    public ExitDialogListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                final LighterActivity activity = (LighterActivity) this.owner;
                // The render thread is stopped before finish, so it no longer draws while the
                // activity closes.
                activity.editorFragment.copyDraftToSettings();
                activity.stopRenderThread();
                activity.finish();
                // Called right after finish, this sets the animation for the activity's closing.
                activity.overridePendingTransition(2130771980, 2130771984);
                return;
            case 1:
                ((Activity) this.owner).finish();
                return;
            default:
                ((Fragment) this.owner).getActivity().onBackPressed();
        }
    }
}
