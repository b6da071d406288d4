/*
 * Builder type whose constructor only hands the message to its superclass.
 */
package app.proto.messages;

public final class SizeBuilder extends R2.A_2 {
    public SizeBuilder(R2.C_2 message) {
        super(message);
    }
}
