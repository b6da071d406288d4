// Stand-in for AndroidX ActivityResult (a_2 is its mangled name here): a resultCode, b data.
package androidx.activity.result;

import android.content.Intent;

public final class a_2 {
    public final int a;
    public final Intent b;

    public a_2(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
