/*
 * Defines a message type carrying an additionalFiles value; its j method dispatches on a mapped
 * request code to create instances, return the shared default, expose a three-name field table, or
 * hand out one lazily built parser.
 */
package app.proto.messages;

import util.EnumOrdinals;

public final class BundleManifest extends R2.C_2 {
    public static volatile R2.B_2 parser;
    public static final BundleManifest defaultInstance = new BundleManifest();
    public final R2.g0_2 additionalFiles;

    {
        // Runs for every construction, including defaultInstance during class initialization, so
        // each instance starts with the static R2.g0_2.d value in its final field.
        additionalFiles = R2.g0_2.d;
    }

    static {
        v(BundleManifest.class, defaultInstance);
    }

    @Override
    public final Object j(int methodToInvoke) {
        switch (EnumOrdinals.ordinal(methodToInvoke)) {
            case 3: {
                return new BundleManifest();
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
                return new ResultCallback(BundleManifest.defaultInstance);
            }
            case 2: {
                Object[] objects = new Object[]{"version_", "entryPoint_", "additionalFiles_"};
                return new R2.h0_2(BundleManifest.defaultInstance, "", objects);
            }
            case 6: {
                R2.B_2 parser = BundleManifest.parser;
                // The unsynchronized null test lets later calls skip locking, and the volatile
                // field makes the published parser visible to other threads.
                if (parser == null) {
                    synchronized (BundleManifest.class) {
                        parser = BundleManifest.parser;
                        if (parser == null) {
                            parser = new R2.B_2();
                            BundleManifest.parser = parser;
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
