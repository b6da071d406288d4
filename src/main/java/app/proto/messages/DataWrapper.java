/*
 * Holds one WrappedData reference fixed at construction, stored without any null check.
 */
package app.proto.messages;

public final class DataWrapper {
    public final WrappedData delegate;

    public DataWrapper(WrappedData delegate) {
        this.delegate = delegate;
    }
}
