/*
 * Binds a list of AdItem values to rows inflated from item_layout, filling the title and subtitle
 * text and loading each icon URL through Glide. Each row gets one click listener, which reports
 * clicks to an optional ItemClickHandler. The items, clickHandler and placeholder fields are
 * assigned from outside, and items must be non-null by the time the list asks for a count.
 */
package ads;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cache.CacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.j4f.ads.R;

import java.util.List;

import model.AdItem;
import ui.ItemClickHandler;

public final class ItemAdapter extends RecyclerView.Adapter {
    public List items;
    public ItemClickHandler clickHandler;
    public ColorDrawable placeholder;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder;
        itemViewHolder = (ItemViewHolder) viewHolder;
        itemViewHolder.titleView.setText(((AdItem) this.items.get(i)).title);
        itemViewHolder.subtitleView.setText(((AdItem) this.items.get(i)).subtitle);
        ImageView imageView = itemViewHolder.iconView;
        // The placeholder drawable shows until the image arrives, and disk caching follows
        // CacheStrategy.PRESET. Loading into the same ImageView on a rebind replaces that view's
        // earlier request.
        RequestManager requestManager = Glide.with(imageView.getContext());
        ((RequestBuilder) ((RequestBuilder) new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(((AdItem) this.items.get(i)).iconUrl).placeholder(this.placeholder)).diskCacheStrategy(CacheStrategy.PRESET)).into(imageView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false inflates with the parent's layout params but leaves attaching the row to
        // RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout, viewGroup, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // The listener keeps the holder, not a position, so the row's current position is read
        // when it is clicked.
        view.setOnClickListener(new ItemClickListener(this, holder));
        return holder;
    }
}
