// Stand-in for a Material tint state: a tint list and the drawable state to pick its colour for.
package tint;

import android.content.res.ColorStateList;

public class TintState {
    public ColorStateList tintList;
    public int[] stateIndex;
}
