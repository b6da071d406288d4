/*
 * When the bitmap arrives, it is set on the imageLighter view of the RemoteViews, which are then
 * pushed through AppWidgetManager to the single widget widgetId.
 */
package callbacks;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.Target;
import com.selvaren.lightersimulatorwithconcertmode.R;

/** Puts a loaded bitmap into one lighter widget's image and pushes the views to that widget. */
public final class AppWidgetImageTarget implements Target<Bitmap> {
    public final RemoteViews views;
    public final Context context;
    public final int widgetId;

    public AppWidgetImageTarget(RemoteViews views, Context context, int widgetId) {
        this.views = views;
        this.context = context;
        this.widgetId = widgetId;
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        views.setImageViewBitmap(R.id.imageLighter, bitmap);
        // updateAppWidget replaces that widget's whole layout with these views, so views must
        // already hold every other setting.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
    }
}
