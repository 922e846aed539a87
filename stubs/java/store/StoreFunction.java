// Stand-in for Google datatransport's SQLiteEventStore.Function as the code names it; called members only.
package store;

public interface StoreFunction {
    Object apply(Object input);
}
