// Stand-in for Glide's CenterInside transformation (the scaling is done with j1.n_2.c).
package j1;

public final class i {
}
