// Stand-in for Material's ViewUtils (hide a view).
package views;

import android.view.View;

public final class ViewUtils {
    public static void hide(View view) {
        view.setVisibility(View.INVISIBLE);
    }
}
