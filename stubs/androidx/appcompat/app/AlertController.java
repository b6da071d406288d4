// Stand-in for AndroidX AlertController: the positive button, the handler and the dialog its button handler
// dismisses.
package androidx.appcompat.app;

import android.os.Handler;
import android.widget.Button;

public final class AlertController {
    public Button mButtonPositive;
    public Handler mHandler;
    public Object mDialog;
}
