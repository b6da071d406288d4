// Stand-in for Play Billing's BillingResult under its mangled name (BackgroundCallable's unused probe).
package X0;

public class d_2 {
}
