// Stand-in for Glide's ModelLoader.LoadData, merged by the obfuscator with an animation holder that
// ModeAnimatorListener/SwitchAnimatorListener mode 0 name (its running animators; finish()). Nothing reaches it.
package loaders;

import java.util.ArrayList;

public final class LoadData {
    public final ArrayList animators = new ArrayList();

    public void finish() {
    }
}
