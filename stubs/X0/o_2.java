// Stand-in for Play Billing's BillingServiceConnection under its mangled name, as BackgroundCallable's unused probe reads it.
package X0;

public class o_2 {
    public final Object a = new Object();
    public boolean b;
    public a_2 d;

    public void a(d_2 result) {
    }
}
