// Stand-in for AndroidX AppCompat SearchView: x the search edit frame, r the search plate, M whether the
// icon is inside the field, p the query text view.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    public View x;
    public View r;
    public boolean M;
    public AutoCompleteTextView p;

    public SearchView(Context context) {
        super(context);
    }
}
