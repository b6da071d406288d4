// Stand-in for AndroidX AppCompatActivity: g() getDelegate,
// i() getSupportFragmentManager, h() getSupportActionBar, q() onSupportNavigateUp.
package androidx.appcompat.app;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import base.BaseActivity;

public class AppCompatActivity extends BaseActivity {
    AppCompatDelegateImpl delegate;

    public AppCompatDelegateImpl g() {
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

    public FragmentManager i() {
        return getSupportFragmentManager();
    }

    public ActionBar h() {
        return g().o;
    }

    public boolean q() {
        return false;
    }
}
