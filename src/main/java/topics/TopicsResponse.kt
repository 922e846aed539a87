package topics

import java.util.Objects

class TopicsResponse @JvmOverloads constructor(
    val topics: List<Topic>,
    val encryptedTopics: List<Any> = emptyList()
) {
    /**
     * Sizes are compared before sets, yet duplicates still blur: [a, a, b] equals [a, b, b], since
     * both have size 3 and the set {a, b}.
     */
    override fun equals(other: Any?): Boolean {
        // The List<T> equals method takes ordering into account, so create a Set for the comparison
        // instead
        return this === other || (other is TopicsResponse
                && topics.size == other.topics.size
                && encryptedTopics.size == other.encryptedTopics.size
                && HashSet(topics) == HashSet(other.topics)
                && HashSet(encryptedTopics) == HashSet(other.encryptedTopics))
    }

    override fun hashCode() = Objects.hash(HashSet(topics), HashSet(encryptedTopics))
    override fun toString() =
        "GetTopicsResponse: Topics=$topics, EncryptedTopics=$encryptedTopics"
}
