package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager

import com.bumptech.glide.e_2
import com.google.android.gms.internal.ads.f_2

class VersionedTopicsProvider(topicsManager: TopicsManager, val variant: Int) : TopicsProvider(topicsManager) {

    /**
     * Variants 0, 1, 2 and 4 also pass on whether the observation should be recorded.
     *
     * @param request The request to convert
     * @return The framework request.
     */
    override fun buildRequest(request: TopicsRequest): GetTopicsRequest {
        // Other variants fall back to the base request, which drops shouldRecordObservation.
        return when (variant) {
            0,
            1,
            2,
            4 -> {
                f_2.i(f_2.h())
                    .setShouldRecordObservation(request.shouldRecordObservation)
                    .build()
            }

            else -> super.buildRequest(request)
        }
    }

    override fun toTopicsResult(result: GetTopicsResponse): TopicsResponse {
        // Only variants 0 and 2 convert through e_2.k. The rest use the base mapping, which never
        // fills encryptedTopics.
        return when (variant) {
            0,
            2 -> e_2.k(result)

            else -> super.toTopicsResult(result)
        }
    }
}
