// Stand-in for a Unity Ads gateway proto type that the first commit lacks (named only as a field type or class literal).
package app.proto.messages;

public final class Payload {
}
