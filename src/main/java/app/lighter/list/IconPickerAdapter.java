/*
 * Shows one icon cell for each entry of LighterConfig.flameStyles, and sets each cell's image from
 * that entry's variant resource. When a cell is created, its width is nudged so the cells fit the
 * screen width read through context. A click handler that holds this adapter and the holder is put
 * on the cell's icon. Because the screen width comes from context, that field must be set before
 * the first cell is created.
 */
package app.lighter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.flame.AppUtils;
import app.flame.FlameOption;
import app.flame.LighterConfig;
import app.flame.LighterMenuController;

import com.selvaren.lightersimulatorwithconcertmode.R;

public final class IconPickerAdapter extends RecyclerView.Adapter {

    public LighterMenuController callback;

    /**
     * Must be assigned before the first onCreateViewHolder call, because the screen width is read
     * through it there.
     */
    public Context context;

    @Override
    public final int getItemCount() {
        return LighterConfig.flameStyles.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        FlameOption option = LighterConfig.flameStyles[position];
        ((IconViewHolder) v).icon.setImageResource(option.variant);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();

        // The item_icon layout must declare a fixed positive pixel width, since that width is used
        // as a divisor below.
        int screenWidth = AppUtils.getScreenSize(context).x;
        int iconWidth = layoutParams.width;

        // Stretch or shrink the icon width so the columns fill the screen width
        int mod = screenWidth % iconWidth;
        int mid = iconWidth / 2;
        // Example with an icon width of 100: a screen of 1080 gives mod 80 and mid 50, so off is
        // 30 / 11 columns = 2 and each cell becomes 102 wide. A screen of 1020 gives mod 20, so
        // off is (50 - 20) / 11 = 2 and each cell becomes 98 wide.
        if (mod > mid){
            int off = mod - mid;
            int columns = screenWidth/iconWidth + 1;
            off /= columns;
            layoutParams.width = iconWidth + off;
        } else {
            int off = mid - mod;
            int columns = screenWidth/iconWidth + 1;
            off /= columns;
            layoutParams.width = iconWidth - off;
        }


        IconViewHolder holder = new IconViewHolder(inflate);
        // The listener keeps the holder itself rather than a position, so it still refers to the
        // right cell after the holder is recycled.
        ClickHandler clickHandler = new ClickHandler(this, 1, holder);
        holder.icon.setOnClickListener(clickHandler);
        return holder;
    }

}
