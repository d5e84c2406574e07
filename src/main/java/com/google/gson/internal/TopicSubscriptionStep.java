package com.google.gson.internal;

import java.util.Set;

/**
 * The push topic step chained on the messaging topics task (kind 6: subscribe): adds the topic to
 * the set of subscribed topics the task gives.
 */
public final class TopicSubscriptionStep {
    public final String topic;
    public final int kind;

    public TopicSubscriptionStep(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    public Object then(Object topics) {
        Set<String> subscribed = (Set<String>) topics;
        if (kind == 6) {
            subscribed.add(topic);
        }
        return subscribed;
    }
}
