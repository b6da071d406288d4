// Stand-in for Play Billing's BillingFlowParams.
package purchasing;

public final class FlowParams {
    public boolean hasPackageName;
    public Object updateParams;
    public Object skuDetails;
    public Object productParams;
}
