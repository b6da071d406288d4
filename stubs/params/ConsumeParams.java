// Stand-in for Play Billing's ConsumeParams (kind 15): the purchase token in value.
package params;

public final class ConsumeParams {
    public Object value;

    /**
     * Both arguments are ignored, while the real ConsumeParams comes from a builder given the
     * purchase token.
     */
    public ConsumeParams(int kind, boolean unused) {
    }
}
