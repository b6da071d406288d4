/*
 * Defers one call that takes a target, an int and an object payload, with kind choosing which. The
 * calls are a purchase update on MainActivity, m1.a, or passing a result to a
 * DeviceProfileWriter's diagnostics. The general constructor takes its arguments as target,
 * payload, index, kind, while the writer constructor fixes kind 2.
 */
package app.lighter;

import android.graphics.RectF;

import com.inmobi.media.eb;
import com.inmobi.media.m1;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import java.io.Serializable;

public final class MixedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;

    public MixedRunnable(Object obj, Object obj2, int index, int kind) {
        this.kind = kind;
        this.target = obj;
        this.payload = obj2;
        this.index = index;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int index = this.index;
        Object obj = this.target;
        Object obj2 = this.payload;
        switch (kind) {
            case 0:
                RectF rectF = MainActivity.lighterRectFraction;
                ((MainActivity) obj).onPurchaseUpdate(index, (String) obj2);
                return;
            case 1:
                m1.a((m1) obj, (eb) obj2, index);
                return;
            // Every kind other than 0 and 1 lands here and needs a DeviceProfileWriter target and
            // a Serializable payload.
            default:
                ((androidx.profileinstaller.DeviceProfileWriter) obj).mDiagnostics.onResultReceived(index, (Serializable) obj2);
                return;
        }
    }

    public MixedRunnable(androidx.profileinstaller.DeviceProfileWriter writer, int index, Serializable serializable) {
        this.kind = 2;
        this.target = writer;
        this.index = index;
        this.payload = serializable;
    }
}
