// Stand-in for protobuf-lite's RawMessageInfo (default instance, info string, field objects).
package R2;

public final class h0_2 {
    public final C_2 defaultInstance;
    public final String info;
    public final Object[] objects;

    public h0_2(C_2 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
