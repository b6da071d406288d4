/*
 * Renders the current lighter into an off-screen bitmap and scales it to an output size chosen by
 * screen density. It then writes the result as a JPEG at quality 98 and returns the absolute file
 * path, or null on any failure. As a Callable, it always returns no sooner than one second after
 * it was constructed.
 */
package app.flame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

public final class PhotoSaveTask implements Callable {

    public final LighterMenuController owner;
    public final String photoPath;
    /**
     * Recorded at construction, so the one-second minimum also counts any time spent waiting
     * before call runs.
     */
    public final long startTimeMillis;

    public PhotoSaveTask(LighterMenuController owner, String path) {
        this.owner = owner;
        this.photoPath = path;
        this.startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final Object call() {
        LighterMenuController controller = this.owner;
        DisplayMetrics metrics = controller.activity.getResources().getDisplayMetrics();
        int density = metrics.densityDpi;

        Point outputSize;
        // Density buckets: below 280 dpi gives smallSize, 280 to 399 gives mediumSize, and 400 or
        // above gives largeSize. For example, 420 dpi selects largeSize.
        if (density < 280) {
            outputSize = LighterConfig.smallSize;
        } else if (density < 400) {
            outputSize = LighterConfig.mediumSize;
        } else {
            outputSize = LighterConfig.largeSize;
        }

        LighterActivity activity = controller.activity;
        Bitmap saveBitmap = null;

        if (activity.bodyBitmap != null && activity.backBitmap != null) {
            // Adds 20% of the flame width on each side, and the height keeps the output aspect
            // ratio. For example, a flame width of 500 gives padding 100 and width 700, and a
            // 600x900 output then gives height 1050.
            int padding = (int) (activity.flameRect.width() * 0.2f);
            int width = activity.flameRect.width() + padding * 2;
            int height = (int) ((float) outputSize.y / outputSize.x * width);

            saveBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(saveBitmap);

            canvas.save();
            // editMode is false only while drawLighterFrame runs for this capture, and it is
            // restored before the canvas state.
            boolean prevEditMode = activity.editMode;
            activity.editMode = false;
            // Moves the flame's left edge to x = padding and maps the surface's bottom edge onto
            // the bitmap's bottom edge.
            canvas.translate(-activity.flameRect.left + padding, height - activity.surfaceHeight);
            activity.drawLighterFrame(canvas);
            activity.editMode = prevEditMode;
            canvas.restore();

            saveBitmap = Bitmap.createScaledBitmap(saveBitmap, outputSize.x, outputSize.y, false);
        }

        String result = null;
        String path = this.photoPath;
        try {
            File file;
            // With no path given, a new uniquely named photo*.jpg file is created in the app's
            // files directory.
            if (path == null) {
                File outputDir = activity.getFilesDir();
                file = File.createTempFile("photo", ".jpg", outputDir);
            } else {
                file = new File(path);
            }

            // When no frame was drawn, saveBitmap is still null here, so compress throws, the
            // catch runs, and result stays null.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 98, stream);
            }
            result = file.getAbsolutePath();
        } catch (Exception ignored) {
        }

        // keep the task running for at least one second
        long elapsed = System.currentTimeMillis() - this.startTimeMillis;
        // For example, if 300 ms have passed since construction, the thread sleeps 700 ms. An
        // interrupt only cuts this wait short.
        if (elapsed < 1000) {
            try {
                Thread.sleep(1000 - elapsed);
            } catch (InterruptedException ignored) {
            }
        }

        return result;
    }
}
