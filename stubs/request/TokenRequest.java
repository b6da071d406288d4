// Stand-in for Play Billing's AcknowledgePurchaseParams (kind 14): the purchase token.
package request;

public final class TokenRequest {
    public Object token;

    /**
     * The kind argument is ignored, while AcknowledgePurchaseParams comes from a builder given the
     * purchase token.
     */
    public TokenRequest(int kind) {
    }
}
