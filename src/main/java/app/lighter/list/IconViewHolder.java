/*
 * Holds the flame_icon ImageView of one icon cell. The view is looked up once when the holder is
 * built, so binding needs no lookup.
 */
package app.lighter.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvaren.lightersimulatorwithconcertmode.R;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;

    public IconViewHolder(View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.flame_icon);
    }

}
