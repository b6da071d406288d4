/*
 * A widget whose only job is to open WhiteScreenActivity when tapped. onUpdate builds one
 * immutable activity PendingIntent with request code 0 and applies the same RemoteViews to every
 * id passed in.
 */
package com.selvaren.lightersimulatorwithconcertmode.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.WhiteScreenActivity;

public class WhiteScreenAppWidgetProvider extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        Intent lighterIntent = new Intent(context, WhiteScreenActivity.class);
        // NEW_TASK lets the launch happen from outside an activity. The other flags keep the
        // screen out of history and recents and allow a separate task each time.
        lighterIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        PendingIntent scoreIntent = PendingIntent.getActivity(context, 0, lighterIntent, PendingIntent.FLAG_IMMUTABLE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.screen_app_widget);
        views.setOnClickPendingIntent(R.id.imageScreen, scoreIntent);
        appWidgetManager.updateAppWidget(ids, views);
    }


    @Override
    public final void onEnabled(Context context) {
    }

    @Override
    public final void onDisabled(Context context) {
    }


}
