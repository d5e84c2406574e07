/*
 * Moves an MFScheduleItemOffer through an Android Parcel as an identity int, then a price that may
 * be null, then a currency string. write and read must keep this order. Both share a
 * ParcelIdentityMap, so an offer met twice in one graph is written once and read back as the same
 * instance. Both fields are passed to E_2.e and E_2.g by name.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import parcelruntime.ParcelLoopException;

import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

public class MFScheduleItemOffer$$Parcelable
    implements Parcelable, ParcelWrapper
{

    /**
     * Each createFromParcel uses a new identity map, matching the new map that writeToParcel
     * creates.
     */
    public static final Parcelable.Creator<com.albelix.mfClass.model.MFScheduleItemOffer$$Parcelable> CREATOR = new Parcelable.Creator<com.albelix.mfClass.model.MFScheduleItemOffer$$Parcelable>() {


        public com.albelix.mfClass.model.MFScheduleItemOffer$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.albelix.mfClass.model.MFScheduleItemOffer$$Parcelable(com.albelix.mfClass.model.MFScheduleItemOffer$$Parcelable.read(parcel, new ParcelIdentityMap()));
        }

        public com.albelix.mfClass.model.MFScheduleItemOffer$$Parcelable[] newArray(int size) {
            return new com.albelix.mfClass.model.MFScheduleItemOffer$$Parcelable[size] ;
        }

    } 
    ;
    private com.albelix.mfClass.model.MFScheduleItemOffer offer;

    public MFScheduleItemOffer$$Parcelable(com.albelix.mfClass.model.MFScheduleItemOffer offer) {
        this.offer = offer;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        com.albelix.mfClass.model.MFScheduleItemOffer$$Parcelable.write(offer, parcel, flags, new ParcelIdentityMap());
    }

    public static void write(com.albelix.mfClass.model.MFScheduleItemOffer offer, android.os.Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        int identity = identityMap .getId(offer) 
;
        // Any identity other than -1 is written alone and the fields are skipped, because read
        // resolves it to the instance it already built.
        if (identity != -1 ) {
            parcel .writeInt(identity ) 
;
        } else {
            parcel .writeInt(identityMap.reserveId(offer) );
            // A null price writes only -1, while a price of 12.5 writes 1 and then the double
            // 12.5.
            if ( E_2 .e(offer, com.albelix.mfClass.model.MFScheduleItemOffer  .class, "price")   == null) {
                parcel .writeInt(-1) ;
            } else {
                parcel .writeInt(1) ;
                parcel .writeDouble((Double) E_2 .e(offer, com.albelix.mfClass.model.MFScheduleItemOffer  .class, "price")   ) 
;
            }

            // The currency needs no marker, because Parcel.writeString accepts null and readString
            // gives it back.
            parcel .writeString(( String ) E_2 .e(offer, com.albelix.mfClass.model.MFScheduleItemOffer  .class, "currency")  ) 
;
        }
    }

    @Override
    public com.albelix.mfClass.model.MFScheduleItemOffer getParcel() {
        return offer;
    }

    public static com.albelix.mfClass.model.MFScheduleItemOffer read(android.os.Parcel parcel, ParcelIdentityMap identityMap) {
        int identity = parcel .readInt() 
;
        // A known identity returns the built instance; one still being filled in means a loop, and
        // ParcelLoopException is thrown.
        if (identityMap.containsId( identity )) {
            if (identityMap.isBeingRead( identity )) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.albelix.mfClass.model.MFScheduleItemOffer) identityMap.objects.get(identity) ;
        } else {
            // The empty offer is stored under a reserved slot before its fields are read, and
            // under the parcel's identity afterwards.
            int key = identityMap.reserveId(ParcelIdentityMap.NULL_HANDLE)  
;
            com.albelix.mfClass.model.MFScheduleItemOffer offer = new com.albelix.mfClass.model.MFScheduleItemOffer();
            identityMap.putObject( key ,  offer) 
;
            Double price;
            // Mirrors the write marker: a negative value gives null and no double is read;
            // otherwise the next eight bytes are the price.
            if ( parcel .readInt()  < 0) {
                price = null;
            } else {
                price =  parcel .readDouble() ;
            }
             E_2 .g(com.albelix.mfClass.model.MFScheduleItemOffer  .class, offer, "price",  price);
             E_2 .g(com.albelix.mfClass.model.MFScheduleItemOffer  .class, offer, "currency", parcel .readString() ) 
;
            identityMap.putObject( identity ,  offer) 
;
            return offer;
        }
    }

}
