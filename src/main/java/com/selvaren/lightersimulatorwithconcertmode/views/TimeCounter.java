/*
 * Draws a horizontal bar counting down the rest of a 24-hour period. setElapsedTime turns elapsed
 * milliseconds into remaining-time text and a fill level from 0 to 100. onDraw paints a
 * translucent full-width gradient, a gradient-filled progress bar for that level and the centred
 * text on top. Dirty flags make onDraw rebuild the progress rect and text baseline only after the
 * level or text changes. onSizeChanged creates backgroundRect and sets the text size, and onDraw
 * relies on it having run first.
 */
package com.selvaren.lightersimulatorwithconcertmode.views;

import app.flame.IconIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class TimeCounter extends View {

    /**
     * 24 × 60 × 60 × 1000 milliseconds.
     */
    private static final long MILLIS_PER_DAY = 86400000L;

    public final Paint backgroundPaint;
    public final Paint progressPaint;
    public final TextPaint textPaint;
    public RectF backgroundRect;
    public RectF progressRect;
    public int startColor; // start gradient color
    public int endColor; // end gradient color
    public int level; // 0 to 100
    public int cornerRadius; // rounded corner radius
    /**
     * Set by setLevel and cleared by onDraw once progressRect and its shader are rebuilt.
     */
    public boolean gradientDirty;

    public String timeText;
    /**
     * Set when the text or the size changes, so onDraw measures the text again and recomputes
     * textY.
     */
    public boolean textDirty;
    public int textY;

    public TimeCounter(Context context, AttributeSet attrs) {
        super(context, attrs);

        timeText = "";
        cornerRadius = 0;
        level = 0;

        if (attrs != null) {
            // The indices are positions in IconIds.iconIds. Without attrs, both colours
            // stay 0 (transparent), cornerRadius stays 0 and level stays 0.
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, IconIds.iconIds, 0, 0);
            startColor = attributes.getInt(1, 0xFF2436F4);
            endColor = attributes.getInt(0, 0xFFC9A0FD);
            // The fallback values apply only when attrs is present but an attribute is unset.
            cornerRadius = attributes.getDimensionPixelSize(2, 10);
            level = attributes.getInt(3, 50);

            attributes.recycle();
        }

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint();
        backgroundPaint.setDither(true);
        backgroundPaint.setAlpha(80); // about 31% opaque

        progressPaint = new Paint();
        progressPaint.setDither(true);

        // Marks the gradient dirty, so the first draw creates progressRect.
        setLevel(level);
    }

    private void setLevel(int level) {
        this.level = level;
        gradientDirty = true;
        invalidate();
    }

    public final void setElapsedTime(long value) {
        // Example: 3,600,000 ms elapsed leaves 82,800 s, which is 23 h 0 m 0 s and prints "23h 0m
        // 0sec.".
        long remaining = (MILLIS_PER_DAY - value) / 1000;
        long sec = remaining % 60;
        long minutes = (remaining / 60) % 60;
        // Hours are not wrapped, so any remaining time shows as hours.
        long hours = (remaining / 60) / 60;
        if (hours > 0)
            timeText = String.format(Locale.ENGLISH, "%dh %dm %dsec.", hours, minutes, sec);
        else
            timeText = String.format(Locale.ENGLISH, "%dm %dsec.", minutes, sec);
        textDirty = true;
        // update level
        float percent = 100 - (int) (value * 100 / MILLIS_PER_DAY);
        // Clamps elapsed values outside one day into the 0..100 range.
        if (percent > 100)
            percent = 100;
        else if (percent < 0)
            percent = 0;
        setLevel((int) percent);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (textDirty) {
            textDirty = false;
            Rect textBounds = new Rect();
            textPaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
            float absHeight = Math.abs(textBounds.height());
            // move the text down to the center of the empty space
            int emptySpaceBelow = (int) (getHeight() - absHeight);
            float offsetCenter = emptySpaceBelow / 2f;
            // from the center of the remaining empty space, go down to the baseline
            int actualY = (int) (getHeight() - offsetCenter);
            // only move the baseline when it shifts by more than 5px
            if (Math.abs(actualY - textY) > 5) {
                textY = actualY;
            }
        }
        if (gradientDirty) {
            gradientDirty = false;
            // Example: width 400 at level 25 fills 100 px.
            float progress = getWidth() * (level / 100f);
            int rightCoord = (int) progress;
            progressRect = new RectF(0, 0, rightCoord, getHeight());
            // The gradient spans only the filled part, so the whole start-to-end colour range
            // always shows inside the bar.
            LinearGradient gradientProgress = new LinearGradient(0, 0, rightCoord, 0, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
            progressPaint.setShader(gradientProgress);
        }

        // Drawn in order: background, then progress on top, then the text over both.
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
        canvas.drawText(timeText, getWidth() / 2f, textY, textPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // get width + height
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Because desired and spec sizes are the same value, every mode here resolves to the spec
        // size for both dimensions.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(desiredWidth, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                width = desiredWidth;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(desiredHeight, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                height = desiredHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing is rebuilt when the size is unchanged.
        if (w == oldw && h == oldh)
            return;
        backgroundRect = new RectF(0, 0, w, h);
        // The same colours as the progress bar, stretched over the full width and faded by the
        // paint's alpha of 80.
        LinearGradient gradientBackground = new LinearGradient(0, 0, w, 0, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        backgroundPaint.setShader(gradientBackground);

        // The text is 70% of the bar height, and the baseline must then be recomputed.
        textPaint.setTextSize(h * 0.7f);
        textDirty = true;
    }

}
