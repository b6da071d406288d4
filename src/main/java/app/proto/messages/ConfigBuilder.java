/*
 * Builder type that simply hands the supplied message to its superclass constructor.
 */
package app.proto.messages;

public final class ConfigBuilder extends R2.A_2 {
    public ConfigBuilder(R2.C_2 message) {
        super(message);
    }
}
