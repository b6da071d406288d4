/*
 * Defines a message type with no Java fields of its own; its j method answers each supported
 * request code with a fresh instance, the shared default instance, a constant, a ResultCallback, a
 * field-name table or a lazily created parser.
 */
package app.proto.messages;

import util.EnumOrdinals;

public final class AdFormatRequest extends R2.C_2 {
    public static volatile R2.B_2 parser;
    public static final AdFormatRequest defaultInstance = new AdFormatRequest();

    static {
        // Runs after defaultInstance is assigned, because static initializers execute in textual
        // order, so this call never receives null.
        v(AdFormatRequest.class, defaultInstance);
    }

    @Override
    public final Object j(int methodToInvoke) {
        // Any mapped ordinal outside 0 through 6 falls to the default branch and throws
        // UnsupportedOperationException.
        switch (EnumOrdinals.ordinal(methodToInvoke)) {
            case 3: {
                return new AdFormatRequest();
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
                return new ResultCallback(AdFormatRequest.defaultInstance);
            }
            case 2: {
                Object[] objects = new Object[]{"adFormat_"};
                return new R2.h0_2(AdFormatRequest.defaultInstance, "", objects);
            }
            case 6: {
                R2.B_2 parser = AdFormatRequest.parser;
                if (parser == null) {
                    synchronized (AdFormatRequest.class) {
                        // Rereads the field under the class lock so two threads racing past the
                        // first null check create only one parser.
                        parser = AdFormatRequest.parser;
                        if (parser == null) {
                            parser = new R2.B_2();
                            AdFormatRequest.parser = parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }
}
