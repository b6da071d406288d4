/*
 * A dialog button handler whose action is fixed at construction by which, not by the button the
 * dialog reports. value is the index passed back to the IndexCallback held in holder.third. Case 0
 * reports a retry and then opens this app's system settings page, and case 2 hands value and
 * holder.fourth, cast to Fragment, to holder.request. Every other case reports a choice.
 */
package app.flame;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import permissions.PermissionHelper;
import androidx.fragment.app.FragmentActivity;
import com.selvaren.lightersimulatorwithconcertmode.R;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final PermissionHelper holder;
    public final int value;

    public DialogClickListener(PermissionHelper holder, int index, int which) {
        this.which = which;
        this.holder = holder;
        this.value = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0:
                Object callback = holder.third;
                if (callback != null) ((IndexCallback)callback).onRetry(value);

                callback = holder.first;
                // Settings open only when holder.first holds a FragmentActivity; if no activity
                // handles the intent, a toast reports it instead of crashing.
                if (callback != null) {
                    FragmentActivity activity = (FragmentActivity)callback;
                    final Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out
                    // of this app's back stack and the recents list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    try { activity.startActivity(intent); }
                    catch (Exception e) {
                        Toast.makeText(activity, R.string.settings_open_failed, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 1:
                if (holder.third != null) ((IndexCallback)holder.third).onChoice(value);
                break;
            case 2:
                PermissionHelper holder = this.holder;
                holder.request(value, (Fragment)holder.fourth);
                break;
            default:
                if (this.holder.third != null) ((IndexCallback)this.holder.third).onChoice(value);
        }
    }
}
