// Stand-in for AndroidX AppCompatActivity.
package androidx.appcompat.app;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    AppCompatDelegateImpl delegate;

    public AppCompatDelegateImpl getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegateImpl(this);
        }
        return delegate;
    }

    @Override
    @android.annotation.NonNull
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().mActionBar;
    }

    /**
     * Always false here, while AppCompat goes up to a declared parent activity and returns true.
     */
    public boolean onSupportNavigateUp() {
        return false;
    }
}
