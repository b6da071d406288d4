/*
 * Builder type that only passes the given message to its superclass constructor.
 */
package app.proto.messages;

public final class AdFormatRequestBuilder extends R2.A_2 {
    public AdFormatRequestBuilder(R2.C_2 message) {
        super(message);
    }
}
