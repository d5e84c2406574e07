/*
 * Returns two fixed four-element lists of KeyCode constants, building a new read-only list with
 * Kotlin's listOf on every call.
 */
package com.albelix.utils;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ItemCategories {

   public final List< KeyCode > getഉത്പ്പാദനസൂചിക() {
        return CollectionsKt.listOf(KeyCode.T, KeyCode.S, KeyCode.R,KeyCode.H);
   }
   public final List< KeyCode > getഗുണനിലവാരപട്ടിക() {
        return CollectionsKt.listOf(KeyCode.M, KeyCode.C, KeyCode.V, KeyCode.K);
   }


}
