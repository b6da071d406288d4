// Stand-in for Play Billing's BillingBroadcastManager: holds the purchases receiver until destroyed.
package purchasing;

public final class BroadcastManager {
    public final Object receiver;

    BroadcastManager(BillingReceiver receiver) {
        this.receiver = receiver;
        // No BroadcastReceiver is registered, and destroy only drops the receiver from LIVE.
        BillingReceiver.LIVE.add(receiver);
    }

    public void destroy() {
        BillingReceiver.LIVE.remove(receiver);
    }
}
