// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams (kind 29); the app sets none.
package params;

public final class UpdateParams {
    /**
     * The kind argument is ignored, while the real params come from a builder.
     */
    public UpdateParams(int kind) {
    }
}
