/*
 * Draws a wheel bitmap rotated by currentAngle, with a fixed pointer bitmap above it, and animates
 * a spin from startAngle to targetAngle over two seconds on a decelerating curve. Each draw while
 * spinning is true both advances the angle and, once the time is up, settles the result. It maps
 * the final angle to one of ten segments, credits that segment's gems through MainActivity, starts
 * the fragment's cooldown and may show its offline dialog. The spin state lives in public fields
 * that onDraw reads. onMeasure and onSizeChanged size the view and place the wheel and pointer
 * rects so the pointer overlaps the wheel's top edge.
 */
package com.selvaren.lightersimulatorwithconcertmode.views;

import tasks.WheelRunnable;

import callbacks.SpinStatusUpdater;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;
import com.selvaren.lightersimulatorwithconcertmode.fragments.SpinTheWheelFragment;

import java.util.Random;

public class SpinWheelView extends View {
    // duration of one spin in milliseconds
    private static final long ANIM_TIME = 2000L;
    public SpinStatusUpdater spinStatusUpdater;
    public final Bitmap wheelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wheel);
    public final Bitmap pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pointer);
    // bounds
    public final Rect wheelBounds = new Rect();
    public final Rect pointerBounds = new Rect();
    public final Handler handler = new Handler();
    public final WheelRunnable stopRunnable = new WheelRunnable(this, 5);
    public final Random random = new Random();
    /**
     * Holds 540 and 900 degrees, that is one and a half and two and a half turns.
     */
    public final static int[] ANGLE_LIMITS = new int[]{360 * 1 + 180, 360 * 2 + 180};
    public final DecelerateInterpolator interpolator;
    public boolean spinning = false;
    public long startTime;
    public float startAngle;
    public float targetAngle;
    public float currentAngle;

    public SpinWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        interpolator = new DecelerateInterpolator();
    }

    public void setSpinStatusUpdater(SpinStatusUpdater spinStatusUpdater) {
        this.spinStatusUpdater = spinStatusUpdater;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending stopRunnable so it cannot run after the view has left the window.
        handler.removeCallbacks(stopRunnable);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (spinning) {
            // Progress is measured by wall-clock time since startTime, so a late frame jumps ahead
            // rather than slowing the spin.
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed >= ANIM_TIME) {
                spinning = false;
                // Snaps to the exact target, so the prize comes from targetAngle and not from
                // whatever the last frame computed.
                currentAngle = targetAngle;

                if (spinStatusUpdater != null) {
                    // The updater must be a SpinTheWheelFragment; any other implementation throws
                    // ClassCastException here.
                    SpinTheWheelFragment fragment = (SpinTheWheelFragment) spinStatusUpdater;
                    // the wheel is split into 10 equal segments
                    int prizeIndex = (int) ((int) (currentAngle % 360f) / (360f / 10));

                    // A negative angle leaves a negative remainder, for example -50 gives -1.38,
                    // truncated to -1, so the index is clamped into 0..9.
                    if (prizeIndex < 0) {
                        prizeIndex = 0;
                    } else if (prizeIndex > 9) {
                        prizeIndex = 9;
                    }

                    int[] prizeValues = SpinTheWheelFragment.prizeValues;
                    // prizeValues must have at least ten entries. A value of zero or less awards
                    // nothing, and the fragment's activity must be a MainActivity.
                    int gems = prizeValues[prizeIndex];
                    if (gems > 0) {
                        ((MainActivity) fragment.getActivity()).addGems(gems);
                    }

                    // The cooldown starts only if the fragment still allows a spin, so a second
                    // finish cannot restart it.
                    if (fragment.canSpin) {
                        fragment.canSpin = false;
                        fragment.startCooldown(0);
                    }

                    SharedPreferences preferences = fragment
                            .preferences.preferences;

                    if (preferences
                            .getBoolean("lightersimulator.updateLastSpinFromServerMUST",
                                    false))
                        fragment.showOfflineDialog();
                }

                handler.removeCallbacks(stopRunnable);

            } else {
                // The ratio runs from 0 up to just under 1 while the animation lasts.
                float elapsedRatio = elapsed / (float) ANIM_TIME;
                float interpolated =
                        interpolator.getInterpolation(elapsedRatio);
                float delta = targetAngle - startAngle;
                // Example: start 0, target 900, half the time gone; the default decelerate curve
                // 1-(1-0.5)² gives 0.75, so the angle is 675.
                currentAngle = startAngle + delta * interpolated;
            }
        }

        // save and restore limit the rotation to the wheel, so the pointer is drawn upright
        // afterwards.
        canvas.save();
        canvas.rotate(currentAngle, wheelBounds.centerX(), wheelBounds.centerY());
        canvas.drawBitmap(wheelBitmap, null, wheelBounds, null);
        canvas.restore();

        canvas.drawBitmap(pointerBitmap, null, pointerBounds, null);

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // This is half the pointer height: width × pointer fraction × pointer aspect ÷ 2. A width
        // of 1000 gives about 154, so calcHeight is 1154.
        int desiredHeight = (int) (desiredWidth * 0.25833333f * 1.1935483870967742f / 2);
        // calculate height
        int calcHeight = desiredWidth + desiredHeight;
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int finalHeight;
        switch (modeHeight) {
            case MeasureSpec.EXACTLY:
                finalHeight = sizeHeight;
                break;
            case MeasureSpec.AT_MOST:
                finalHeight = Math.min(calcHeight, sizeHeight);
                break;
            // Any unknown mode falls through to the UNSPECIFIED case and uses the computed height.
            default:
            case MeasureSpec.UNSPECIFIED:
                finalHeight = calcHeight;
        }

        setMeasuredDimension(desiredWidth, finalHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // scales
        float pointerScale = 0.25833333f; // pointer width as a fraction of the wheel size
        // --- width dependant answers ----
        int pointerWidth = (int) (w * pointerScale); // allowance
        int pointerHeight = (int) (pointerWidth * 1.1935483870967742f); // ratio

        int wheelSize = w;
        // If the wheel at full width plus half the pointer is taller than the view, the wheel is
        // sized from the height instead.
        if (pointerHeight / 2 + wheelSize > h) {
            // wheel plus half the pointer must fit into the height
            wheelSize = (int) (h * 2 / 2.3083334f);
            pointerWidth = (int) (wheelSize * pointerScale); // allowance
            pointerHeight = (int) (pointerWidth * 1.1935483870967742f); // ratio
        }


        // Centres the whole block of wheel plus the pointer's upper half vertically.
        int top = (h - (wheelSize + pointerHeight / 2)) / 2;
        // wheel
        wheelBounds.left = (w - wheelSize) / 2;
        // The wheel starts half a pointer height below the pointer's top, so the pointer's lower
        // half overlaps the wheel's rim.
        wheelBounds.top = top + pointerHeight / 2;
        wheelBounds.right = wheelBounds.left + wheelSize;
        wheelBounds.bottom = wheelBounds.top + wheelSize;
        // pointer
        pointerBounds.top = top;
        pointerBounds.bottom = pointerBounds.top + pointerHeight;
        pointerBounds.left = (w - pointerWidth) / 2;
        pointerBounds.right = pointerBounds.left + pointerWidth;

    }

}
