// Stand-in for Dagger's Factory interface (BillingController kind 2 implements it).
package inject;

public interface InstanceFactory {
    Object get();
}
