/*
 * One class serves several background-task results, told apart by kind, which also decides how
 * owner is cast. onResult needs a BillingController for 1, MainActivity for 2 and a
 * MessageProgressDialog for any other kind. As a TabLayoutMediator strategy it needs a
 * MainViewFragment.
 */
package app.lighter.ui;

import app.billing.BillingController;
import app.flame.ValueCallback;

import com.google.android.material.tabs.TabLayout;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;
import com.selvaren.lightersimulatorwithconcertmode.fragments.MainViewFragment;

import java.io.File;

import messages.MessageProgressDialog;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Result of a background task: 1 takes a picked image's saved File to the crop, 2 closes
 * MainActivity's waiting dialog, 7 closes a progress dialog. 8 titles MainViewFragment's tabs.
 */
public final class ErrorCallback implements ValueCallback, TabLayoutMediator.TabConfigurationStrategy {
    public final Object owner;
    public final int kind;

    public ErrorCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object response) {
        switch (this.kind) {
            case 1:
                final BillingController controller = (BillingController) this.owner;
                ((MessageProgressDialog) controller.holder).dismiss();
                controller.startCrop(0, response == null ? null : ((File) response).getAbsolutePath());
                return;
            case 2:
                final MainActivity activity = (MainActivity) this.owner;
                // The guard makes a second result, or one after the dialog was cleared, do
                // nothing; clearing it to null marks it closed.
                if (activity.getDialogHelper() != null) {
                    activity.getDialogHelper().dismiss();
                    activity.setDialogHelper(null);
                }
                return;
            default:
                ((MessageProgressDialog) this.owner).dismiss();
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        final MainViewFragment fragment = (MainViewFragment) this.owner;
        // position indexes both arrays, so tabTitles and tabIcons each need an entry for every
        // tab.
        tab.setText(fragment.tabTitles[position]);
        tab.setIcon(fragment.tabIcons[position]);
    }
}
