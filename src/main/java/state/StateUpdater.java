package state;

import java.util.HashSet;

/** Applies a batch of changed entries to the state it keeps. */
public interface StateUpdater {
    void apply(HashSet changes);
}
