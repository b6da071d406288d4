/*
 * Caches the image, loading bar and corner overlay of one item_photo cell for ThumbnailAdapter.
 * ProgressHidingListener hides the bar when a remote load ends, and the overlay is shown only for
 * custom themes.
 */
package app.lighter.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.selvaren.lightersimulatorwithconcertmode.R;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final ProgressBar progressBar;
    public final ImageView overlay;

    public PhotoViewHolder(View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.icon);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress);

        this.overlay = view.findViewById(R.id.ico_overlay);
    }

}
