package com.albelix.personalComm;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Matches list elements that are the same message as the given one by id, so a message already in
 * a list is not added twice (kind 0: a history page, kind 1: a message that just arrived).
 */
public final class PCMessageMatcher implements Predicate {
    public final PCMessage message;
    public final int kind;

    public PCMessageMatcher(PCMessage message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        PCMessage other = (PCMessage) obj;
        return Objects.equals(other.realmGet$id(), message.realmGet$id());
    }
}
