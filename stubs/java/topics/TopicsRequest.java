// Stand-in for an AndroidX privacysandbox ads-adservices internal as the code names it; called members only.
package topics;

public final class TopicsRequest {
    public final boolean shouldRecordObservation;

    public TopicsRequest(boolean shouldRecordObservation) {
        this.shouldRecordObservation = shouldRecordObservation;
    }
}
