/*
 * Caches the views of one item_lighter theme row. They are looked up once per holder, so
 * LighterListAdapter binds without repeated lookups.
 */
package app.lighter.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvaren.lightersimulatorwithconcertmode.R;

public final class LighterViewHolder extends RecyclerView.ViewHolder {

    /**
     * Target of Glide loads and of the tap that selects the theme.
     */
    public final ImageView thumbnail;

    public final TextView titleText;

    /**
     * Shows the selected or unselected favorite drawable.
     */
    public final ImageView badge;

    /**
     * Its background follows the favorite flag, and tapping it toggles the favorite.
     */
    public final LinearLayout countBox;

    /**
     * Holds the cost text. bindCounter hides it for a zero cost, a bought or custom theme, or when
     * maxReached is set.
     */
    public final LinearLayout detailsBox;

    public final TextView detailsText;

    /**
     * Visible only while a remote thumbnail is loading.
     */
    public final ProgressBar loadingBar;

    /**
     * Visible only on custom themes.
     */
    public final ImageView cornerIcon;

    public LighterViewHolder(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        this.titleText = (TextView) view.findViewById(R.id.title);
        this.badge = (ImageView) view.findViewById(R.id.badge);
        this.countBox = (LinearLayout) view.findViewById(R.id.count_box);
        this.detailsBox = (LinearLayout) view.findViewById(R.id.details_box);
        this.detailsText = (TextView) view.findViewById(R.id.details_text);
        this.loadingBar = (ProgressBar) view.findViewById(R.id.progress);
        this.cornerIcon = (ImageView) view.findViewById(R.id.ico_overlay);
    }

}
