// Stand-in for a library's list of running animators (SwitchAnimatorListener mode 0). Nothing reaches it.
package collection;

import java.util.ArrayList;

public final class AnimatorList extends ArrayList {
}
