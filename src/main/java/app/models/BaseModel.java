package app.models;

import io.realm.RealmObject;

/** A stored record of the messaging data; clearing the store deletes every one. */
public class BaseModel extends RealmObject {
}
