// Stand-in for AndroidX AlertController (h.f_2): f a dialog button, v its handler, b the button's message.
package h;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

public final class f_2 {
    public Button f;
    public Handler v;
    public Message b;
}
