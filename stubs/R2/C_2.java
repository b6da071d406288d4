// Stand-in for protobuf-lite's GeneratedMessageLite (j = dynamicMethod, v = registerDefaultInstance). Nothing parses or builds these messages here.
package R2;

public abstract class C_2 {
    public abstract Object j(int methodToInvoke);

    protected static void v(Class<?> type, C_2 defaultInstance) {
    }
}
