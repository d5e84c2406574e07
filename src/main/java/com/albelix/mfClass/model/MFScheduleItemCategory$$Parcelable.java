/*
 * Carries a MFScheduleItemCategory across a Parcel as an identity number followed by its id and
 * name. write and read share a ParcelIdentityMap, so an instance met twice in one parcel has its
 * fields sent once and is afterwards only referred to by identity; writeToParcel and CREATOR each
 * start with a new map for a top-level call.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps a MFScheduleItemCategory for a Parcel; getParcel returns the same wrapped instance.
 */
public class MFScheduleItemCategory$$Parcelable implements Parcelable, ParcelWrapper {

	private MFScheduleItemCategory category;

	public MFScheduleItemCategory$$Parcelable(MFScheduleItemCategory category) {
		this.category = category;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(category, parcel, flags, new ParcelIdentityMap());
	}

	public static void write(MFScheduleItemCategory category, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
		// getKey gives -1 for an instance not yet in the map; any other value means its fields
		// were already written, so only the identity goes out and the reader resolves it to the
		// same object.
		int identity = identityMap.getKey(category);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// The identity that put assigns comes first, then id and name; read expects exactly
			// this order.
			parcel.writeInt(identityMap.put(category));
			parcel.writeString(category.id);
			parcel.writeString(category.name);
		}
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public MFScheduleItemCategory getParcel() {
		return category;
	}

	public static final Parcelable.Creator<MFScheduleItemCategory$$Parcelable> CREATOR = new Parcelable.Creator<MFScheduleItemCategory$$Parcelable>() {
		@Override
		public MFScheduleItemCategory$$Parcelable[] newArray(int size) {
			return new MFScheduleItemCategory$$Parcelable[size];
		}

		@Override
		public MFScheduleItemCategory$$Parcelable createFromParcel(Parcel parcel) {
			return new MFScheduleItemCategory$$Parcelable(read(parcel, new ParcelIdentityMap()));
		}
	};

	/**
	 * Reads the identity, then either returns the known instance or builds a new one from the
	 * fields, in the order write sends them.
	 */
	public static MFScheduleItemCategory read(Parcel parcel, ParcelIdentityMap identityMap) {
		int identity = parcel.readInt();
		// A known identity returns the instance read earlier without reading any fields;
		// isFinished being true throws ParcelLoopException instead.
		if (identityMap.containsKey(identity)) {
			if (identityMap.isFinished(identity)) {
				throw new ParcelLoopException("An instance loop was detected while reading a MFScheduleItemCategory.");
			}
			return (MFScheduleItemCategory) identityMap.values.get(identity);
		}
		// The new object is entered under a reserved identity before its strings are read, and
		// only after both are read is it stored under the identity taken from the parcel.
		int reservation = identityMap.put(ParcelIdentityMap.PLACEHOLDER);
		MFScheduleItemCategory category = new MFScheduleItemCategory();
		identityMap.put(reservation, category);
		category.id = parcel.readString();
		category.name = parcel.readString();
		identityMap.put(identity, category);
		return category;
	}

}
