/*
 * Shows LighterTheme thumbnails in fixed-size cells. Each cell is sized itemWidth by itemHeight
 * when created and gets margins that depend on its position each time it is bound. Binding first
 * clears any earlier Glide request on the icon. It then loads a custom theme's local thumbnail
 * with a version signature, a built-in theme's bundled drawable, or a remote thumbnail whose
 * progress bar ProgressHidingListener hides. Ids are stable and come from lighterID, and icon taps
 * go to a ClickHandler built with this adapter and the holder.
 */
package app.lighter.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestOptions;

import themes.LighterTheme;
import themes.ThemeManager;

import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

public final class ThumbnailAdapter extends RecyclerView.Adapter {
    /**
     * Both margins are passed to setMargins, so they are in pixels.
     */
    public int edgeMargin = 0;
    public int itemMargin = 0;
    public final ArrayList items;
    public final RequestOptions requestOptions;
    public final DetailedLighterFragment fragment;

    public final int itemWidth;
    public final int itemHeight;

    public ThumbnailAdapter(Context context, ArrayList items, DetailedLighterFragment fragment, int edgeMargin, int itemMargin, int itemWidth, int itemHeight) {
        setHasStableIds(true);
        this.items = items;
        ThemeManager.getInstance(context);
        RequestOptions requestOptions = (RequestOptions) new RequestOptions().centerCrop();
        this.requestOptions = (RequestOptions) requestOptions.diskCacheStrategy(DiskCacheStrategy.b);
        this.edgeMargin = edgeMargin;
        this.itemMargin = itemMargin;
        this.fragment = fragment;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        return ((LighterTheme) this.items.get(position)).lighterID;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        View progressBar;
        PhotoViewHolder photoHolder = (PhotoViewHolder) v;
        ArrayList list = this.items;
        LighterTheme theme = (LighterTheme) list.get(position);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) photoHolder.itemView.getLayoutParams();
        int itemMargin = this.itemMargin;
        int edgeMargin = this.edgeMargin;
        // Margins are set on every bind because a recycled holder keeps those of its last
        // position. For example, with edgeMargin 8 and itemMargin 24, the first cell gets 24 on
        // the left and 8 on the right, and middle cells get 8 on both sides, so neighbors sit 16
        // apart. In a one-item list the position-0 branch wins.
        if (position == 0) {
            layoutParams.setMargins(itemMargin, 0, edgeMargin, 0);
        } else if (position == list.size() - 1) {
            layoutParams.setMargins(edgeMargin, 0, itemMargin, 0);
        } else {
            layoutParams.setMargins(edgeMargin, 0, edgeMargin, 0);
        }

        RequestOptions requestOptions = this.requestOptions;
        // A recycled holder drops the pending image load of the theme it showed before.
        Glide.with(photoHolder.icon.getContext()).clear(photoHolder.icon);

        // Custom themes never show the progress bar but always show the overlay.
        if (theme.isCustomTheme()) {
            photoHolder.progressBar.setVisibility(View.GONE);
            photoHolder.overlay.setVisibility(View.VISIBLE);

            if (theme.thumbnailPath == null) {
                photoHolder.icon.setImageResource(R.drawable.ic_broken_image_dark_24dp);
            } else {
                RequestManager with = Glide.with(photoHolder.icon.getContext());
                String thumbnailPath = theme.thumbnailPath;

                // Signing the request with thumbnailVersion makes a new version bypass Glide's
                // cached image for the same path.
                RequestBuilder signature = (RequestBuilder) (
                        new RequestBuilder(with.glide, with, Drawable.class, with.context).load(thumbnailPath)
                                .apply(requestOptions)
                                .signature(new ObjectKey(theme.thumbnailVersion)));
                signature.into(photoHolder.icon);
            }
        } else {
            photoHolder.overlay.setVisibility(View.GONE);

            // Type 0 uses a bundled drawable and needs no progress bar. Type 1 loads from
            // thumbnailURL, and ProgressHidingListener hides the bar once the load ends. Any other
            // type leaves the icon with whatever the recycled holder last showed.
            int i = theme.themeType;
            if (i == 0) {
                photoHolder.icon.setImageResource(theme.thumbnailResourceID);

                progressBar = photoHolder.progressBar;
                progressBar.setVisibility(View.GONE);
            } else if (i == 1) {
                photoHolder.progressBar.setVisibility(View.VISIBLE);
                RequestManager with2 = Glide.with(photoHolder.icon.getContext());
                // Unlike the local path, thumbnailURL is parsed here without a null check.
                Uri parse = Uri.parse(theme.thumbnailURL);

                new RequestBuilder(with2.glide, with2, Drawable.class, with2.context).load(parse).apply(requestOptions).listener(new ProgressHidingListener(photoHolder)).into(photoHolder.icon);
            }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);

        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        // Every cell gets the same size given to the constructor, whatever size item_photo
        // declares.
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;

        PhotoViewHolder holder = new PhotoViewHolder(inflate);
        // The listener keeps the holder itself, so it still points at the right cell after
        // recycling.
        ClickHandler clickHandler = new ClickHandler(this, 0, holder);
        holder.icon.setOnClickListener(clickHandler);
        return holder;
    }

}
