package com.albelix.gsActivity.entity;

import android.os.Parcel;

/** A site of the GS back-end (a club location) as screens pass it on: its id and name. */
public class Site extends NamedEntity {
    public Site() {
    }

    public Site(Parcel in) {
        super(in);
    }
}
