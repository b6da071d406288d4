// Stand-in for AndroidX ExifInterface (e0.f_2), on the framework's: e() the orientation tag.
package e0;

import android.media.ExifInterface;

import java.io.IOException;

public final class f_2 {
    final ExifInterface exif;

    public f_2(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    public int e() {
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }
}
