// Stand-in for a protobuf-lite message builder: the message it builds.
package storeproto;

public class ConfigBuilder {
    public Object instance;
}
