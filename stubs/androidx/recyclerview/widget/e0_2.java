// Stand-in for AndroidX RecyclerView.ViewHolder (e0_2 is its mangled name here).
package androidx.recyclerview.widget;

import android.view.View;

public abstract class e0_2 {
    public final View itemView;
    int position = RecyclerView.NO_POSITION;
    int viewType;

    public e0_2(View itemView) {
        this.itemView = itemView;
    }

    public final int getAbsoluteAdapterPosition() {
        return position;
    }

    public final int getAdapterPosition() {
        return position;
    }

    public final int getItemViewType() {
        return viewType;
    }
}
