/*
 * Layout-change listener that, for any kind other than 0, sizes and offsets the drop-down of the
 * SearchView's AutoCompleteTextView from edit_query's width. The drop-down background's padding,
 * the padding of searchView.r and an optional icon offset feed into the result, and the layout
 * direction changes how the offset is computed.
 */
package searchview;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import views.LayoutUtils;
import com.selvaren.lightersimulatorwithconcertmode.R;

public final class SearchViewLayoutListener implements View.OnLayoutChangeListener
{
    public final Object target;
    public final int kind;


    public SearchViewLayoutListener(Object target, int index)
    {
        kind = index;
        this.target = target;
    }


    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        switch (kind)
        {
            case 0: throw null;
            default:
            {
                SearchView searchView = (SearchView)target;
                View edit_query = searchView.x;

                // Only runs once edit_query is wider than 1 pixel; at 0 or 1 the drop-down keeps
                // its previous size and offset.
                if (edit_query.getWidth() > 1)
                {
                    Resources res = searchView.getContext().getResources();
                    int paddingIcon = searchView.r.getPaddingLeft();
                    Rect dropDownPadding = new Rect();
                    boolean isLayoutRtl = LayoutUtils.isLayoutRtl(searchView);

                    // Stays 0 unless searchView.M holds, in which case it is the icon width plus
                    // the text padding dimension.
                    int iconOffset = 0;
                    if (searchView.M)
                    {
                        int iconWidth = res.getDimensionPixelSize(R.dimen.dropdown_icon_width);
                        iconOffset = iconWidth + res.getDimensionPixelSize(R.dimen.dropdown_text_padding_left);
                    }

                    AutoCompleteTextView textView = searchView.p;
                    textView.getDropDownBackground().getPadding(dropDownPadding);

                    // Example, left-to-right: paddingIcon 16, background padding 8 left and 8
                    // right, iconOffset 0, width 300 gives offset 16 - 8 = 8 and width 300 + 8 + 8
                    // + 0 - 16 = 300. Right-to-left always uses -8, ignoring paddingIcon and
                    // iconOffset.
                    textView.setDropDownHorizontalOffset(isLayoutRtl? -dropDownPadding.left: paddingIcon - (dropDownPadding.left + iconOffset));
                    textView.setDropDownWidth(edit_query.getWidth() + dropDownPadding.left + dropDownPadding.right + iconOffset - paddingIcon);
                }
            }
        }
    }
}
