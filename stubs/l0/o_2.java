// Stand-in for AndroidX NavController.OnDestinationChangedListener (l0.o_2).
package l0;

import android.os.Bundle;

public interface o_2 {
    void a(F_2 controller, B_2 destination, Bundle arguments);
}
