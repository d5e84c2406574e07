package app.activity;

import java.util.ArrayList;

/** The records of the activities a handler follows, by index. */
public final class ActivityRecordHolder {
    public final ArrayList records = new ArrayList();
}
