// Stand-in for Dagger's InstanceFactory: a provider of one fixed instance.
package dependencies;

public class InstanceFactory implements ValueProvider {
    /**
     * A settable field with no null check, unlike Dagger's InstanceFactory.create, which rejects
     * null.
     */
    public Object instance;

    @Override
    public Object get() {
        return instance;
    }
}
