// Stand-in for Material NavigationView.OnNavigationItemSelectedListener (s2.c_2).
package s2;

import android.view.MenuItem;

public interface c_2 {
    boolean c(MenuItem item);
}
