/*
 * Defers one of five calls that take two objects and a boolean, with kind choosing the call. The
 * general constructor stores obj in first and obj2 in second, and run() passes them to each target
 * in the order it expects. The two typed constructors fix kinds 3 and 1 and always put the String
 * in second, which is where run() reads it for those kinds.
 */
package app.lighter;

import android.graphics.RectF;

import com.inmobi.media.e5;
import com.inmobi.media.h2_2;
import com.inmobi.media.s7;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.sdk.controller.v_2;
import com.ironsource.th;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final boolean flag;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object obj, Object obj2, boolean flag) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // The local obj is second and obj2 is first, so the cases below cast first to
        // MainActivity, e5, s7.c_2, v_2.r_2 or AdInfo.
        Object obj = this.second;
        Object obj2 = this.first;
        boolean flag = this.flag;
        switch (kind) {
            case 0:
                RectF rectF = MainActivity.lighterRectFraction;
                ((MainActivity) obj2).onProductPurchased((String) obj, flag);
                return;
            case 1:
                h2_2.c((String) obj, flag, (e5) obj2);
                return;
            case 2:
                s7.c_2.a((s7.c_2) obj2, (s7) obj, flag);
                return;
            case 3:
                v_2.r_2.a((v_2.r_2) obj2, flag, (String) obj);
                return;
            // Every kind other than 0 to 3 lands here and needs an AdInfo first and a th second.
            default:
                th.j((AdInfo) obj2, (th) obj, flag);
                return;
        }
    }

    public DispatchRunnable(v_2.r_2 target, boolean flag, String str) {
        this.kind = 3;
        this.first = target;
        this.flag = flag;
        this.second = str;
    }

    public DispatchRunnable(String str, boolean flag, e5 target) {
        this.kind = 1;
        this.second = str;
        this.flag = flag;
        this.first = target;
    }
}
