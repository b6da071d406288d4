// Stand-in for Glide's ObjectKey signature (only a cache would read it; this stand-in keeps none).
package com.bumptech.glide.signature;

public final class ObjectKey {
    public ObjectKey(Object key) {
    }
}
