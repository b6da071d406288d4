package app.lighter.list;

import android.view.View;

import c1.u_2;

import s1.f_2;

/**
 * The holder's progress bar is hidden when the load ends, whether it failed (n) or not (b).
 */
public final class ProgressHidingListener implements f_2 {
    public final PhotoViewHolder holder;

    public ProgressHidingListener(PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void n(u_2 result) {
        this.holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void b(Object resource) {
        this.holder.progressBar.setVisibility(View.GONE);
    }
}
