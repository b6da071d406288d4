/*
 * Runs once the drawing surface has a size. As a Callable its result is unused. It derives every
 * rectangle of LighterActivity's lighter from width, height and the skin's bitmap sizes, and
 * decodes the chimney, wheel and spark bitmaps. Only after all that does it set surfaceReady and
 * resume the render thread, so the flag goes up only once the geometry is complete.
 */
package app.lighter;

import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

import java.util.concurrent.Callable;

/**
 * Sets up the lighter on a width x height surface, then marks it ready and resumes the render
 * thread. The lighter stands at the bottom centre, half the surface wide (at most 2/5 of its
 * height); body and cap keep the aspect of their bitmaps and the cap hinges on the body's top left
 * corner. Under the closed cap sit the chimney (back and front bitmaps) and, right of it, the wheel
 * (flameBitmap), whose left edge throws the sparks. flameRect spans the lighter's width from the
 * wick up 4/5 of the lighter's width.
 */
public final class FadeOutListener implements Callable {
    public final LighterActivity activity;
    public final int width;
    public final int height;

    public FadeOutListener(LighterActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object call() {
        final LighterActivity a = this.activity;
        // For example, a 1080x1920 surface gives min(540, 768) = 540, while a 1920x1080 one gives
        // min(960, 432) = 432, so there the height limits it.
        final int w = Math.min(width / 2, height * 2 / 5);
        final Rect body = a.bodyRect;
        body.left = (width - w) / 2;
        body.right = body.left + w;
        a.capRect.left = body.left;
        a.capRect.right = body.right;
        // capScale needs only the cap's width; the skin's bitmaps give the heights
        LighterActivity.applyLighterSkin(a, true);
        // The body sits w/10 above the bottom edge. With w = 540 on a 1920-high surface, bottom =
        // 1866; a 200x300 body bitmap then makes it 540 * 300 / 200 = 810 tall, so top = 1056.
        body.bottom = height - w / 10;
        body.top = body.bottom - w * a.bodyBitmap.getHeight() / a.bodyBitmap.getWidth();
        a.capRect.bottom = body.top;
        a.capRect.top = body.top - (int) (a.capBitmap.getHeight() * a.capScale);

        final int capHeight = a.capRect.height();
        // The chimney spans from w/10 to 13/20 of the body's width and rises 9/10 of the cap's
        // height above the body. With w = 540 and left = 270, that is x 324 to 621.
        a.backRect.set(body.left + w / 10, body.top - capHeight * 9 / 10, body.left + w * 13 / 20, body.top);
        a.frontRect.set(a.backRect);
        a.backBitmap = BitmapFactory.decodeResource(a.resources, R.drawable.lighter_chimney_back);
        a.frontBitmap = BitmapFactory.decodeResource(a.resources, R.drawable.lighter_chimney_front);

        // The wheel is 11/50 of w, so 540 gives 118 after integer division. It starts w/30 = 18
        // right of the chimney, at x 639, and its centre is 2/5 of the way down the chimney.
        final int wheel = w * 11 / 50;
        final int wheelLeft = a.backRect.right + w / 30;
        final int wheelY = a.backRect.top + a.backRect.height() * 2 / 5;
        a.flameBitmap = BitmapFactory.decodeResource(a.resources, R.drawable.lighter_wheel);
        // The scale fits the wheel bitmap to that width, so its drawn height keeps the bitmap's
        // aspect.
        a.flameScale = (float) wheel / a.flameBitmap.getWidth();
        a.flameBounds.set(wheelLeft, wheelY - wheel / 2, wheelLeft + wheel,
                wheelY - wheel / 2 + (int) (a.flameBitmap.getHeight() * a.flameScale));
        final Rect hit = new Rect(a.flameBounds);
        // A negative inset grows the touch area by half a wheel on every side; a 118 px wheel
        // gains 59 px each way.
        hit.inset(-wheel / 2, -wheel / 2);
        a.hitRect = hit;

        a.sparkBitmap = BitmapFactory.decodeResource(a.resources, R.drawable.lighter_spark);
        // The spark square is one wheel wide and centred on the wheel's left edge at its middle
        // height, the point touchPoint also marks.
        a.sparkRect.set(wheelLeft - wheel / 2, wheelY - wheel / 2, wheelLeft + wheel / 2, wheelY + wheel / 2);
        a.touchPoint.set(wheelLeft, wheelY);
        // a spark flies half the lighter's width in its 500 ms
        a.sparkVelocity = w / 2;

        // the flame stands on the wick at 84.44 % of the chimney's height (see drawLighterFrame)
        final int wick = a.backRect.top + (int) (a.backRect.height() * 0.84444445F);
        // With w = 540 the flame box is 432 high and as wide as the body, with its bottom on the
        // wick.
        a.flameRect.set(body.left, wick - w * 4 / 5, body.right, wick);
        a.flameMargin = height - a.flameRect.top;
        a.refreshLighterImage();
        a.updateScrollLimits();

        // If no render thread exists yet, nothing is resumed here; the flag is still set.
        a.surfaceReady = true;
        final RenderThread renderThread = a.renderThread;
        if (renderThread != null) {
            renderThread.resumeRendering();
        }
        return null;
    }
}
