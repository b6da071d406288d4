// Stand-in for AndroidX FragmentManager.LaunchedFragmentInfo (G_2): a the fragment's id, b the request code.
package androidx.fragment.app;

public final class G_2 {
    public final String a;
    public final int b;

    public G_2(String who, int requestCode) {
        this.a = who;
        this.b = requestCode;
    }
}
