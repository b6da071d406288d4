/*
 * Defines a message type with load and show timeout integers; its j method dispatches on a mapped
 * request code and, for ordinal 2, lists three timeout names, while ordinal 6 lazily builds the
 * parser.
 */
package app.proto.messages;

import util.EnumOrdinals;

public final class TimeoutConfig extends R2.C_2 {
    public static volatile R2.B_2 parser;
    public static final TimeoutConfig defaultInstance = new TimeoutConfig();
    /**
     * Both int fields default to 0 on every new instance, including defaultInstance.
     */
    public int loadTimeoutMs;
    public int showTimeoutMs;

    static {
        v(TimeoutConfig.class, defaultInstance);
    }

    @Override
    public final Object j(int methodToInvoke) {
        switch (EnumOrdinals.ordinal(methodToInvoke)) {
            case 3: {
                return new TimeoutConfig();
            }
            case 5: {
                return defaultInstance;
            }
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 4: {
                // Returns a TimeoutConfigBuilder seeded with the shared default instance rather
                // than with this object.
                return new TimeoutConfigBuilder(TimeoutConfig.defaultInstance);
            }
            case 2: {
                Object[] objects = new Object[]{"loadTimeoutMs_", "showTimeoutMs_", "getTokenTimeoutMs_"};
                return new R2.h0_2(TimeoutConfig.defaultInstance, "", objects);
            }
            case 6: {
                R2.B_2 parser = TimeoutConfig.parser;
                if (parser == null) {
                    synchronized (TimeoutConfig.class) {
                        parser = TimeoutConfig.parser;
                        if (parser == null) {
                            parser = new R2.B_2();
                            TimeoutConfig.parser = parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                // Thrown for any mapped ordinal not among the seven handled cases, 0 through 6.
                throw new UnsupportedOperationException();
            }
        }
    }
}
