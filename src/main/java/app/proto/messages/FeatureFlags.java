/*
 * Defines a fieldless message type whose j method maps a request code through EnumOrdinals and
 * returns a new instance, the default instance, the byte 1, null, a ResultCallback, a table of
 * three flag names, or the parser.
 */
package app.proto.messages;

import util.EnumOrdinals;

public final class FeatureFlags extends R2.C_2 {
    public static volatile R2.B_2 parser;
    public static final FeatureFlags defaultInstance = new FeatureFlags();

    static {
        // Placing this block after the defaultInstance declaration guarantees the instance already
        // exists when it is passed in.
        v(FeatureFlags.class, defaultInstance);
    }

    @Override
    public final Object j(int methodToInvoke) {
        switch (EnumOrdinals.ordinal(methodToInvoke)) {
            case 3: {
                return new FeatureFlags();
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
                return new ResultCallback(FeatureFlags.defaultInstance);
            }
            case 2: {
                Object[] objects = new Object[]{"openglGpuEnabled_", "opportunityIdPlacementValidation_", "boldSdkNextSessionEnabled_"};
                return new R2.h0_2(FeatureFlags.defaultInstance, "", objects);
            }
            case 6: {
                R2.B_2 parser = FeatureFlags.parser;
                if (parser == null) {
                    synchronized (FeatureFlags.class) {
                        parser = FeatureFlags.parser;
                        if (parser == null) {
                            // Built at most once per class: the second check under the lock stops
                            // a racing thread from replacing an already published parser.
                            parser = new R2.B_2();
                            FeatureFlags.parser = parser;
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
