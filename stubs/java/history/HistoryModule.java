// Stand-in for a dependency-injection module of a bundled library (its history source and store), reached by
// app/adapters/AdapterHolder's provider; the library is not identified, so it holds just what the provider reads.
package history;

public final class HistoryModule {
    public Object source;
    public Object store;
}
