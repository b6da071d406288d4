/*
 * Builder type that only passes the given message up to its superclass.
 */
package app.proto.messages;

public final class RequestBuilder extends R2.A_2 {
    public RequestBuilder(R2.C_2 message) {
        super(message);
    }
}
