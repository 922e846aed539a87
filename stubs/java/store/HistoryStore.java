// Stand-in for a bundled library's history store type (see repository.HistoryRepository); no member is used.
package store;

public interface HistoryStore {
}
