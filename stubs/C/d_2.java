// Stand-in for AndroidX ActivityCompat (C.d_2): a requireViewById.
package C;

import android.app.Activity;
import android.view.View;

public final class d_2 {
    public static View a(Activity activity, int id) {
        return activity.requireViewById(id);
    }
}
