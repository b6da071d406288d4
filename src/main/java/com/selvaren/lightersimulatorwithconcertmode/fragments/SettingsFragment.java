/*
 * Builds the settings screen from AppPreferences, ties three checkboxes and two seek bars to
 * SettingsClickListener and SettingsSeekBarListener, and keeps dependent controls greyed out.
 * Every widget field is assigned in onViewCreated, and onStop and the two update methods
 * dereference them without null checks, so they need onViewCreated to have run first. The torch
 * strength seek bar is configured only on API 33 or later, on a device with a camera flash whose
 * reported maximum strength level is above one. Permission results go to a PermissionHelper that
 * is given this fragment as its callback, and a choice of 4 unchecks blowing.
 */
package com.selvaren.lightersimulatorwithconcertmode.fragments;

import app.flame.AppUtils;
import app.flame.IndexCallback;

import app.callbacks.SettingsClickListener;
import app.callbacks.SettingsSeekBarListener;

import permissions.PermissionHelper;

import prefs.AppPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvaren.lightersimulatorwithconcertmode.R;

/**
 * Settings screen. Every checkbox is loaded from AppPreferences when the view is built and written
 * back in onStop, so each key must be spelled the same in both places.
 */
public class SettingsFragment extends Fragment implements IndexCallback {

    public TextView voiceSensitivityLabel;

    /**
     * Checked means sound on, while the stored key holds mute, so the value is inverted on load
     * and save.
     */
    public CheckBox soundBox;
    public CheckBox blowEnableBox;

    public CheckBox backlightBox;

    public CheckBox hideIconsBox;

    public CheckBox refractionBox;

    public CheckBox shakeBox;

    public CheckBox concertModeBox;

    public CheckBox lightFirstTimeBox;
    public AppPreferences preferences;

    /**
     * Progress is the torch strength level minus one, so level 1 maps to progress 0.
     */
    public SeekBar torchStrengthSeekBar;

    /**
     * Range 0 to 20000, set in onViewCreated.
     */
    public SeekBar voiceSensitivitySeekBar;

    public TextView torchStrengthLabel;

    /**
     * Null until onViewCreated runs; onRequestPermissionsResult checks for that.
     */
    public PermissionHelper permissionHelper;

    /**
     * Only enabled state and alpha change here, never visibility, so controls that were never made
     * visible stay hidden whatever is passed.
     */
    public final void updateTorchControls(boolean enabled) {
        if (!enabled) {
            this.torchStrengthSeekBar.setEnabled(false);
            this.torchStrengthSeekBar.setAlpha(0.5f);
            this.torchStrengthLabel.setAlpha(0.5f);
            return;
        }
        this.torchStrengthSeekBar.setEnabled(true);
        this.torchStrengthSeekBar.setAlpha(1.0f);
        this.torchStrengthLabel.setAlpha(1.0f);
    }

    // Concert mode greys out the options it overrides
    public final void updateConcertModeState() {
        // Leaving concert mode re-enables the voice sensitivity controls only when blowing is
        // checked; with it unchecked, the seek bar and label keep whatever enabled state and alpha
        // they already had.
        if (this.concertModeBox.isChecked()) {
            this.lightFirstTimeBox.setEnabled(false);
            this.lightFirstTimeBox.setAlpha(0.5f);
            this.shakeBox.setEnabled(false);
            this.shakeBox.setAlpha(0.5f);
            this.blowEnableBox.setEnabled(false);
            this.blowEnableBox.setAlpha(0.5f);
            this.voiceSensitivityLabel.setAlpha(0.5f);
            this.voiceSensitivitySeekBar.setEnabled(false);
            this.voiceSensitivitySeekBar.setAlpha(0.5f);
            return;
        }
        this.lightFirstTimeBox.setEnabled(true);
        this.lightFirstTimeBox.setAlpha(1.0f);
        this.shakeBox.setEnabled(true);
        this.shakeBox.setAlpha(1.0f);
        this.blowEnableBox.setEnabled(true);
        this.blowEnableBox.setAlpha(1.0f);
        if (this.blowEnableBox.isChecked()) {
            this.voiceSensitivityLabel.setAlpha(1.0f);
            this.voiceSensitivitySeekBar.setEnabled(true);
            this.voiceSensitivitySeekBar.setAlpha(1.0f);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public final void onStop() {
        this.G = true;
        // A checked box saves false under the mute key, and onViewCreated negates it again when
        // loading.
        this.preferences.putBoolean("lightersimulator.soundMute", !this.soundBox.isChecked());
        this.preferences.putBoolean("lightersimulator.blowEnable", this.blowEnableBox.isChecked());
        this.preferences.putBoolean("lightersimulator.backLight", this.backlightBox.isChecked());
        // The key is read back in onViewCreated with this exact spelling; changing one side alone
        // loses the saved value.
        this.preferences.putBoolean("lightersimulator.Lighter.conertMode", this.concertModeBox.isChecked());
        this.preferences.putBoolean("lightersimulator.Lighter.lightfirsttime", this.lightFirstTimeBox.isChecked());
        this.preferences.putBoolean("lightersimulator.shakeEnabled", this.shakeBox.isChecked());
        this.preferences.putBoolean("lightersimulator.Lighter.hideIconsOnStart", this.hideIconsBox.isChecked());
        this.preferences.putBoolean("lightersimulator.Lighter.lightrefraction", this.refractionBox.isChecked());
    }

    @Override
    public final void onViewCreated(View viewCreated, Bundle savedInstanceState) {
        this.soundBox = (CheckBox) viewCreated.findViewById(R.id.checkBoxSoundMute);
        this.blowEnableBox = (CheckBox) viewCreated.findViewById(R.id.blowEnable);
        this.backlightBox = (CheckBox) viewCreated.findViewById(R.id.checkBoxEnableBacklight);
        this.concertModeBox = (CheckBox) viewCreated.findViewById(R.id.concertMode);
        this.hideIconsBox = (CheckBox) viewCreated.findViewById(R.id.hideiconsonstart);
        this.refractionBox = (CheckBox) viewCreated.findViewById(R.id.lightrefraction);
        this.lightFirstTimeBox = (CheckBox) viewCreated.findViewById(R.id.lightfirsttime);
        this.shakeBox = (CheckBox) viewCreated.findViewById(R.id.checkBoxShakeToLight);
        this.voiceSensitivityLabel = (TextView) viewCreated.findViewById(R.id.labelvoicesensitive);
        // Preferences must be loaded before any of the reads below, and the helper is handed this
        // fragment through its third field as an IndexCallback.
        this.preferences = AppPreferences.getInstance(getContext());
        this.permissionHelper = new PermissionHelper(getActivity(), this.preferences);
        PermissionHelper permHelper = this.permissionHelper;
        permHelper.third = this;
        // Defaults when a key is missing: sound on, blowing off, shake on, backlight on. Calling
        // jumpDrawablesToCurrentState after each setChecked shows the box in its final state
        // without the check animation.
        boolean soundOn = !this.preferences.preferences.getBoolean("lightersimulator.soundMute", false);
        this.soundBox.setChecked(soundOn);
        this.soundBox.jumpDrawablesToCurrentState();
        this.blowEnableBox.setChecked(this.preferences.preferences.getBoolean("lightersimulator.blowEnable", false));
        this.blowEnableBox.jumpDrawablesToCurrentState();
        this.blowEnableBox.setOnClickListener(new SettingsClickListener(this, 0));
        this.shakeBox.setChecked(this.preferences.preferences.getBoolean("lightersimulator.shakeEnabled", true));
        this.shakeBox.jumpDrawablesToCurrentState();
        this.torchStrengthSeekBar = (SeekBar) viewCreated.findViewById(R.id.torchStrengthSeekBar);
        this.torchStrengthLabel = (TextView) viewCreated.findViewById(R.id.labelTorchStrength);
        this.backlightBox.setChecked(this.preferences.preferences.getBoolean("lightersimulator.backLight", true));
        this.backlightBox.jumpDrawablesToCurrentState();
        this.backlightBox.setOnClickListener(new SettingsClickListener(this, 1));
        // Has to follow the lookup of the torch seek bar and label just above, since this call
        // dereferences both.
        updateTorchControls(this.backlightBox.isChecked());
        this.concertModeBox.setChecked(this.preferences.preferences.getBoolean("lightersimulator.Lighter.conertMode", false));
        this.concertModeBox.jumpDrawablesToCurrentState();
        this.concertModeBox.setOnClickListener(new SettingsClickListener(this, 2));
        this.hideIconsBox.setChecked(this.preferences.preferences.getBoolean("lightersimulator.Lighter.hideIconsOnStart", false));
        this.hideIconsBox.jumpDrawablesToCurrentState();
        this.refractionBox.setChecked(this.preferences.preferences.getBoolean("lightersimulator.Lighter.lightrefraction", false));
        this.refractionBox.jumpDrawablesToCurrentState();
        this.lightFirstTimeBox.setChecked(this.preferences.preferences.getBoolean("lightersimulator.Lighter.lightfirsttime", false));
        this.lightFirstTimeBox.jumpDrawablesToCurrentState();
        this.voiceSensitivitySeekBar = (SeekBar) viewCreated.findViewById(R.id.voicesensitiveSeekBar);
        SeekBar seekBar = this.voiceSensitivitySeekBar;
        // Progress runs from 0 to 20000 and falls back to 1000 when nothing has been saved.
        seekBar.setMax(20000);
        seekBar.setProgress(this.preferences.preferences.getInt("lightersimulator.voiceSensitive", 1000));
        seekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 0));
        viewCreated.findViewById(R.id.btnSetLightBrightness).setOnClickListener(new SettingsClickListener(this, 3));
        // Only the seek bar is disabled here; its label is dimmed later by updateConcertModeState,
        // and only when concert mode is on.
        if (!this.preferences.preferences.getBoolean("lightersimulator.blowEnable", false)) {
            this.voiceSensitivitySeekBar.setEnabled(false);
        }
        // Without a flash the backlight box is removed from layout; the torch seek bar and label
        // are made visible only on the path further down.
        if (!getContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            this.backlightBox.setVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CameraManager mgr = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
            String camId = AppUtils.findFlashCameraId(mgr);
            // A null or empty id from findFlashCameraId skips the whole torch strength setup.
            if (camId != null && camId.length() > 0) {
                int maxLevel = 0;
                // A null manager, a failed lookup or a missing key leaves maxLevel at 0, which
                // skips the block below, so the second lookup there is only reached with a
                // non-null mgr.
                if (mgr != null) {
                    try {
                        CameraCharacteristics cc = mgr.getCameraCharacteristics(camId);
                        CameraCharacteristics.Key<Integer> key = CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL;
                        Integer n = cc.get(key);
                        if (n != null) {
                            maxLevel = n;
                        }
                    } catch (Exception e) {
                    }
                }
                // Torch strength can only be adjusted when the flash supports more than one level
                if (maxLevel > 1) {
                    // Falls back to level 1 when the default level cannot be read.
                    int bestLevel = 1;
                    try {
                        CameraCharacteristics cc2 = mgr.getCameraCharacteristics(camId);
                        CameraCharacteristics.Key<Integer> key2 = CameraCharacteristics.FLASH_INFO_STRENGTH_DEFAULT_LEVEL;
                        Integer n2 = cc2.get(key2);
                        if (n2 != null) {
                            bestLevel = n2;
                        }
                    } catch (Exception e2) {
                    }
                    // putInt takes the value first and the key second. The device default is
                    // stored on each visit and also serves as the fallback for the user's saved
                    // strength.
                    this.preferences.putInt(bestLevel, "lightersimulator.torchStrengthDefault");
                    int userStrength = this.preferences.preferences.getInt("lightersimulator.torchStrength", bestLevel);
                    // Zero-based mapping: with maxLevel 5, default level 3 and nothing saved, max
                    // becomes 4 and progress 2.
                    this.torchStrengthSeekBar.setMax(maxLevel - 1);
                    this.torchStrengthSeekBar.setProgress(userStrength - 1);
                    this.torchStrengthSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 1));
                    this.torchStrengthSeekBar.setVisibility(View.VISIBLE);
                    this.torchStrengthLabel.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs last because it reads concertModeBox and blowEnableBox and touches the voice
        // sensitivity seek bar and label, all assigned above.
        updateConcertModeState();
    }

    @Override
    public final void onSettingsRequested(int i) {
        // Forwards to onChoice, so index 4 also unchecks blowing here.
        onChoice(i);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper permHelper = this.permissionHelper;
        if (permHelper != null) {
            permHelper.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onChoice(int state) {
        // State 4 unchecks blowing and disables its seek bar but leaves the label's alpha as it
        // is; any other state does nothing.
        if (state == 4) {
            this.blowEnableBox.setChecked(false);
            this.voiceSensitivitySeekBar.setEnabled(false);
        }
    }

    @Override
    public final void onRetry(int state) {
    }
}
