// Stand-in for a Material slide-animation holder: the view and its slide offset.
package slide;

import android.view.View;

public class SlideHolder {
    public View view;
    public float offset;

    public void setOffset(float offset) {
        this.offset = offset;
    }
}
