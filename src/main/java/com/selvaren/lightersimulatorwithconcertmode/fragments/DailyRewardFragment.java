/*
 * Runs a daily reward screen with six chests, where three chests chosen at random hold gems, and
 * keeps each chest's state in shared preferences. updateChestState reads the last opening time and
 * a forced-refresh flag, then does one of three things: it sets up fresh chests, it shows the
 * loading layout while a RewardTimerCallback runs on AsyncRunner, or it starts a countdown driven
 * by posting countdownTick to a Handler. onPause removes any queued tick. onResume repeats the
 * check only when the countdown timer is visible. Taps on chests go to ChestClickListener along
 * with the chest's index.
 */
package com.selvaren.lightersimulatorwithconcertmode.fragments;

import app.lighter.ui.TaskDispatcher;

import prefs.AppPreferences;

import app.callbacks.ChestClickListener;
import app.callbacks.RewardTimerCallback;

import async.AsyncRunner;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.views.TimeCounter;

import java.util.Random;

public class DailyRewardFragment extends Fragment {

    /**
     * Parallel arrays indexed 0 to 5 in the same order as chestImageIds, mirrored in preferences
     * under "chest.isopen" plus the index and "chest.gems" plus the index.
     */
    public final boolean[] chestOpened   = new boolean[6];
    public final boolean[] chestHasGems  = new boolean[6];
    public long lastChestTime;
    public BitmapDrawable closedChestDrawable,
            gemChestDrawable,
            emptyChestDrawable;
    public RelativeLayout chestLayout;
    public Handler handler;
    public boolean countingDown = false;
    /**
     * Holds the value passed to startCountdown, which updateChestState computes as the time
     * elapsed since the last opening, not the time left.
     */
    public long countdownRemaining;
    public TimeCounter countdownView;
    public AppPreferences preferences;
    public boolean wasPaused;
    public static final int[] chestImageIds = new int[] {
            R.id.image_daily_chest1,
            R.id.image_daily_chest2,
            R.id.image_daily_chest3,
            R.id.image_daily_chest4,
            R.id.image_daily_chest5,
            R.id.image_daily_chest6
    };

    public DailyRewardFragment()
    {
        super();
        lastChestTime = -1;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dailyreward, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // stop the countdown loop
        if (handler != null) {
            handler.removeCallbacks(countdownTick);
        }
        // onResume refreshes state only when this flag is set, so the first resume after
        // onViewCreated does not repeat the load that onViewCreated already did.
        wasPaused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (wasPaused) {
            // if the countdown view is visible, refresh the state
            View v = getView();
            if (v != null) {
                View countdownTimer = v.findViewById(R.id.countdown_timer);
                // The countdown timer view is assumed to be present in the layout; the chest state
                // is re-evaluated only while it is visible, so the countdown restarts with the
                // current elapsed time.
                if (countdownTimer.getVisibility() == View.VISIBLE) {
                    updateChestState();
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // This loading layout is made visible while the background refresh runs.
        chestLayout = view.findViewById(R.id.layout_loading);

        // Load the chest bitmaps
        closedChestDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.img_daily_closed_chest));
        emptyChestDrawable  = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.img_daily_opened_chest));
        gemChestDrawable    = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.img_daily_gems_chest));

        // The countdown ticks are posted to this Handler, and onPause and startCountdown remove
        // them from it, so it must exist before either runs.
        handler = new Handler();
        countdownView = (TimeCounter) getView().findViewById(R.id.countdown_timer);

        preferences = AppPreferences.getInstance(getActivity());

        // Load chest state
        updateChestState();
    }

    /**
     * Decides whether to initialize every chest, start the
     * {@link DailyRewardFragment#countdownView}, or refresh the last
     * opening time in the background
     */
    public final void updateChestState()
    {
        SharedPreferences sharedPreferences = this.preferences.preferences;

        boolean updateLastOpenChestFromServer = sharedPreferences.getBoolean("lightersimulator.updateLastOpenChestFromServerMUST", false);
        long lastTime = sharedPreferences.getLong("lightersimulator.openChestLastTime", -1);
        // With no stored time (the -1 default) and no forced refresh, the chests are shown. A
        // stored time older than 86,400,000 ms, or a forced refresh, goes to the background
        // refresh. A time within the last 24 hours starts the countdown. For example, a chest
        // opened 10 hours ago gives 36,000,000 ms, which leads to startCountdown(36000000).
        if (lastTime <= 0 && !updateLastOpenChestFromServer) {
            initChests();
        } else if (System.currentTimeMillis() - lastTime > (long) 24 * 60 * 60 * 1000
                || updateLastOpenChestFromServer) {
            AsyncRunner scheduler = AsyncRunner.getInstance();

            chestLayout.setVisibility(View.VISIBLE);
            // The callback receives the forced flag, the stored time and 0. The loading layout was
            // shown just before this call.
            scheduler.execute(new RewardTimerCallback(this, updateLastOpenChestFromServer, lastTime, 0));
        } else {
            startCountdown(System.currentTimeMillis() - lastTime);
        }
    }

    public final void initChests() {
        countingDown = false;
        View applicationView = getView();
        if (null != applicationView) {
            View chestDaily_Countdown = applicationView.findViewById(R.id.countdown_layout);
            chestDaily_Countdown.setVisibility(View.INVISIBLE);
            View chestDaily_Container = applicationView.findViewById(R.id.chest_container);
            chestDaily_Container.setVisibility(View.VISIBLE);
        }

        // Load chest state
        SharedPreferences sharedPreferences = preferences.preferences;
        // Gems are assigned only while this flag is false. That branch also clears every opened
        // flag, so a new round starts with six closed chests.
        if (!sharedPreferences.getBoolean("chest.gemsAssigned", false)) {
            // Randomly pick 3 chests that will have gems
            Random rand = new Random();
            for (int i = 0; i < chestHasGems.length; i++) {
                chestHasGems[i] = false;
                chestOpened[i] = false;
            }

            int itemsPicked = 3;
            // Picks that land on a chest already holding gems are retried and not counted, so the
            // loop ends with exactly three distinct gem chests. It always ends because 3 is less
            // than 6.
            while (itemsPicked > 0) {
                int ix = rand.nextInt(6);
                if (!chestHasGems [ix]) {
                    chestHasGems[ix] = true;
                    itemsPicked--;
                }
            }

            // The state is saved before the flag is set. The loop below then reloads both arrays
            // from preferences, so in both branches the arrays match what is stored.
            saveChestState();
            preferences.putBoolean("chest.gemsAssigned", true);
        }

        for (int i = 0; i < chestHasGems.length; i++) {
            chestOpened[i]  = sharedPreferences.getBoolean("chest.isopen" + i, false);
            chestHasGems[i] = sharedPreferences.getBoolean("chest.gems" + i, false);
        }

        View fragmentView = getView();
        if (null != fragmentView) {

            for (int i = 0; i < 6; i++) {
                ImageView chest = fragmentView.findViewById(chestImageIds[i]);

                if (chestOpened[i]) {
                    // An opened chest shows the gems image or the empty image, depending on its
                    // gem flag.
                    chest.setImageResource(chestHasGems[i] ? R.drawable.img_daily_gems_chest : R.drawable.img_daily_opened_chest);
                } else {
                    chest.setImageResource(R.drawable.img_daily_closed_chest);
                }
            }
        }

        ImageView.OnClickListener listener;
        if (null != applicationView) {
            for (int i = 0; i < 6; i++) {
                ImageView chest = applicationView.findViewById(chestImageIds[i]);

                // Each listener gets this fragment, the chest view and its index, so it can read
                // and update the arrays at that position.
                listener = new ChestClickListener(this, chest, i);
                chest.setOnClickListener(listener);
            }
        }
    }

    public final void startCountdown(long elapsedTimeMillis) {
        // The flag is set even when there is no view to show the countdown in.
        countingDown = true;
        View fragmentView = getView();
        if (null == fragmentView) {
            return;
        }

        // Show the countdown and hide the chests
        View chestDaily_Countdown = fragmentView.findViewById(R.id.countdown_layout);
        chestDaily_Countdown.setVisibility(View.VISIBLE);
        View chestDaily_Container = fragmentView.findViewById(R.id.chest_container);
        chestDaily_Container.setVisibility(View.INVISIBLE);

        countdownRemaining = elapsedTimeMillis;

        countdownView.setElapsedTime(countdownRemaining);

        // Make sure no tick is already queued
        handler.removeCallbacks(countdownTick);

        // Schedule the first callback
        handler.postDelayed(countdownTick, 1000);
    }

    /**
     * The same instance is both posted and removed, so removeCallbacks in onPause and
     * startCountdown can find any tick that is already queued.
     */
    public final TaskDispatcher countdownTick = new TaskDispatcher(this, 8);

    /**
     * Writes both flags for each index through AppPreferences. initChests later reads them back
     * with false as the default.
     */
    public final void saveChestState() {
        for (int i = 0; i < chestHasGems.length; i++) {
            preferences.putBoolean("chest.isopen" + i, chestOpened[i]);
            preferences.putBoolean("chest.gems" + i, chestHasGems[i]);
        }
    }
}
