// Stand-in for AppCompatSpinner.DropdownPopup: the spinner's list popup, as wide as its anchor.
package widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListPopupWindow;

public class DropdownPopup extends ListPopupWindow {
    public View anchorView;
    public final Rect visibleRect = new Rect();

    public DropdownPopup(Context context) {
        super(context);
    }

    @Override
    public void setAnchorView(View anchor) {
        anchorView = anchor;
        super.setAnchorView(anchor);
    }

    public void computeContentWidth() {
        if (anchorView != null) {
            // Uses anchor width as is; AppCompat subtracts paddings, may measure items, sets
            // horizontal offset.
            setContentWidth(anchorView.getWidth());
        }
    }

    public void show(int textDirection, int textAlignment) {
        show();
        if (getListView() != null) {
            getListView().setTextDirection(textDirection);
            getListView().setTextAlignment(textAlignment);
        }
    }
}
