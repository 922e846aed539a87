// Stand-in for the repository a bundled library's dependency-injection provider builds (app/adapters/AdapterHolder):
// it keeps the source and the store it is made with.
package repository;

import source.HistorySource;
import store.HistoryStore;

public final class HistoryRepository {
    public final HistorySource source;
    public final HistoryStore store;

    public HistoryRepository(HistorySource source, HistoryStore store) {
        this.source = source;
        this.store = store;
    }
}
