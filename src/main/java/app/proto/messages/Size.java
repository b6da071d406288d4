/*
 * Defines a fieldless message type whose j method answers seven mapped request codes, naming
 * width_ and height_ in its field table and returning a SizeBuilder for ordinal 4.
 */
package app.proto.messages;

import util.EnumOrdinals;

public final class Size extends R2.C_2 {
    public static volatile R2.B_2 parser;
    public static final Size defaultInstance = new Size();

    static {
        // Follows the defaultInstance declaration, so the instance already exists when it is
        // passed in.
        v(Size.class, defaultInstance);
    }

    @Override
    public final Object j(int methodToInvoke) {
        switch (EnumOrdinals.ordinal(methodToInvoke)) {
            case 3: {
                return new Size();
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
                return new SizeBuilder(Size.defaultInstance);
            }
            case 2: {
                Object[] objects = new Object[]{"width_", "height_"};
                return new R2.h0_2(Size.defaultInstance, "", objects);
            }
            case 6: {
                R2.B_2 parser = Size.parser;
                if (parser == null) {
                    // Locking on the Size class object serializes creation, so concurrent first
                    // calls end up sharing one parser.
                    synchronized (Size.class) {
                        parser = Size.parser;
                        if (parser == null) {
                            parser = new R2.B_2();
                            Size.parser = parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                // Reached for any mapped ordinal other than 0 through 6.
                throw new UnsupportedOperationException();
            }
        }
    }
}
