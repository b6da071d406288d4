/*
 * Builder type whose constructor just forwards the given message to its superclass.
 */
package app.proto.messages;

public final class BundleManifestBuilder extends R2.A_2 {
    public BundleManifestBuilder(R2.C_2 message) {
        super(message);
    }
}
