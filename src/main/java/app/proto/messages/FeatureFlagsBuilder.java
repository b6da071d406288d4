/*
 * Builder type whose only behavior is forwarding the message to its superclass.
 */
package app.proto.messages;

public final class FeatureFlagsBuilder extends R2.A_2 {
    public FeatureFlagsBuilder(R2.C_2 message) {
        super(message);
    }
}
