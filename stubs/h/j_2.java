// Stand-in for AndroidX AppCompatActivity (h.j_2 is its mangled name here): g() getDelegate,
// i() getSupportFragmentManager, h() getSupportActionBar, q() onSupportNavigateUp.
package h;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import base.BaseActivity;

public class j_2 extends BaseActivity {
    A_2 delegate;

    public A_2 g() {
        if (delegate == null) {
            delegate = new A_2(this);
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

    public com.bumptech.glide.f_2 h() {
        return g().o;
    }

    public boolean q() {
        return false;
    }
}
