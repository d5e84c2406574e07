/*
 * Carries an MFBookableItemStatus across an Android Parcel as its msg and name strings and its int
 * id. The static write and read share one ParcelIdentityMap per pass, and writeToParcel and
 * createFromParcel each start a new map. The first sight of an instance writes its identity number
 * and fields, while a later sight writes the number alone.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

public class MFBookableItemStatus$$Parcelable implements Parcelable, ParcelWrapper {

	private MFBookableItemStatus mFBookableItemStatus;

	public MFBookableItemStatus$$Parcelable(MFBookableItemStatus status) {
		mFBookableItemStatus = status;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(mFBookableItemStatus, parcel, flags, new ParcelIdentityMap());
	}

	public static void write(MFBookableItemStatus status, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
		int identity = identityMap.getKey(status);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(status));
			parcel.writeString(status.msg);
			parcel.writeString(status.name);
			// id is a primitive int, so it goes out with writeInt and no null marker, unlike the
			// two strings before it.
			parcel.writeInt(status.id);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.albelix.mfClass.model.MFBookableItemStatus getParcel() {
		return mFBookableItemStatus;
	}

	public static final Parcelable.Creator<MFBookableItemStatus$$Parcelable> CREATOR = new Parcelable.Creator<MFBookableItemStatus$$Parcelable>() {
		@Override
		public MFBookableItemStatus$$Parcelable[] newArray(int size) {
			return new MFBookableItemStatus$$Parcelable[size];
		}

		@Override
		public MFBookableItemStatus$$Parcelable createFromParcel(Parcel parcel) {
			return new MFBookableItemStatus$$Parcelable(read(parcel, new ParcelIdentityMap()));
		}
	};

	public static MFBookableItemStatus read(Parcel parcel, ParcelIdentityMap identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isFinished(identity)) {
				throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (MFBookableItemStatus) identityMap.values.get(identity);
		}
		// reserve an identity while the instance is being built
		int reservation = identityMap.put(ParcelIdentityMap.PLACEHOLDER);
		MFBookableItemStatus status = new MFBookableItemStatus();
		identityMap.put(reservation, status);
		status.msg = parcel.readString();
		status.name = parcel.readString();
		// read consumes msg, name and id in the order write produced them; swapping either side
		// misaligns every value that follows.
		status.id = parcel.readInt();
		identityMap.put(identity, status);
		return status;
	}

}
