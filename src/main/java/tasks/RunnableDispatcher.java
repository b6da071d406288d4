/*
 * A Runnable that, when run, credits a gem amount to the activity behind a shop fragment.
 */
package tasks;

import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;
import com.selvaren.lightersimulatorwithconcertmode.fragments.ShopFragment;

/** Kind 4: pays a shop reward of value gems to the shop's MainActivity, if it is still attached. */
public final class RunnableDispatcher implements Runnable {
    public final Object target;
    public final int value;

    public RunnableDispatcher(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // getActivity() is null once the fragment is detached, so a late run drops the reward.
        MainActivity activity = (MainActivity) ((ShopFragment) target).getActivity();
        if (activity != null) {
            activity.addGems(value);
        }
    }
}
