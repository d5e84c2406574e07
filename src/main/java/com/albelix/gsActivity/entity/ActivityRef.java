package com.albelix.gsActivity.entity;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * A named reference to an activity. Its parcel form is the NamedEntity one followed by the type id.
 */
public class ActivityRef extends NamedEntity {
    /** The activity type's id, when the answer names one. */
    public String typeId;


    public ActivityRef() {
    }


    /**
     * optString makes a missing id or name an empty string, not null.
     */
    public ActivityRef(JSONObject source){
        this.id = source.optString("id");
        this.name = source.optString("n");
        this.typeId = source.optString("typeId", null);
    }

    public ActivityRef(Parcel in) {
        super(in);
        this.typeId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(typeId);
    }

    public static final Creator CREATOR = new Creator() {
        public Object createFromParcel(Parcel source) {
            return new ActivityRef(source);
        }

        public Object[] newArray(int size) {
            return new ActivityRef[size];
        }
    };
}
