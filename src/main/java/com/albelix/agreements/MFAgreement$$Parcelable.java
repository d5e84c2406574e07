/*
 * Writes an MFAgreement into an Android Parcel and rebuilds it, keeping object identity through a
 * ParcelIdentityMap. write gives each new agreement a key and emits that key followed by its
 * fields; an agreement already written with the same map gets only its key. read takes the key
 * first and then builds a new instance, returns the one already built for that key, or throws on a
 * key still reserved mid-build. Both sides must walk the fields in the same order and with the
 * same types, since the parcel holds no names.
 */
package com.albelix.agreements;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.module.TypedParcelableCreator;

import runtime.ParcelLoopException;

import java.util.Date;

public class MFAgreement$$Parcelable implements Parcelable, ParcelWrapper<MFAgreement> {
    private MFAgreement mFAgreement$$0;
    /**
     * Android requires this static CREATOR field on every Parcelable.
     */
    public static final Parcelable.Creator<MFAgreement$$Parcelable> CREATOR = new TypedParcelableCreator(20);

    public MFAgreement$$Parcelable(MFAgreement mFAgreement) {
        this.mFAgreement$$0 = mFAgreement;
    }

    public static MFAgreement read(Parcel parcel, ParcelIdentityMap parcelIdentityMap) {
        int readInt = parcel.readInt();
        if (!parcelIdentityMap.containsKey(readInt)) {
            // A reserved placeholder is added before the instance exists and then overwritten with
            // it. After all fields are read, the instance is also stored under the key taken from
            // the parcel, so later reads of that key return it.
            int reservedKey = parcelIdentityMap.add(ParcelIdentityMap.RESERVED);
            MFAgreement mFAgreement = new MFAgreement();
            parcelIdentityMap.put(reservedKey, mFAgreement);
            // Field order mirrors write exactly: int, Date, three strings, two plain strings, a
            // string, two Dates, a 1/0 flag, a string. Changing one side alone shifts every later
            // read.
            mFAgreement.totalSessions = parcel.readInt();
            mFAgreement.agreedDate = (Date) parcel.readSerializable();
            E_2.g(MFAgreement.class, mFAgreement, "externalAgreementId", parcel.readString());
            E_2.g(MFAgreement.class, mFAgreement, "scheduledCancelingDateString", parcel.readString());
            E_2.g(MFAgreement.class, mFAgreement, "autoRenewPrice", parcel.readString());
            mFAgreement.agreedDateDisplayString = parcel.readString();
            mFAgreement.name = parcel.readString();
            E_2.g(MFAgreement.class, mFAgreement, "externalPackageId", parcel.readString());
            mFAgreement.scheduledCancelingDate = (Date) parcel.readSerializable();
            mFAgreement.nextPaymentOn = (Date) parcel.readSerializable();
            // Only 1 reads as true; any other int gives false.
            E_2.g(MFAgreement.class, mFAgreement, "isAutoRenewed", parcel.readInt() == 1);
            E_2.g(MFAgreement.class, mFAgreement, "nextPaymentDateDisplayString", parcel.readString());
            parcelIdentityMap.put(readInt, mFAgreement);
            return mFAgreement;
        } else if (!parcelIdentityMap.isReserved(readInt)) {
            // A key already seen in this same read returns the shared instance, so two references
            // to one agreement stay one object.
            return (MFAgreement) parcelIdentityMap.entries.get(readInt);
        } else {
            throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
    }

    public static void write(MFAgreement mFAgreement, Parcel parcel, int flags, ParcelIdentityMap parcelIdentityMap) {
        // -1 means this map has not yet seen the agreement.
        int existingKey = parcelIdentityMap.getKey(mFAgreement);
        if (existingKey != -1) {
            // A repeat writes only the key, and read treats a known key as a back-reference and
            // reads no fields.
            parcel.writeInt(existingKey);
            return;
        }
        // The new key goes out before the fields, because read expects the key first.
        parcel.writeInt(parcelIdentityMap.add(mFAgreement));
        parcel.writeInt(mFAgreement.totalSessions);
        parcel.writeSerializable(mFAgreement.agreedDate);
        parcel.writeString((String) E_2.e(mFAgreement, MFAgreement.class, "externalAgreementId"));
        parcel.writeString((String) E_2.e(mFAgreement, MFAgreement.class, "scheduledCancelingDateString"));
        parcel.writeString((String) E_2.e(mFAgreement, MFAgreement.class, "autoRenewPrice"));
        parcel.writeString(mFAgreement.agreedDateDisplayString);
        parcel.writeString(mFAgreement.name);
        parcel.writeString((String) E_2.e(mFAgreement, MFAgreement.class, "externalPackageId"));
        parcel.writeSerializable(mFAgreement.scheduledCancelingDate);
        parcel.writeSerializable(mFAgreement.nextPaymentOn);
        // Stored as int 1 or 0, which read turns back into a boolean with == 1.
        parcel.writeInt(((Boolean) E_2.e(mFAgreement, MFAgreement.class, "isAutoRenewed")).booleanValue() ? 1 : 0);
        parcel.writeString((String) E_2.e(mFAgreement, MFAgreement.class, "nextPaymentDateDisplayString"));
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public MFAgreement getParcel() {
        return this.mFAgreement$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new map per call means shared identity only spans agreements written within this one
        // call.
        write(this.mFAgreement$$0, parcel, flags, new ParcelIdentityMap());
    }
}
