/*
 * Flattens a VideoStreamContent into a Parcel and rebuilds it, using a ParcelIdentityMap so that
 * an instance already handled in the same pass is written or read as its id alone. write emits the
 * id followed by six string fields, and read must consume them in exactly that order. Changing one
 * side without the other shifts every later field.
 */
package com.albelix.videoPlayer;

import errors.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.module.TypedParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoStreamContent$$Parcelable implements Parcelable, ParcelWrapper {
    private VideoStreamContent content;
    public static final Parcelable.Creator<VideoStreamContent$$Parcelable> CREATOR = new TypedParcelableCreator(9);

    public VideoStreamContent$$Parcelable(VideoStreamContent entry) {
        this.content = entry;
    }

    @Override
    public int describeContents() {
        // 0 signals that no file descriptors are stored.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        // Each top-level write starts with an empty identity map, so ids are shared only within
        // this one parcel.
        write(this.content, destination, flags, new ParcelIdentityMap());
    }

    public static void write(VideoStreamContent entry, Parcel out, int flags, ParcelIdentityMap identityMap) {
        int existingId = identityMap.getId(entry);
        // A repeated reference writes just the id it got the first time.
        if (existingId != -1) {
            out.writeInt(existingId);
        } else {
            int newId = identityMap.reserveId(entry);
            out.writeInt(newId);
            // The field order is videoUrl, fallbackImageUrl, description, id, title, message;
            // Parcel.writeString accepts null strings.
            out.writeString((String) E_2.e(entry, VideoStreamContent.class, "videoUrl"));
            out.writeString((String) E_2.e(entry, VideoStreamContent.class, "fallbackImageUrl"));
            out.writeString((String) E_2.e(entry, VideoStreamContent.class, "description"));
            out.writeString((String) E_2.e(entry, VideoStreamContent.class, "id"));
            out.writeString((String) E_2.e(entry, VideoStreamContent.class, "title"));
            out.writeString((String) E_2.e(entry, VideoStreamContent.class, "message"));
        }

    }

    public static VideoStreamContent read(Parcel parcel, ParcelIdentityMap identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsId(id)) {
            // A known id flagged as in a loop aborts with ParcelLoopException. Otherwise the
            // instance already built is returned, so shared references stay shared.
            if (identityMap.isInLoop(id)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (VideoStreamContent) identityMap.instances.get(id);
            }
        } else {
            // The object is registered under a freshly reserved id before its fields are read,
            // then again under the id read from the parcel.
            int reservedId = identityMap.reserveId(ParcelIdentityMap.PLACEHOLDER);
            VideoStreamContent entry = new VideoStreamContent();
            identityMap.registerInstance(reservedId, entry);
            E_2.g(VideoStreamContent.class, entry, "videoUrl", parcel.readString());
            E_2.g(VideoStreamContent.class, entry, "fallbackImageUrl", parcel.readString());
            E_2.g(VideoStreamContent.class, entry, "description", parcel.readString());
            E_2.g(VideoStreamContent.class, entry, "id", parcel.readString());
            E_2.g(VideoStreamContent.class, entry, "title", parcel.readString());
            E_2.g(VideoStreamContent.class, entry, "message", parcel.readString());
            identityMap.registerInstance(id, entry);
            return entry;
        }
    }

    @Override
    public VideoStreamContent getParcel() {
        return this.content;
    }
}
