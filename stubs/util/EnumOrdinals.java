// Stand-in for protobuf-lite's MethodToInvoke ordinal switch map (values 1..7 -> ordinals 0..6).
package util;

public final class EnumOrdinals {
    public static int ordinal(int methodToInvoke) {
        return methodToInvoke - 1;
    }
}
