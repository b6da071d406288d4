// Stand-in for AndroidX ActivityResultCallback: h (onActivityResult) receives the result.
package androidx.activity.result;

public interface ActivityResultCallback {
    void h(Object result);
}
