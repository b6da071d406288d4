// Stand-in for a Material tint-animation holder (ModeAnimatorListener mode 2). Nothing reaches it.
package drawable;

import java.util.ArrayList;

public class TintTargetHolder {
    public final ArrayList entries = new ArrayList();
}
