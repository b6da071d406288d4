/*
 * Holds the title, subtitle and icon views of one row. They are looked up once, when the holder is
 * made, so binding a row needs no further view searches.
 */
package ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.j4f.ads.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    public ItemViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.txtTitle);
        this.subtitleView = (TextView) view.findViewById(R.id.txtSubtitle);
        this.iconView = (ImageView) view.findViewById(R.id.imgIcon);
    }
}
