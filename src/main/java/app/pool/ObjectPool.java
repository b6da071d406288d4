package app.pool;

import app.items.PoolItem;

/**
 * Last-in, first-out store of reusable objects, bounded by the array length.
 */
public class ObjectPool {

    public final Object[] items;
    public int count;

    /**
     * @param size The max number of objects in the pool
     * @throws IllegalArgumentException when {@code size <= 0}
     */
    public ObjectPool(int size) {
        if (size <= 0)
            throw new IllegalArgumentException("The max pool size must be > 0");
        items = new Object[size];
    }

    public Object acquire() {
        int count = this.count;
        if (count > 0) {
            int last = count - 1;
            Object item = items[last];
            // Clearing the slot keeps the pool from holding a reference to an object it has handed
            // out.
            items[last] = null;
            this.count = last;
            return item;
        }
        return null;
    }

    public void release(PoolItem instance) {
        int count = this.count;
        // When full, the instance is silently dropped, and duplicates are not checked here.
        if (count < items.length) {
            items[count++] = instance;
            this.count = count;
        }
    }

    /**
     * @param instance Instance to recycle
     * @return {@code true} if the entry was added or {@code false} if
     * it is refused because the pool was at capacity.
     * @throws IllegalStateException when the instance is already in the pool.
     */
    public boolean tryRelease(Object instance) {
        // Identity scan over the pooled entries, linear in count.
        for (int i = 0, count = this.count; i < count; i++) {
            if (items[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (this.count < items.length) {
            items[this.count++] = instance;
            return true;
        }
        return false;
    }

    public ObjectPool() {
        // Default capacity is 256.
        items = new Object[256];
    }

}
