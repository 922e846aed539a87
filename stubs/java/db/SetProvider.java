// Stand-in for Firebase components' LazySet as the code names it; called members only.
package db;

import inject.Provider;

import java.util.HashSet;
import java.util.Set;

public class SetProvider {
    /** Null until the values are collected. */
    public Set<Object> values;
    public final Set<Provider> pendingProviders = new HashSet<>();
}
