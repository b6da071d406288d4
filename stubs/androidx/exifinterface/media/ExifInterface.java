// Stand-in for AndroidX ExifInterface, on the framework's: e() the orientation tag.
package androidx.exifinterface.media;

import java.io.IOException;

public final class ExifInterface {
    final android.media.ExifInterface exif;

    public ExifInterface(String path) throws IOException {
        exif = new android.media.ExifInterface(path);
    }

    public int e() {
        return exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
    }
}
