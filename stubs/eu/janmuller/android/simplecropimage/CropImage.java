// Stand-in for the simple-crop-image library's CropImage activity: the image at "image-path", turned by
// "orientation_in_degrees", is centre-cropped to aspectX x aspectY pixels, written back to that path and returned.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {
    /**
     * Shows no screen, while the library's CropImage lets the user move and resize a crop box
     * before saving.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String path = request.getStringExtra("image-path");
        int width = request.getIntExtra("aspectX", 1), height = request.getIntExtra("aspectY", 1);
        Bitmap source = null;
        if (path != null) {
            try (FileInputStream in = new FileInputStream(path)) {
                source = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
            }
        }
        if (source == null || width <= 0 || height <= 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(request.getIntExtra("orientation_in_degrees", 0));
        RectF turned = new RectF(0, 0, source.getWidth(), source.getHeight());
        m.mapRect(turned);
        m.postTranslate(-turned.left, -turned.top);
        float scale = Math.max(width / turned.width(), height / turned.height());
        m.postScale(scale, scale);
        m.postTranslate((width - turned.width() * scale) / 2f, (height - turned.height() * scale) / 2f);
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(cropped).drawBitmap(source, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        try (FileOutputStream out = new FileOutputStream(path)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", path));
        finish();
    }
}
