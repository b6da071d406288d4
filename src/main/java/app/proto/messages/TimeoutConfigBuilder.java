/*
 * Builder type that simply forwards the given message to its superclass.
 */
package app.proto.messages;

public final class TimeoutConfigBuilder extends R2.A_2 {
    public TimeoutConfigBuilder(R2.C_2 message) {
        super(message);
    }
}
