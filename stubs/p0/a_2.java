// Stand-in for AndroidX ProfileInstaller's result relay (p0.a_2): b receives (code, data).
package p0;

import java.io.Serializable;

public final class a_2 {
    public Callback b;

    public interface Callback {
        void c(int code, Serializable data);
    }
}
