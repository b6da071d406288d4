// Stand-in for javax.inject's Provider (as TaggedHolder implements it).
package dependencies;

public interface ValueProvider {
    Object get();
}
