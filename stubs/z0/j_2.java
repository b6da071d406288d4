// Stand-in for AndroidX SwipeRefreshLayout.OnRefreshListener (z0.j_2 is its mangled name here).
package z0;

public interface j_2 {
    void onRefresh();
}
