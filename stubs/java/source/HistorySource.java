// Stand-in for a bundled library's history source type (see repository.HistoryRepository); no member is used.
package source;

public interface HistorySource {
}
