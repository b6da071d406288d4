// Stand-in for AndroidX RecyclerView.ViewHolder under the top-level name some files import.
package androidx.recyclerview.widget;

import android.view.View;

public abstract class ViewHolder extends e0_2 {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
