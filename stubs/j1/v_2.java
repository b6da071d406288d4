// Stand-in for Glide's FitCenter transformation (the scaling is done with j1.n_2.b).
package j1;

public final class v_2 {
}
