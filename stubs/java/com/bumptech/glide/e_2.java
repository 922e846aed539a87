// Stand-in for a merged holder of library helpers under a shrunk name: the AndroidX privacysandbox
// response conversion (k) and the kotlin coroutine intrinsics (Q, z); called members only.
package com.bumptech.glide;

import android.adservices.topics.GetTopicsResponse;

import function.SuspendBlock;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import scope.SuspendContext;

import topics.Topic;
import topics.TopicsResponse;

public final class e_2 {
    /** Converts the framework response, encrypted topics included. */
    public static TopicsResponse k(GetTopicsResponse response) {
        List<Topic> topics = new ArrayList<>();
        for (android.adservices.topics.Topic topic : response.getTopics()) {
            topics.add(new Topic(topic.getTaxonomyVersion(), topic.getModelVersion(), topic.getTopicId()));
        }
        return new TopicsResponse(topics, new ArrayList<Object>(response.getEncryptedTopics()));
    }

    /** Starts the block with its receiver and completion. */
    public static Object Q(SuspendBlock block, Object receiver, SuspendContext completion) {
        return block.invoke(receiver, completion);
    }

    /** The continuation wrapped by its context's interceptor. */
    public static Continuation z(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
