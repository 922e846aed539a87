/*
 * Turns the callback-based framework TopicsManager call into a suspend function. getTopics builds
 * a framework request, suspends until the ContinuationReceiver resumes the coroutine, then
 * converts the response. The request building and the result conversion are open steps that
 * subclasses can replace.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager

import com.applovin.impl.ca_2
import com.google.android.gms.internal.ads.f_2

import kotlinx.coroutines.suspendCancellableCoroutine

import receivers.ContinuationReceiver

abstract class TopicsProvider(val topicsManager: TopicsManager) {
    open suspend fun getTopics(request: TopicsRequest): TopicsResponse {
        val topicsRequest = buildRequest(request)

        val response = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            topicsManager.getTopics(topicsRequest, ca_2(2), ContinuationReceiver(continuation))
        }

        return toTopicsResult(response)
    }


    open fun buildRequest(request: TopicsRequest): GetTopicsRequest = f_2.i(f_2.h()).build()
    /** Converts the framework response into a [TopicsResponse] */
    open fun toTopicsResult(result: GetTopicsResponse) = TopicsResponse(
        result.topics.map {
            // Only taxonomy version, model version and topic id are copied, in the framework's
            // list order.
            Topic(it.taxonomyVersion, it.modelVersion, it.topicId)
        })
}
