package app.lighter.list;

import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

/**
 * The holder's progress bar is hidden when the load ends, whether it failed or not.
 */
public final class ProgressHidingListener implements RequestListener {
    public final PhotoViewHolder holder;

    public ProgressHidingListener(PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onLoadFailed(GlideException result) {
        this.holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onResourceReady(Object resource) {
        this.holder.progressBar.setVisibility(View.GONE);
    }
}
