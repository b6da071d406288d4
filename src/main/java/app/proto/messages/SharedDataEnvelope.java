/*
 * Defines a message type pairing a SessionState with a Payload; its j method returns new
 * instances, the default instance, a SharedDataEnvelopeBuilder, a two-name field table or a single
 * shared parser depending on the mapped request code.
 */
package app.proto.messages;

import util.EnumOrdinals;

public final class SharedDataEnvelope extends R2.C_2 {
    public static volatile R2.B_2 parser;
    public static final SharedDataEnvelope defaultInstance = new SharedDataEnvelope();
    /**
     * Both references are null on a new instance, including defaultInstance, until something
     * assigns them.
     */
    public SessionState sharedData;
    public Payload payload;

    static {
        v(SharedDataEnvelope.class, defaultInstance);
    }

    @Override
    public final Object j(int methodToInvoke) {
        switch (EnumOrdinals.ordinal(methodToInvoke)) {
            case 3: {
                return new SharedDataEnvelope();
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
                // Passes the shared defaultInstance, not this object, so every builder created
                // here receives the same starting message.
                return new SharedDataEnvelopeBuilder(SharedDataEnvelope.defaultInstance);
            }
            case 2: {
                Object[] objects = new Object[]{"sharedData_", "payload_"};
                return new R2.h0_2(SharedDataEnvelope.defaultInstance, "", objects);
            }
            case 6: {
                R2.B_2 parser = SharedDataEnvelope.parser;
                if (parser == null) {
                    synchronized (SharedDataEnvelope.class) {
                        parser = SharedDataEnvelope.parser;
                        if (parser == null) {
                            // Only the thread that still sees null after taking the class lock
                            // creates and publishes the parser.
                            parser = new R2.B_2();
                            SharedDataEnvelope.parser = parser;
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
