// Stand-in for AndroidX ActivityResultCallback (b_2): h receives the result.
package androidx.activity.result;

public interface b_2 {
    void h(Object result);
}
