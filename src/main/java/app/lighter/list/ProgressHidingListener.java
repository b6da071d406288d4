package app.lighter.list;

import android.view.View;

import c1.u_2;

import s1.f_2;

/**
 * Only b hides the holder's progress bar. n leaves it as it is.
 */
public final class ProgressHidingListener implements f_2 {
    public final PhotoViewHolder holder;

    public ProgressHidingListener(PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void n(u_2 result) {
    }

    @Override
    public final void b(Object resource) {
        this.holder.progressBar.setVisibility(View.GONE);
    }
}
