// Stand-in for the pooled item type of AndroidX Pools.SimplePool: only compiled, nothing reaches it.
package app.items;

public class PoolItem {
}
