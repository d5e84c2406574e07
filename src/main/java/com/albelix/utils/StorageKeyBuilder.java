/*
 * Builds one string by pairing StorageType values with KeyCode values, picking one of two fixed
 * four-entry StorageType lists by the input text. Each join method walks the key-code list from
 * KeyCode.Companion by index, adds the storage-type value and then the key-code value, and joins
 * all the parts in that order. The local join uses Custom, CoreData, FileSystem and UserDefaults;
 * the persistent join uses Plist, Sqlite, Realm and Cloud.
 */
package com.albelix.utils;

import java.util.ArrayList;
import java.util.List;

import app.parcel.ParcelMapUtils;

public final class StorageKeyBuilder {
    public final String joinLocalKeys() {
        ArrayList arrayList = new ArrayList();
        List<KeyCode> localKeyCodes = KeyCode.Companion.getഗുണനിലവാരപട്ടിക();
        List<StorageType> localStorageTypes = getഗുണനിലവാരപട്ടിക();
        int size = localKeyCodes.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(localStorageTypes.get(i).getValue());
            arrayList.add(localKeyCodes.get(i).getValue());
        }
        return kotlin.collections.CollectionFunctions.joinToStringWithDefaults(arrayList, "", null, null, null, 62);
    }

    public final List<StorageType> getഉത്പ്പാദനസൂചിക() {
        return kotlin.collections.ListsFromArrays.listOf(new StorageType[]{StorageType.Plist, StorageType.Sqlite, StorageType.Realm, StorageType.Cloud});
    }

    public final List<StorageType> getഗുണനിലവാരപട്ടിക() {
        return kotlin.collections.ListsFromArrays.listOf(new StorageType[]{StorageType.Custom, StorageType.CoreData, StorageType.FileSystem, StorageType.UserDefaults});
    }

    public final String joinPersistentKeys() {
        ArrayList arrayList = new ArrayList();
        List<KeyCode> persistentKeyCodes = KeyCode.Companion.getഉത്പ്പാദനസൂചിക();
        List<StorageType> persistentStorageTypes = getഉത്പ്പാദനസൂചിക();
        int size = persistentKeyCodes.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(persistentStorageTypes.get(i).getValue());
            arrayList.add(persistentKeyCodes.get(i).getValue());
        }
        return kotlin.collections.CollectionFunctions.joinToStringWithDefaults(arrayList, "", null, null, null, 62);
    }

    public final String switchAndProcess(String str) {
        ParcelMapUtils.checkParameterNotNull(str, "input");
        // The match ignores case, so an input such as "build-QA" takes the local join, and any
        // text without "qa" takes the persistent join.
        return kotlin.text.TextFunctions.contains(str, "qa", true) ? joinLocalKeys() : joinPersistentKeys();
    }
}
