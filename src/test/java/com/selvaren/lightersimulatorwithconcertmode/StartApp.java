/*
 * Runs one activity of the app under Robolectric's native graphics, picked by the "activity"
 * system property (MainActivity if unset), lets the main looper work for a while, prints the
 * visible view tree and writes a PNG of the whole window under target/. The Surface shadow makes
 * TextureView hand out canvases backed by bitmaps and keeps the last posted one in a static field.
 * start finds the first TextureView, reports its surface as available so the app begins drawing,
 * and later paints that captured frame under the rendered views. find and print both walk the view
 * tree depth-first.
 */
package com.selvaren.lightersimulatorwithconcertmode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): starts one activity of the app under Robolectric, lets the main looper run,
 * prints the views on screen (ids and texts) and saves a PNG of the window under target/.
 * Run with: mvn -q test -Dtest=StartApp [-Dactivity=LighterActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartApp.Surface.class)
public class StartApp {

    /** Robolectric's TextureView has no surface: this one lets the app draw into a bitmap that the picture shows. */
    @Implements(TextureView.class)
    public static class Surface extends ShadowTextureView {
        /**
         * Written by whichever thread posts a canvas and polled by the test thread, so volatile
         * makes the newest frame visible there; it stays null until the first post and holds only
         * the latest frame.
         */
        static volatile Bitmap frame;
        @RealObject TextureView view;
        /**
         * The bitmap behind the canvas from the latest lockCanvas, published by
         * unlockCanvasAndPost.
         */
        private Bitmap drawing;

        @Implementation
        protected Canvas lockCanvas() {
            // Each lock allocates a new bitmap at the view's current size, so a frame already
            // published is never drawn over by the next one.
            drawing = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            return new Canvas(drawing);
        }

        @Implementation
        protected void unlockCanvasAndPost(Canvas canvas) {
            // The canvas argument is not used; the bitmap from the matching lockCanvas becomes the
            // published frame.
            frame = drawing;
        }
    }

    @Test
    public void start() throws Exception {
        // The property holds a simple class name in the activities package; Class.forName fails
        // for an unknown name and asSubclass throws ClassCastException if the class is not an
        // Activity.
        String name = System.getProperty("activity", "MainActivity");
        Class<? extends Activity> type = Class.forName(
                "com.selvaren.lightersimulatorwithconcertmode.activities." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        TextureView surface = find(activity.getWindow().getDecorView());
        // Robolectric never makes the surface available by itself, so the listener is called
        // directly with the view's laid-out size; without this the app would not start drawing and
        // frame would stay null.
        if (surface != null && surface.getSurfaceTextureListener() != null) {
            surface.getSurfaceTextureListener().onSurfaceTextureAvailable(
                    new SurfaceTexture(false), surface.getWidth(), surface.getHeight());
        }
        // replies of background work (theme server, images, the lighter's first frame) reach the main looper
        for (int i = 0; i < 20 || (surface != null && Surface.frame == null && i < 150); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==");
        print(root, "");
        // Fallback size for a decor view that was never laid out.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (surface != null && Surface.frame != null) { // the surface's frame shows where the views leave it clear
            int[] at = new int[2];
            surface.getLocationInWindow(at);
            Paint under = new Paint();
            // DST_OVER paints the frame only where the drawn views left pixels transparent, offset
            // by the surface's position in the window.
            under.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            canvas.drawBitmap(Surface.frame, at[0], at[1], under);
        }
        // Relative to the working directory; if target/ does not exist, FileOutputStream throws
        // FileNotFoundException.
        File png = new File("target/screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getPath());
    }

    /**
     * Depth-first in child order, so the first TextureView found wins; null when there is none.
     */
    private static TextureView find(View view) {
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextureView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Ids whose top byte is zero carry no package and cannot name a resource, such as those
        // from View.generateViewId, so they are not printed.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
