// Stand-in for Play Billing's BillingClientImpl under its mangled name, with the fields BackgroundCallable's unused service probe touches (the live client is purchasing.BillingParams).
package X0;

import android.content.Context;

import purchasing.PlayStore;

public class a_2 {
    public int a;
    public C.u_2 d;
    public Context e;
    public C.u_2 f;
    public PlayStore g;
    public boolean i;
    public int j;
    public boolean k, l, m, n, o, p, q, r;
}
