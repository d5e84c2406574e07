/*
 * Sends a VideoContent through an Android Parcel as an identity int followed by nine strings, each
 * passed by field name to E_2.e on write and E_2.g on read. write puts out the fields only the
 * first time the identity map sees the object. read either builds a new instance or returns the
 * one already built for a repeated identity. Because every field is a string in a fixed order,
 * both methods must name the same fields in the same sequence.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import parcelruntime.ParcelLoopException;

import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

public class VideoContent$$Parcelable
    implements Parcelable, ParcelWrapper
{

    /**
     * Each parcel read uses a new identity map, the same way writeToParcel starts a new one for
     * each write.
     */
    public static final Parcelable.Creator<com.albelix.mfClass.model.VideoContent$$Parcelable> CREATOR = new Parcelable.Creator<com.albelix.mfClass.model.VideoContent$$Parcelable>() {


        public com.albelix.mfClass.model.VideoContent$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.albelix.mfClass.model.VideoContent$$Parcelable(com.albelix.mfClass.model.VideoContent$$Parcelable.read(parcel, new ParcelIdentityMap()));
        }

        public com.albelix.mfClass.model.VideoContent$$Parcelable[] newArray(int size) {
            return new com.albelix.mfClass.model.VideoContent$$Parcelable[size] ;
        }

    } 
    ;
    private com.albelix.mfClass.model.VideoContent content;

    public VideoContent$$Parcelable(com.albelix.mfClass.model.VideoContent content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        com.albelix.mfClass.model.VideoContent$$Parcelable.write(content, parcel, flags, new ParcelIdentityMap());
    }

    /**
     * The static form takes the map as an argument, so a caller writing a larger graph can share
     * one id space; writeToParcel passes a new map.
     */
    public static void write(com.albelix.mfClass.model.VideoContent content, android.os.Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        int identity = identityMap .getId(content) 
;
        // A repeated instance writes only its identity, a single int, in place of the nine
        // strings.
        if (identity != -1 ) {
            parcel .writeInt(identity ) 
;
        } else {
            parcel .writeInt(identityMap.reserveId(content) );
            // Parcel.writeString accepts null, so any of these strings may be null and comes back
            // as null from readString.
            parcel .writeString(( String ) E_2 .e(content, com.albelix.mfClass.model.VideoContent  .class, "linkLabel")  ) 
;
            parcel .writeString(( String ) E_2 .e(content, com.albelix.mfClass.model.VideoContent  .class, "videoType")  ) 
;
            parcel .writeString(( String ) E_2 .e(content, com.albelix.mfClass.model.VideoContent  .class, "webUrl")  ) 
;
            parcel .writeString(( String ) E_2 .e(content, com.albelix.mfClass.model.VideoContent  .class, "appUrlAndroid")  ) 
;
            parcel .writeString(( String ) E_2 .e(content, com.albelix.mfClass.model.VideoContent  .class, "playStoreURL")  ) 
;
            parcel .writeString(( String ) E_2 .e(content, com.albelix.mfClass.model.VideoContent  .class, "contentId")  ) 
;
            parcel .writeString(( String ) E_2 .e(content, com.albelix.mfClass.model.VideoContent  .class, "id")  ) 
;
            parcel .writeString(( String ) E_2 .e(content, com.albelix.mfClass.model.VideoContent  .class, "webUrlOpenType")  ) 
;
            parcel .writeString(( String ) E_2 .e(content, com.albelix.mfClass.model.VideoContent  .class, "message")  ) 
;
        }
    }

    @Override
    public com.albelix.mfClass.model.VideoContent getParcel() {
        return content;
    }

    /**
     * Reads the leading int first. An identity already in the map returns the built instance, or
     * throws ParcelLoopException if that instance is still being filled in.
     */
    public static com.albelix.mfClass.model.VideoContent read(android.os.Parcel parcel, ParcelIdentityMap identityMap) {
        int identity = parcel .readInt() 
;
        if (identityMap.containsId( identity )) {
            if (identityMap.isBeingRead( identity )) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.albelix.mfClass.model.VideoContent) identityMap.objects.get(identity) ;
        } else {
            // Reserves a slot and stores the empty object before reading, then stores it again
            // under the parcel's identity once every field is set.
            int key = identityMap.reserveId(ParcelIdentityMap.NULL_HANDLE)  
;
            com.albelix.mfClass.model.VideoContent content = new com.albelix.mfClass.model.VideoContent();
            identityMap.putObject( key ,  content) 
;
             // Values must be read in the order write produced them. Since all nine are strings, a
             // swapped pair would not fail but would quietly put, for example, the webUrl value
             // into videoType.
             E_2 .g(com.albelix.mfClass.model.VideoContent  .class, content, "linkLabel", parcel .readString() ) 
;
             E_2 .g(com.albelix.mfClass.model.VideoContent  .class, content, "videoType", parcel .readString() ) 
;
             E_2 .g(com.albelix.mfClass.model.VideoContent  .class, content, "webUrl", parcel .readString() ) 
;
             E_2 .g(com.albelix.mfClass.model.VideoContent  .class, content, "appUrlAndroid", parcel .readString() ) 
;
             E_2 .g(com.albelix.mfClass.model.VideoContent  .class, content, "playStoreURL", parcel .readString() ) 
;
             E_2 .g(com.albelix.mfClass.model.VideoContent  .class, content, "contentId", parcel .readString() ) 
;
             E_2 .g(com.albelix.mfClass.model.VideoContent  .class, content, "id", parcel .readString() ) 
;
             E_2 .g(com.albelix.mfClass.model.VideoContent  .class, content, "webUrlOpenType", parcel .readString() ) 
;
             // message is last on both sides, so a new field must go in the same position in write
             // and here.
             E_2 .g(com.albelix.mfClass.model.VideoContent  .class, content, "message", parcel .readString() ) 
;
            identityMap.putObject( identity ,  content) 
;
            return content;
        }
    }

}
