/*
 * Defines a fieldless message type whose j method returns instances, the default instance, a
 * ResultCallback, a parser, or a field table for ordinal 2.
 */
package app.proto.messages;

import util.EnumOrdinals;

public final class ValueContainer extends R2.C_2 {
    public static volatile R2.B_2 parser;
    public static final ValueContainer defaultInstance = new ValueContainer();

    static {
        v(ValueContainer.class, defaultInstance);
    }

    @Override
    public final Object j(int methodToInvoke) {
        switch (EnumOrdinals.ordinal(methodToInvoke)) {
            case 3: {
                return new ValueContainer();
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
                // Passes the shared defaultInstance, not this object, to each new ResultCallback.
                return new ResultCallback(ValueContainer.defaultInstance);
            }
            case 2: {
                // Mixes two name strings with five Class objects, ValueOption, ModelLoader,
                // FadeOutListener, ValueEntry and ValueItem, all handed to the R2.h0_2 constructor
                // alongside the default instance.
                Object[] objects = new Object[]{"value_", "valueCase_", ValueOption.class, ModelLoader.class, FadeOutListener.class, ValueEntry.class, ValueItem.class};
                return new R2.h0_2(ValueContainer.defaultInstance, "", objects);
            }
            case 6: {
                R2.B_2 parser = ValueContainer.parser;
                if (parser == null) {
                    // The inner recheck keeps a thread that waited on the lock from creating a
                    // second parser after another thread already set it.
                    synchronized (ValueContainer.class) {
                        parser = ValueContainer.parser;
                        if (parser == null) {
                            parser = new R2.B_2();
                            ValueContainer.parser = parser;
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
