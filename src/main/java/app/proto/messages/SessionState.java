/*
 * Defines a message type holding a session token and a Timestamps reference; j serves the standard
 * request codes, returning a SessionStateBuilder over the default instance for ordinal 4 and an
 * eleven-entry name table for ordinal 2.
 */
package app.proto.messages;

import util.EnumOrdinals;

public final class SessionState extends R2.C_2 {
    public static volatile R2.B_2 parser;
    public static final SessionState defaultInstance = new SessionState();
    /**
     * Starts from the shared R2.j_2.b value rather than null, while timestamps stays null until
     * assigned.
     */
    public R2.j_2 sessionToken = R2.j_2.b;
    public Timestamps timestamps;

    static {
        v(SessionState.class, defaultInstance);
    }

    @Override
    public final Object j(int methodToInvoke) {
        switch (EnumOrdinals.ordinal(methodToInvoke)) {
            case 3: {
                // Each call yields a distinct instance, unlike ordinal 5, which always returns the
                // one shared defaultInstance.
                return new SessionState();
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
                return new SessionStateBuilder(SessionState.defaultInstance);
            }
            case 2: {
                Object[] objects = new Object[]{"bitField0_", "sessionToken_", "timestamps_", "", "developerConsent_", "", "currentState_", "testData_", "appStartTime_", "sdkStartTime_", "limitedSessionToken_"};
                return new R2.h0_2(SessionState.defaultInstance, "", objects);
            }
            case 6: {
                // Copies the volatile field into a local so the common path reads it once and
                // returns without locking.
                R2.B_2 parser = SessionState.parser;
                if (parser == null) {
                    synchronized (SessionState.class) {
                        parser = SessionState.parser;
                        if (parser == null) {
                            parser = new R2.B_2();
                            SessionState.parser = parser;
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
