package com.albelix.utils;

import java.util.Collections;
import java.util.List;

/**
 * The two orders in which StorageKeyBuilder joins the KeyCode pieces into the app's hidden key.
 * The first commit does not hold these orders, and the hidden key is not to be reconstructed, so
 * both lists are empty: the builder then joins no pieces and gives "", and a request signed with
 * it carries no app key hash.
 */
public final class KeyCodeCompanion {

    public List<KeyCode> getഗുണനിലവാരപട്ടിക() {
        return Collections.emptyList();
    }

    public List<KeyCode> getഉത്പ്പാദനസൂചിക() {
        return Collections.emptyList();
    }
}
