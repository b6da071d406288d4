// Stand-in for Play Billing's fixed BillingResults under their mangled name (BackgroundCallable's unused probe).
package X0;

public final class p_2 {
    public static final d_2 a = new d_2();
    public static final d_2 i = new d_2();
}
