/*
 * Carries an MFReservation through an Android Parcel by writing its fields one at a time in a
 * fixed order. write puts out an int identity and, only when the identity map has not seen the
 * object yet, every field after it. read takes in the same sequence and builds a new instance, or
 * returns the instance already built for a repeated identity. Nested badge and availability
 * objects go to their own wrappers with the same map, so one id space covers the whole graph of a
 * single top-level write or read.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import parcelruntime.ParcelLoopException;

import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

public class MFReservation$$Parcelable
    implements Parcelable, ParcelWrapper
{

    /**
     * Each createFromParcel starts a fresh identity map, which mirrors the fresh map in
     * writeToParcel, so ids never refer across separate parcels.
     */
    public static final Parcelable.Creator<com.albelix.mfClass.model.MFReservation$$Parcelable> CREATOR = new Parcelable.Creator<com.albelix.mfClass.model.MFReservation$$Parcelable>() {


        public com.albelix.mfClass.model.MFReservation$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.albelix.mfClass.model.MFReservation$$Parcelable(com.albelix.mfClass.model.MFReservation$$Parcelable.read(parcel, new ParcelIdentityMap()));
        }

        public com.albelix.mfClass.model.MFReservation$$Parcelable[] newArray(int size) {
            return new com.albelix.mfClass.model.MFReservation$$Parcelable[size] ;
        }

    } 
    ;
    private com.albelix.mfClass.model.MFReservation reservation;

    public MFReservation$$Parcelable(com.albelix.mfClass.model.MFReservation reservation) {
        this.reservation = reservation;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel carries no special objects such as file descriptors.
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        com.albelix.mfClass.model.MFReservation$$Parcelable.write(reservation, parcel, flags, new ParcelIdentityMap());
    }

    /**
     * The field order here is a contract with read: adding, removing or moving a field must change
     * both methods the same way, or every value after it is read from the wrong position.
     */
    public static void write(com.albelix.mfClass.model.MFReservation reservation, android.os.Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        int identity = identityMap .getId(reservation) 
;
        // A known identity is written alone as a back-reference, so an instance reached twice, for
        // example one badges object in both sessionStatus and availableStatus, is written only
        // once.
        if (identity != -1 ) {
            parcel.writeInt(identity );
        } else {
            parcel .writeInt(identityMap.reserveId(reservation) );
            // Nullable Booleans use a presence marker: null writes just -1, Boolean.FALSE writes 1
            // then 0, and Boolean.TRUE writes 1 then 1.
            if (reservation .attended  == null) {
                parcel .writeInt(-1) ;
            } else {
                parcel .writeInt(1) ;
                parcel .writeInt((reservation .attended  ).booleanValue()?1:0) ;
            }

            parcel .writeString(reservation .eventId) 
;
            parcel .writeString(reservation .userStatus) 
;
            parcel .writeString(reservation .bookFrom) 
;
            parcel .writeString(reservation .cancelUntil) 
;
            if (reservation .waitingListEnabled  == null) {
                parcel .writeInt(-1) ;
            } else {
                parcel .writeInt(1) ;
                parcel .writeInt((reservation .waitingListEnabled  ).booleanValue()?1:0) ;
            }

            MFBookingBadges$$Parcelable.write(reservation .sessionStatus,  parcel, flags , identityMap) 
;
            parcel .writeInt(reservation .isBadgeConfigFromServer ?1:0) ;
            MFBookingAvailability$$Parcelable.write(reservation .availability,  parcel, flags , identityMap) 
;
            // enabled and loginEnabled are the private fields of MFReservation. They go through
            // E_2.e by name, not direct access, but use the same null-marker scheme.
            if ( E_2 .e(reservation, com.albelix.mfClass.model.MFReservation  .class, "enabled")   == null) {
                parcel .writeInt(-1) ;
            } else {
                parcel .writeInt(1) ;
                parcel .writeInt(((Boolean) E_2 .e(reservation, com.albelix.mfClass.model.MFReservation  .class, "enabled")) .booleanValue()?1:0) ;
            }

            parcel .writeString(reservation .cancelFrom) 
;
            MFBookingBadges$$Parcelable.write(reservation .availableStatus,  parcel, flags , identityMap) 
;
            parcel .writeString(reservation .reservationId) 
;
            parcel .writeString(reservation .bookUntil) 
;
            parcel .writeString(reservation .availableSpaceInDetail) 
;
            if ( E_2 .e(reservation, com.albelix.mfClass.model.MFReservation  .class, "loginEnabled")   == null) {
                parcel .writeInt(-1) ;
            } else {
                parcel .writeInt(1) ;
                parcel .writeInt(((Boolean) E_2 .e(reservation, com.albelix.mfClass.model.MFReservation  .class, "loginEnabled")) .booleanValue()?1:0) ;
            }

        }
    }

    @Override
    public com.albelix.mfClass.model.MFReservation getParcel() {
        return reservation;
    }

    /**
     * Reads back exactly what write produced. A known identity returns the existing instance, and
     * ParcelLoopException is thrown if that instance is still being filled in.
     */
    public static com.albelix.mfClass.model.MFReservation read(android.os.Parcel parcel, ParcelIdentityMap identityMap) {
        int identity = parcel .readInt() 
;
        if (identityMap.containsId( identity )) {
            if (identityMap.isBeingRead( identity )) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.albelix.mfClass.model.MFReservation) identityMap.objects.get(identity) ;
        } else {
            // The empty MFReservation is stored under a reserved slot before any field is read, so
            // the map holds it while nested objects are read. It is stored again under the
            // parcel's identity at the end.
            int key = identityMap.reserveId(ParcelIdentityMap.NULL_HANDLE)  
;
            com.albelix.mfClass.model.MFReservation reservation = new com.albelix.mfClass.model.MFReservation();
            identityMap.putObject( key ,  reservation) 
;
            Boolean attended;
            // A negative marker means null and nothing follows; otherwise the next int is the
            // value, where 1 gives true and anything else gives false. Trace: -1 gives null, and 1
            // followed by 0 gives false.
            if ( parcel .readInt()  < 0) {
                attended = null;
            } else {
                attended = (parcel .readInt()  ==1);
            }
            reservation .attended  = attended;
            reservation .eventId  = parcel .readString() 
;
            reservation .userStatus  = parcel .readString() 
;
            reservation .bookFrom  = parcel .readString() 
;
            reservation .cancelUntil  = parcel .readString() 
;
            Boolean waitingListEnabled;
            if ( parcel .readInt()  < 0) {
                waitingListEnabled = null;
            } else {
                waitingListEnabled = (parcel .readInt()  ==1);
            }
            reservation .waitingListEnabled  = waitingListEnabled;
            reservation .sessionStatus  = MFBookingBadges$$Parcelable.read(parcel,  identityMap) 
;
            reservation .isBadgeConfigFromServer  = (parcel .readInt()  ==1);
            reservation .availability  = MFBookingAvailability$$Parcelable.read(parcel,  identityMap) 
;
            Boolean enabled;
            if ( parcel .readInt()  < 0) {
                enabled = null;
            } else {
                enabled = (parcel .readInt()  ==1);
            }
             // The private fields are set through E_2.g under the same names that write used with
             // E_2.e.
             E_2 .g(com.albelix.mfClass.model.MFReservation  .class, reservation, "enabled",  enabled);
            reservation .cancelFrom  = parcel .readString() 
;
            reservation .availableStatus  = MFBookingBadges$$Parcelable.read(parcel,  identityMap) 
;
            reservation .reservationId  = parcel .readString() 
;
            reservation .bookUntil  = parcel .readString() 
;
            reservation .availableSpaceInDetail  = parcel .readString() 
;
            Boolean loginEnabled;
            if ( parcel .readInt()  < 0) {
                loginEnabled = null;
            } else {
                loginEnabled = (parcel .readInt()  ==1);
            }
             E_2 .g(com.albelix.mfClass.model.MFReservation  .class, reservation, "loginEnabled",  loginEnabled);
            identityMap.putObject( identity ,  reservation) 
;
            return reservation;
        }
    }

}
