// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder (kind 21): product id and type.
package common;

public final class SharedHolder {
    public Object primary;
    public Object secondary;

    public SharedHolder(int kind, boolean unused) {
    }
}
