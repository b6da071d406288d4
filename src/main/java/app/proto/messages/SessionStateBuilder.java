/*
 * Builder type that just forwards the given message to its superclass constructor.
 */
package app.proto.messages;

public final class SessionStateBuilder extends R2.A_2 {
    public SessionStateBuilder(R2.C_2 message) {
        super(message);
    }
}
