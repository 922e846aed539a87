// Stand-in for an AndroidX privacysandbox ads-adservices internal as the code names it; called members only.
package topics;

import java.util.Objects;

public final class Topic {
    public final long taxonomyVersion;
    public final long modelVersion;
    public final int topicId;

    public Topic(long taxonomyVersion, long modelVersion, int topicId) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicId = topicId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Topic)) {
            return false;
        }
        Topic other = (Topic) o;
        return taxonomyVersion == other.taxonomyVersion && modelVersion == other.modelVersion && topicId == other.topicId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(taxonomyVersion, modelVersion, topicId);
    }
}
