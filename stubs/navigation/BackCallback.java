// Stand-in for Material's predictive-back callback (navigation.BackCallback), an OnBackInvokedCallback.
package navigation;

import android.window.OnBackInvokedCallback;

public interface BackCallback extends OnBackInvokedCallback {
}
