// Stand-in for Material PasswordToggleEndIconDelegate: the show / hide password end icon.
package app.lighter.ui;

import android.widget.EditText;

public class PasswordToggleDelegate extends EndIconDelegate {
    public EditText editText;

    public PasswordToggleDelegate(InputLayout editLayout) {
        super(editLayout);
    }
}
