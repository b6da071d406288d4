/*
 * Shares the selected lighter's image. ButtonClickListener queues this task with a progress
 * dialog. The image comes from a custom theme's thumbnail path, or from a JPEG temp file written
 * from the bitmap the carousel shows. The file becomes a FileProvider content URI carrying a
 * displayName parameter and is attached to a send intent along with the share text and subject.
 * The task waits until at least one second has passed since the click, then opens a chooser. If no
 * file is available, the share goes out with text only.
 */
package app.callbacks;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdSettings;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import themes.LighterTheme;

public final class ShareLighterTask implements Callable {

  public final DetailedLighterFragment fragment;
  public final long time;

  public ShareLighterTask(DetailedLighterFragment fragment) {
    this.fragment = fragment;
    // The time is captured when the task is built, at the click, so any delay before call runs
    // counts toward the one-second minimum.
    this.time = System.currentTimeMillis();
  }

  @Override
  public final Object call() {
    DetailedLighterFragment fragment = this.fragment;
    File file;
    LighterTheme theme = (LighterTheme) fragment.lighters.get(fragment.selectedIndex);
    if (theme.isCustomTheme()) {
      file = new File(theme.thumbnailPath);
    } else {
      Drawable drawable;
      Bitmap bitmap;
      // The image can be read only if the selected row is currently laid out; otherwise no file is
      // used.
      RecyclerView.ViewHolder holder = fragment.carouselView.findViewHolderForAdapterPosition(fragment.selectedIndex);
      if (holder != null
          && (drawable = ((ImageView) holder.itemView.findViewById(R.id.icon)).getDrawable()) !=
          null && (bitmap = ((BitmapDrawable) drawable).getBitmap()) != null) {
        try {
          file = File.createTempFile("photo", ".jpg", fragment.getActivity().getFilesDir());
          try (final FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG quality is 90. A write error is ignored, so the file is still used if it
            // exists.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
          } catch (IOException ignored) {
          }
        } catch (IOException ignored) {
          file = null;
        }
      } else {
        file = null;
      }
    }

    Uri uri;
    if (file != null && file.exists()) {
      try {
        // The authority string must match the FileProvider declared by the app; an
        // IllegalArgumentException here falls back to a text-only share.
        uri = FileProvider.c(fragment
                .getContext(),
                "com.selvaren.lightersimulatorwithconcertmode.fileprovider", file)
            .buildUpon()
            .appendQueryParameter("displayName", fragment
                .getString(R.string.saved_file) + ".jpg")
            .build();
      } catch (IllegalArgumentException ignored) {
        uri = null;
      }
    } else {
      uri = null;
    }

    Intent share = new Intent();
    share.setAction(Intent.ACTION_SEND);
    // The read grant lets the receiving app open the content URI.
    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    share.putExtra(Intent.EXTRA_TEXT, String.format(fragment.getString(R.string.share_text),
        fragment.getActivity().getPackageName(), AdSettings.combine("", "")));
    share.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.share_subject));

    if (uri != null) {
      share.putExtra(Intent.EXTRA_STREAM, uri);
      // Setting ClipData as well lets the URI permission grant apply to the attached stream.
      share.setClipData(ClipData.newRawUri("", uri));
    }
    share.setType("image/*");

    // Keep the progress shown for at least one second.
    long currentTimeMillis = System.currentTimeMillis() - time;
    if (currentTimeMillis < 1000L) {
      try {
        Thread.sleep(1000L - currentTimeMillis);
      } catch (InterruptedException ignored) {
      }
    }

    try {
      fragment.startActivity(Intent.createChooser(share, null));
    } catch (Exception e) {
      Toast.makeText(fragment.getContext(), fragment.getString(R.string.share_not_available), Toast.LENGTH_SHORT)
          .show();
    }
    return null;
  }
}
