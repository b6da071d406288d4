// Stand-in for javax.inject's Provider (as BillingController kind 2 reads it).
package provider;

public interface ValueProvider {
    Object get();
}
