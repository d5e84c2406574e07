/*
 * Carries an MFSpotItem through an Android Parcel as an identity int, then buttonName, a nested
 * spotViewAction, icon and title, in that order. The nested MFEventScheduleButtons goes through
 * its own wrapper with the same identity map, so the whole graph shares one id space and a buttons
 * object reached twice is written once. title is read and set directly, while the other fields go
 * through E_2.e and E_2.g.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import parcelruntime.ParcelLoopException;

import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

public class MFSpotItem$$Parcelable
    implements Parcelable, ParcelWrapper
{

    /**
     * A fresh identity map for each createFromParcel, matching writeToParcel.
     */
    public static final Parcelable.Creator<com.albelix.mfClass.model.MFSpotItem$$Parcelable> CREATOR = new Parcelable.Creator<com.albelix.mfClass.model.MFSpotItem$$Parcelable>() {


        public com.albelix.mfClass.model.MFSpotItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.albelix.mfClass.model.MFSpotItem$$Parcelable(com.albelix.mfClass.model.MFSpotItem$$Parcelable.read(parcel, new ParcelIdentityMap()));
        }

        public com.albelix.mfClass.model.MFSpotItem$$Parcelable[] newArray(int size) {
            return new com.albelix.mfClass.model.MFSpotItem$$Parcelable[size] ;
        }

    } 
    ;
    private com.albelix.mfClass.model.MFSpotItem item;

    public MFSpotItem$$Parcelable(com.albelix.mfClass.model.MFSpotItem item) {
        this.item = item;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        com.albelix.mfClass.model.MFSpotItem$$Parcelable.write(item, parcel, flags, new ParcelIdentityMap());
    }

    public static void write(com.albelix.mfClass.model.MFSpotItem item, android.os.Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        int identity = identityMap .getId(item) 
;
        // An identity other than -1 is a back-reference and ends the write for this item.
        if (identity != -1 ) {
            parcel .writeInt(identity ) 
;
        } else {
            parcel .writeInt(identityMap.reserveId(item) );
            parcel .writeString(( String ) E_2 .e(item, com.albelix.mfClass.model.MFSpotItem  .class, "buttonName")  ) 
;
            // The nested write sits between two strings, so read must call
            // MFEventScheduleButtons$$Parcelable.read at the same point, or icon and title are
            // read from the wrong offsets.
            MFEventScheduleButtons$$Parcelable.write(( com.albelix.mfClass.model.MFEventScheduleButtons ) E_2 .e(item, com.albelix.mfClass.model.MFSpotItem  .class, "spotViewAction") , parcel, flags , identityMap) 
;
            parcel .writeString(( String ) E_2 .e(item, com.albelix.mfClass.model.MFSpotItem  .class, "icon")  ) 
;
            parcel .writeString(item .title) 
;
        }
    }

    @Override
    public com.albelix.mfClass.model.MFSpotItem getParcel() {
        return item;
    }

    public static com.albelix.mfClass.model.MFSpotItem read(android.os.Parcel parcel, ParcelIdentityMap identityMap) {
        int identity = parcel .readInt() 
;
        // Returns the already built item for a known identity, and throws ParcelLoopException if
        // that item is still being built.
        if (identityMap.containsId( identity )) {
            if (identityMap.isBeingRead( identity )) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.albelix.mfClass.model.MFSpotItem) identityMap.objects.get(identity) ;
        } else {
            // The empty item is registered under a reserved slot before reading, so it is in the
            // map while the nested buttons are read. It is registered again under the parcel's
            // identity once it is complete.
            int key = identityMap.reserveId(ParcelIdentityMap.NULL_HANDLE)  
;
            com.albelix.mfClass.model.MFSpotItem item = new com.albelix.mfClass.model.MFSpotItem();
            identityMap.putObject( key ,  item) 
;
             E_2 .g(com.albelix.mfClass.model.MFSpotItem  .class, item, "buttonName", parcel .readString() ) 
;
             E_2 .g(com.albelix.mfClass.model.MFSpotItem  .class, item, "spotViewAction",  MFEventScheduleButtons$$Parcelable.read(parcel,  identityMap) ) 
;
             E_2 .g(com.albelix.mfClass.model.MFSpotItem  .class, item, "icon", parcel .readString() ) 
;
            // title is the last value of the item, so a field added here must also be written last
            // in write.
            item .title = parcel .readString() 
;
            identityMap.putObject( identity ,  item) 
;
            return item;
        }
    }

}
