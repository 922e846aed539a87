// Stand-in for an AndroidX privacysandbox ads-adservices internal as the code names it; called members only.
package com.bumptech.glide;

import android.adservices.topics.GetTopicsResponse;

import java.util.ArrayList;
import java.util.List;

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
}
