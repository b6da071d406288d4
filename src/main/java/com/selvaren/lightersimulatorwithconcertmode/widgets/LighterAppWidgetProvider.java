/*
 * Home-screen widgets that each show a chosen lighter. For every widget id, onUpdate reads the
 * lighter id saved under "lighterID_" plus that widget id, and looks up its theme. It sets a tap
 * that opens LighterActivity with the id and fills in the thumbnail. loadLighterImage uses a
 * bundled drawable when it has one. Otherwise it loads a path or URL as a bitmap through Glide
 * into an AppWidgetImageTarget for that widget, on Glide's main-thread executor.
 */
package com.selvaren.lightersimulatorwithconcertmode.widgets;

import prefs.AppPreferences;

import themes.LighterTheme;
import themes.ThemeManager;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

import callbacks.AppWidgetImageTarget;

import com.bumptech.glide.util.Executors;

/**
 * Implementation of App Widget functionality.
 */
public class LighterAppWidgetProvider extends AppWidgetProvider {
    public static final int DEFAULT_LIGHTER_INDEX = 0;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SharedPreferences preferences = AppPreferences.getInstance
                (context).preferences;
        ThemeManager themeManager = ThemeManager.getInstance(context);

        for (int widget : appWidgetIds) {
            int lighterId =
                    preferences.getInt("lightersimulator.lighterID_" + widget, Integer.MIN_VALUE);
            if (lighterId != Integer.MIN_VALUE) {
                LighterTheme theme = themeManager.findThemeById(lighterId);
                // If the saved id no longer matches a theme, the widget is skipped.
                if (theme == null)
                    continue;
                // construct the RemoteViews object
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.lighter_app_widget);
                // open the selected lighter
                Intent lighterIntent = new Intent(context, LighterActivity.class);
                lighterIntent.putExtra("EXTRA_LIGHTER_INDEX", lighterId);
                lighterIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                views.setOnClickPendingIntent(R.id.imageLighter,
                        PendingIntent.getActivity(context, widget, lighterIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                // load the lighter's image
                loadLighterImage(context, views, widget, theme);
                // push the views to the widget
                appWidgetManager.updateAppWidget(widget, views);

            }

        }
    }

    public static void loadLighterImage(Context context, RemoteViews views,
                                        int widget, LighterTheme theme) {

        // Choice order: a custom theme with a path loads the path, and one without shows
        // ic_unknown. A built-in theme of type 1 loads its URL, and type 0 uses its resource id.
        // Any other type sets nothing.
        boolean isCustomTheme = theme.isCustomTheme();
        Object thumbnailUrl = null;
        int thumbnailResource = 0;
        Uri thumbnailUri = null;
        if (isCustomTheme) {
            if (theme.thumbnailPath != null) {
                thumbnailResource = 0;
                thumbnailUrl = theme.thumbnailPath;
            } else {
                thumbnailResource = R.drawable.ic_unknown;
            }

        } else {
            // type 1: thumbnail from the web, type 0: bundled resource
            int type = theme.themeType;
            if (type == 1)
                thumbnailUri = Uri.parse(theme.thumbnailURL);
            else if (type == 0) {
                thumbnailResource = theme.thumbnailResourceID;
            }
        }
        // A bundled resource wins, and a resource id of 0 means none.
        if (thumbnailResource != 0) {
            views.setImageViewResource(R.id.imageLighter, thumbnailResource);
        } else if (thumbnailUrl != null || thumbnailUri != null) {
            // A custom path is preferred over a parsed URL, and only one of them is ever set.
            Object imageToUse = thumbnailUrl != null ? thumbnailUrl : thumbnailUri;
            RequestManager requestManager = Glide.with(context);
            Context requestContext = requestManager.context;
            Glide glide = requestManager.glide;
            // Builds a bitmap request with the bitmap decode options applied, so the target
            // receives a Bitmap.
            RequestBuilder requestBuilder = new RequestBuilder(glide, requestManager, Bitmap.class, requestContext)
                    .apply(RequestManager.DECODE_TYPE_BITMAP).load(imageToUse);
            requestBuilder.into(new AppWidgetImageTarget(views, context, widget), null, requestBuilder,
                    Executors.MAIN_THREAD_EXECUTOR);
        }


    }

    @Override
    public final void onEnabled(Context context) {
    }

    @Override
    public final void onDisabled(Context context) {
    }
}
