// Stand-in for AndroidX FragmentActivity: hosts a FragmentManager whose
// fragments follow this activity's lifecycle, gives Back to them first and routes permission results.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

public class FragmentActivity extends Activity {
    final FragmentManager fragments = new FragmentManager(this, null);
    final LifecycleRegistry lifecycle = new LifecycleRegistry();
    public final SparseArray<Fragment> permissionRequests = new SparseArray<>();

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.d = Lifecycle.State.CREATED;
        // The saved bundle is not passed on and no fragment state is saved, so fragments are not
        // restored after recreation as AndroidX's FragmentActivity restores them.
        fragments.dispatch(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(2);
        fragments.dispatch(3);
        lifecycle.d = Lifecycle.State.STARTED;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatch(4);
        lifecycle.d = Lifecycle.State.RESUMED;
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatch(3);
        lifecycle.d = Lifecycle.State.STARTED;
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatch(2);
        lifecycle.d = Lifecycle.State.CREATED;
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(0);
        lifecycle.d = Lifecycle.State.DESTROYED;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!fragments.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment f = permissionRequests.get(requestCode);
        permissionRequests.remove(requestCode);
        if (f != null) {
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
