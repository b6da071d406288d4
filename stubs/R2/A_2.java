// Stand-in for protobuf-lite's GeneratedMessageLite.Builder.
package R2;

public abstract class A_2 {
    protected A_2(C_2 defaultInstance) {
    }
}
