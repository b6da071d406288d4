// Stand-in for AndroidX AlertController: f a dialog button, v its handler, b the button's message.
package androidx.appcompat.app;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

public final class AlertController {
    public Button f;
    public Handler v;
    public Message b;
}
