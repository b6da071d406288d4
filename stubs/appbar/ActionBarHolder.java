// Stand-in for AndroidX WindowDecorActionBar's container role (appbar.ActionBarHolder): contentView is the action bar view.
package appbar;

import android.view.View;

public final class ActionBarHolder {
    public View contentView;
}
