/*
 * Feeds a RecyclerView grid of LighterTheme items, optionally preceded by one header row at
 * adapter position 0. Each method that maps an adapter position to items subtracts one when
 * hasHeader is set, and refreshItem adds it back. Binding sets a favorite badge and background. It
 * then shows one of three things: a custom theme's local thumbnail loaded by Glide with a version
 * signature, a built-in theme's bundled image with its cost, or a remote thumbnail with a loading
 * bar. Except for custom themes, it finally writes a shortened favorite count into the title. Taps
 * on a row go to ItemClickListener, and taps on the header go to ClickDispatcher.
 */
package app.lighter.list;

import app.flame.AppUtils;

import app.ads.AdImageCallback;

import app.callbacks.LighterGridFragment;

import app.lighter.DispatchLayoutListener;

import app.lighter.ui.ClickDispatcher;

import prefs.AppPreferences;

import themes.LighterTheme;
import themes.ThemeManager;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.selvaren.lightersimulatorwithconcertmode.R;

import com.bumptech.glide.signature.ObjectKey;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

public final class LighterListAdapter extends RecyclerView.Adapter {

    /**
     * Title text size in pixels, shared by all instances. The constructor computes it only while
     * firstRun is still true.
     */
    public static float textSize;

    /**
     * Static, so it stays false for the rest of the process once the first built-in theme row is
     * bound. After that, no more layout listeners are attached and no constructor recomputes
     * textSize.
     */
    public static boolean firstRun = true;

    /**
     * Kept as the given reference, so the list's contents show up here once the adapter is
     * notified.
     */
    public final ArrayList items;
    public final ThemeManager store;
    public final RequestOptions requestOptions;

    /**
     * Receives row taps from ItemClickListener. It may be null, and the listener checks for that.
     */
    public final LighterGridFragment selectionListener;
    public final boolean hasHeader;
    public final Context context;


    /**
     * While true, bindCounter hides every cost counter, whatever its value.
     */
    public boolean maxReached;

    public LighterListAdapter(Context context, ArrayList items, LighterGridFragment listener, boolean withHeader) {

        setHasStableIds(true);
        this.context = context;
        this.items = items;
        this.selectionListener = listener;
        // A missing preference reads as 0, so maxReached starts false; only a stored value of
        // exactly 256 sets it.
        int maxLighters = AppPreferences.getInstance(context).preferences.getInt("lightersimulator.maxlighters", 0);
        this.maxReached = maxLighters == 256;

        this.store = ThemeManager.getInstance(context);
        RequestOptions requestOptions = (RequestOptions) new RequestOptions().centerCrop();

        // These shared options, center crop plus this disk cache strategy, are applied to every
        // Glide thumbnail load in this adapter.
        this.requestOptions = (RequestOptions) requestOptions.diskCacheStrategy(DiskCacheStrategy.b);

        this.hasHeader = withHeader;
        if (firstRun) {
            Rect scratchRect = AppUtils.scratchRect;
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so 21sp becomes pixels for this display and is
            // cut to a whole number. For example, a scaled density of 2.0 gives 42.
            textSize = (int) TypedValue.applyDimension(2, 21.0f, context.getResources().getDisplayMetrics());
        }
    }

    /**
     * Takes an index into items, not an adapter position. With a header, pos 4 refreshes adapter
     * position 5. Indices that fall outside the current range are ignored.
     */
    public final void refreshItem(int pos) {
        int itemPosition = (hasHeader ? 1 : 0) + pos;
        if (itemPosition >= 0 && itemPosition < getItemCount()) {
            notifyItemChanged(itemPosition);
        }
    }

    /**
     * Only a positive counter is shown. Zero, a negative value or maxReached sets the box to GONE,
     * so it takes no space in the row.
     */
    public final void bindCounter(int counter, LinearLayout counterBox, TextView countText) {
        if (counter > 0 && !this.maxReached) {
            countText.setText(String.valueOf(counter));
            counterBox.setVisibility(View.VISIBLE);
        } else {
            counterBox.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size() + (this.hasHeader ? 1 : 0);
    }

    @Override
    public final long getItemId(int position) {
        int adjustedIndex = position - (this.hasHeader ? 1 : 0);
        // lighterID is an int-sized value, so widened to long it can never equal Long.MIN_VALUE,
        // and the header id cannot clash with a theme's. The ternary only reads items when the row
        // is not the header, so the index of -1 computed for the header is never used.
        return hasHeader && position == 0 ? Long.MIN_VALUE : ((LighterTheme) this.items.get(adjustedIndex)).lighterID;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 marks the header row and type 0 every theme row. onCreateViewHolder inflates a
        // different layout for each.
        return hasHeader && position == 0 ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Header rows have type 1 and are left as inflated.
        if (viewHolder.getItemViewType() == 0) {
            LighterViewHolder viewHolder2 = (LighterViewHolder) viewHolder;
            int adjustedIndex = position - (hasHeader ? 1 : 0);
            LighterTheme theme = (LighterTheme) this.items.get(adjustedIndex);

            int badge;
            if (theme.favorite) {
                badge = R.drawable.favorite_sel;
            } else {
                badge = R.drawable.favorite_unsel;
            }

            viewHolder2.badge.setImageResource(badge);
            int correctBg;

            // The count box background follows the same favorite flag as the badge, so a recycled
            // row never mixes the two states.
            if (theme.favorite) {
                correctBg = R.drawable.rounded_bg_fav;
            } else {
                correctBg = R.drawable.rounded_bg;
            }


            viewHolder2.countBox.setBackgroundResource(correctBg);


            RequestOptions requestOptions = this.requestOptions;
            Context context = this.context;
            // A recycled row drops the pending image load of the theme it showed before.
            Glide.with(context).clear(viewHolder2.thumbnail);

            // For custom themes the cost counter, loading bar and title are hidden and the corner
            // icon is shown. The early return skips the favorite-count text, which would be hidden
            // anyway.
            if (theme.isCustomTheme()) {
                bindCounter(0, viewHolder2.detailsBox, viewHolder2.detailsText);
                viewHolder2.loadingBar.setVisibility(View.GONE);
                viewHolder2.titleText.setVisibility(View.GONE);

                viewHolder2.cornerIcon.setVisibility(View.VISIBLE);

                //If there is no thumbnail path, use placeholder
                if (theme.thumbnailPath == null){
                    viewHolder2.thumbnail.setImageResource(R.drawable.ic_broken_image_dark_24dp);
                } else {

                    RequestManager with = Glide.with(context);
                    String thumbnailPath = theme.thumbnailPath;

                    // The ObjectKey built from thumbnailVersion becomes part of Glide's cache key,
                    // so a new version reloads the same path instead of showing the cached image.
                    RequestBuilder<Drawable> signature = (RequestBuilder) new RequestBuilder(with.glide, with, Drawable.class, with.context).load(thumbnailPath)
                            .signature(new ObjectKey(theme.thumbnailVersion));
                    signature.apply(requestOptions).into(viewHolder2.thumbnail);
                }
                return;

            } else {

                if (firstRun) {
                    firstRun = false;
                    // Attached only for the first built-in row bound in the process; firstRun is
                    // cleared just before, so later rows skip this.
                    viewHolder2.badge.getViewTreeObserver().addOnGlobalLayoutListener(new DispatchLayoutListener(this, 1, viewHolder2));
                }


                viewHolder2.cornerIcon.setVisibility(View.GONE);
                // The size is given in pixels, to match the pixel value computed in the
                // constructor.
                viewHolder2.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                viewHolder2.titleText.setVisibility(View.VISIBLE);

                int themeType = theme.themeType;
                if (themeType == 0) {
                    viewHolder2.thumbnail.setImageResource(theme.thumbnailResourceID);

                    int cost;
                    // A bought theme passes 0, which bindCounter hides, so only unbought themes
                    // show their cost.
                    if (theme.wasBought){
                        cost = 0;
                    } else {
                        cost = theme.cost;
                    }

                    bindCounter(cost, viewHolder2.detailsBox, viewHolder2.detailsText);
                    viewHolder2.loadingBar.setVisibility(View.GONE);
                } else if (themeType == 1) {
                    viewHolder2.detailsBox.setVisibility(View.GONE);
                    viewHolder2.loadingBar.setVisibility(View.VISIBLE);
                    if (theme.thumbnailURL != null) {

                        RequestManager with3 = Glide.with(context);
                        Uri thumbnailURL = Uri.parse(theme.thumbnailURL);

                        ((RequestBuilder<Drawable>) (new RequestBuilder(with3.glide, with3, Drawable.class, with3.context)
                                .load(thumbnailURL).apply(requestOptions))).listener(new AdImageCallback(this, theme, viewHolder2, 1)).into(viewHolder2.thumbnail);
                    }
                }
            }

            String formatted;
            long favCount = theme.favCount;
            // The fraction is cut off, not rounded, and padded to two digits. For example, 1234
            // gives 234 / 10 = 23, so "1.23k", and 1050 gives 5, which the first format turns into
            // "1.05k". Likewise 2500000 gives 50, so "2.50M".
            if (favCount < 1000L) {
                formatted = String.valueOf(favCount);
            } else if (favCount < 1000000L) {
                long fractionFirst = favCount % 1000L / 10L;
                if (fractionFirst < 10L) {
                    formatted = String.format(Locale.getDefault(), "%d.0%dk", Long.valueOf(favCount / 1000L), Long.valueOf(fractionFirst));
                } else {
                    formatted = String.format(Locale.getDefault(), "%d.%dk", Long.valueOf(favCount / 1000L), Long.valueOf(fractionFirst));
                }
            } else {
                long fractionSecond = favCount % 1000000L / 10000L;
                if (fractionSecond < 10L) {
                    formatted = String.format(Locale.getDefault(), "%d.0%dM", Long.valueOf(favCount / 1000000L), Long.valueOf(fractionSecond));
                } else {
                    formatted = String.format(Locale.getDefault(), "%d.%dM", Long.valueOf(favCount / 1000000L), Long.valueOf(fractionSecond));
                }
            }

            viewHolder2.titleText.setText(formatted);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Each theme row gets two listeners once, at creation: type 0 on the thumbnail selects the
        // theme and type 1 on the count box toggles its favorite. They read the holder's position
        // when tapped, so recycled rows need no rewiring.
        if (i == 0) {
            View inflated = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lighter, parent, false);
            LighterViewHolder lighterViewHolder = new LighterViewHolder(inflated);


            ItemClickListener thumbnailListener = new ItemClickListener(this, lighterViewHolder, 0);
            lighterViewHolder.thumbnail.setOnClickListener(thumbnailListener);

            ItemClickListener badgeListener = new ItemClickListener(this, lighterViewHolder, 1);
            lighterViewHolder.countBox.setOnClickListener(badgeListener);

            return lighterViewHolder;
        }
        // Any view type other than 0 gets the header layout, with a ClickDispatcher built with
        // this adapter and tag 4.
        View inflate3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
        inflate3.setOnClickListener(new ClickDispatcher(this, 4));
        return new PlaceholderViewHolder(inflate3);
    }
}
