/*
 * Drives the spin-the-wheel screen: refreshSpinState picks between a ready state, a local
 * countdown and a server lookup of the last free spin time, based on two preferences. During a
 * countdown, tickRunnable is posted on the handler one second later; onPause removes it, and
 * onResume re-runs refreshSpinState only after a pause and only while the counter is visible. The
 * wheel view reports back through SpinStatusUpdater, registered in onViewCreated and cleared in
 * onDestroyView, and the server request is given a RewardTimerCallback.
 */
package com.selvaren.lightersimulatorwithconcertmode.fragments;

import app.lighter.ui.ClickDispatcher;
import app.lighter.ui.TaskDispatcher;

import app.flame.LayoutListener;

import prefs.AppPreferences;

import app.callbacks.RewardTimerCallback;
import app.callbacks.SpinWheelDialogListener;

import callbacks.SpinStatusUpdater;

import server.ServerClient;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.views.SpinWheelView;
import com.selvaren.lightersimulatorwithconcertmode.views.TimeCounter;

public class SpinTheWheelFragment extends Fragment implements SpinStatusUpdater {

    public static final int[] prizeValues = {40, 30, 0, 25, 30, 5, 10, 20, 80, 0};
    public AppPreferences preferences;

    public RelativeLayout waitLayout;

    public TimeCounter countdownView;
    public SpinWheelView wheelView;

    public AlertDialog timeoutDialog;

    public Handler handler;

    public boolean canSpin;

    public long lastSpinTime = -1L;

    public boolean wasPaused;

    /**
     * Time since the last spin that the current countdown started from.
     */
    public long cooldownMillis;

    /**
     * One instance is posted and removed each time, so removeCallbacks can cancel a pending tick.
     */
    public final TaskDispatcher tickRunnable = new TaskDispatcher(this, 10);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_spin_wheel, container, false);
    }

    @Override
    public final void onDestroyView() {
        // The wheel no longer holds this fragment as its updater once the view is gone.
        this.wheelView.setSpinStatusUpdater(null);
        G = true;
    }

    @Override
    public final void onPause() {
        G = true;
        // handler stays null if onViewCreated never ran.
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
        wasPaused = true;
    }

    @Override
    public final void onResume() {
        G = true;
        if (wasPaused) {
            View view = I;
            // 0 is View.VISIBLE; the counter is visible only during a cooldown, so a wheel already
            // shown as ready is not re-checked.
            if (view != null && view.findViewById(R.id.counter).getVisibility() == 0) {
                refreshSpinState();
            }
        }
    }

    @Override
    public final void onViewCreated(View viewCreated, Bundle savedInstanceState) {
        wheelView = (SpinWheelView) viewCreated.findViewById(R.id.wheel_view);
        wheelView.setSpinStatusUpdater(this);
        waitLayout = (RelativeLayout) viewCreated.findViewById(R.id.waitningLayout);
        LinearLayout buyTokenButton = (LinearLayout) viewCreated.findViewById(R.id.buy_token_button);
        buyTokenButton.setOnClickListener(new ClickDispatcher(this, 5));
        countdownView = (TimeCounter) viewCreated.findViewById(R.id.counter);
        ViewTreeObserver observer = countdownView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new LayoutListener(this, 2));
        preferences = AppPreferences.getInstance(getContext());
        handler = new Handler();
        // handler and preferences must be set before this call, which uses both.
        refreshSpinState();
    }

    public final void showSpinReady() {
        // canSpin is set even when there is no view to update.
        canSpin = true;
        View view = I;
        if (view != null) {
            TextView statusText = (TextView) view.findViewById(R.id.statusText);
            statusText.setText(getString(R.string.ready_to_spin));
            // GONE removes the buy-token area from layout. INVISIBLE only hides the
            // cost and counter, so they keep their space.
            view.findViewById(R.id.buy_token_container).setVisibility(View.GONE);
            view.findViewById(R.id.costInfo).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.counter).setVisibility(View.INVISIBLE);
        }
    }

    public final void startCooldown(long elapsedMillis) {
        TaskDispatcher task = tickRunnable;
        // canSpin is cleared either way, but cooldownMillis, the counter and the tick are only
        // updated while a view exists.
        canSpin = false;
        View view = I;
        if (view != null) {
            TextView statusText = (TextView) view.findViewById(R.id.statusText);
            statusText.setText(String.format(getString(R.string.next_spin_in), Integer.valueOf(25)));
            view.findViewById(R.id.buy_token_container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.costInfo).setVisibility(View.VISIBLE);
            view.findViewById(R.id.counter).setVisibility(View.VISIBLE);
            cooldownMillis = elapsedMillis;
            countdownView.setElapsedTime(elapsedMillis);
            // Removing first keeps a single pending tick when a cooldown restarts.
            handler.removeCallbacks(task);
            handler.postDelayed(task, 1000L);
        }
    }

    public final void showOfflineDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Not cancelable, so the dialog can only be left through the try-again button and its
        // SpinWheelDialogListener.
        builder.setTitle(R.string.connectionLost).setCancelable(false).setMessage(R.string.dialog_message).setPositiveButton(R.string.try_again, new SpinWheelDialogListener(this, 0));
        builder.create().show();
    }

    // Free spin is available once a day; otherwise the last spin time may have to be fetched from the server
    public final void refreshSpinState() {
        boolean forceSync = preferences.preferences.getBoolean("lightersimulator.updateLastSpinFromServerMUST", false);
        long lastSpin = preferences.preferences.getLong("lightersimulator.freeSpinTime", -1L);
        long elapsed = System.currentTimeMillis() - lastSpin;

        // Example: a spin two hours ago gives elapsed 7200000, at most 86400000 (24 hours), so a
        // countdown starts from that value. A spin more than a day ago, or forceSync set, goes to
        // the server rather than straight to ready; with no saved spin and no forceSync the wheel
        // is ready.
        if (lastSpin <= 0 && !forceSync) {
            showSpinReady();
        } else if (elapsed <= 86400000L && !forceSync) {
            startCooldown(elapsed);
        } else {
            ServerClient client = ServerClient.getInstance();
            // The wait layout is shown while the request runs, and the callback is given forceSync
            // and the locally saved spin time.
            waitLayout.setVisibility(View.VISIBLE);
            RewardTimerCallback callback = new RewardTimerCallback(this, forceSync, lastSpin, 1);
            client.request(callback);
        }
    }
}
