// Stand-in for protobuf-lite's ByteString (b = EMPTY).
package R2;

public final class j_2 {
    public static final j_2 b = new j_2();
}
