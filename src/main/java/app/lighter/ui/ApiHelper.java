/*
 * Static wrappers that each make one platform call added in API level 26: storage and battery job
 * constraints, a notification channel read or created under one fixed id, a special method handle,
 * a canvas clip-out and an audio focus release. Keeping each call in its own method lets a caller
 * guard it with a version check, as ClipRectDrawable does before clipOutRect; calling any of them
 * on a lower API level fails.
 */
package app.lighter.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

import com.selvaren.lightersimulatorwithconcertmode.serverside.LighterApi;

public abstract class ApiHelper {

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean requiresStorageNotLow) {
        builder.setRequiresStorageNotLow(requiresStorageNotLow);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager nm) {
        return nm.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH, and the id matches the one
        // getAvailabilityChannel reads, so that lookup returns this channel once it has been
        // registered.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static MethodHandle unreflectSuper(MethodHandles.Lookup lookup, Method method) throws IllegalAccessException {
        // The handle runs exactly this method's implementation, skipping overrides, as an
        // invokespecial from LighterApi would; the lookup needs private access to LighterApi or
        // IllegalAccessException is thrown.
        return lookup.unreflectSpecial(method, LighterApi.class);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean requiresBatteryNotLow) {
        builder.setRequiresBatteryNotLow(requiresBatteryNotLow);
    }

    public static void clipOutRect(Canvas canvas, RectF bounds) {
        canvas.clipOutRect(bounds);
    }

    public static void abandonFocus(AudioManager audioManager, AudioFocusRequest focusRequest) {
        audioManager.abandonAudioFocusRequest(focusRequest);
    }
}
