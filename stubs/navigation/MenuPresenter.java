// Stand-in for Material's NavigationMenuPresenter (navigation.MenuPresenter): the header container (b, also
// named headerContainer), the menu view, top padding and whether the view sits at the top.
package navigation;

import android.view.View;
import android.widget.LinearLayout;

public final class MenuPresenter {
    public final LinearLayout b;
    public final LinearLayout headerContainer;
    public final View menuView;
    public boolean atTop;
    public int topPadding;

    public MenuPresenter(LinearLayout headerContainer, View menuView) {
        this.b = headerContainer;
        this.headerContainer = headerContainer;
        this.menuView = menuView;
    }
}
