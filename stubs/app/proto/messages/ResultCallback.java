// Stand-in for a Unity Ads gateway proto builder that the first commit lacks (protobuf-lite Builder).
package app.proto.messages;

public final class ResultCallback extends R2.A_2 {
    public ResultCallback(R2.C_2 message) {
        super(message);
    }
}
