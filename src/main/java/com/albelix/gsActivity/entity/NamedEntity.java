/*
 * Base entity with an id, a name and three flags, written to and read from a parcel in the order
 * id, name, enabled, visible. selected is not parceled, so it comes back false, and subclasses
 * such as ActivityRef append their own fields after these.
 */
package com.albelix.gsActivity.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NamedEntity implements Parcelable {
    public String id;
    public String name;
    public boolean enabled = false;
    public boolean visible = false;
    public boolean selected =false;


    public NamedEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // Each boolean goes as one byte and reads back true for any non-zero byte.
        dest.writeByte(enabled  ? (byte) 1 : 0);
        dest.writeByte(visible  ? (byte) 1 : 0);
    }

    public NamedEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.enabled = in.readByte() != 0;
        this.visible = in.readByte() != 0;
    }

    public static final Creator CREATOR = new Creator() {
        public Object createFromParcel(Parcel source) {
            return new NamedEntity(source);
        }

        public Object[] newArray(int size) {
            return new NamedEntity[size];
        }
    };
}
