// Stand-in for an AndroidX view-animation task (a transition/animator runner): only compiled, nothing reaches it.
package views;

import android.view.View;

public class AnimationTask {
    public void start() {
    }

    public void finish() {
    }

    public void cancel(View view) {
    }
}
