/*
 * Builder type whose constructor forwards the supplied message to its superclass unchanged.
 */
package app.proto.messages;

public final class ResponseBuilder extends R2.A_2 {
    public ResponseBuilder(R2.C_2 message) {
        super(message);
    }
}
