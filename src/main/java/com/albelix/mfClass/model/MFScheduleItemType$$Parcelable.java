/*
 * Moves a MFScheduleItemType through a Parcel: an identity number, then id and name the first time
 * an instance is seen. A shared ParcelIdentityMap lets later references to the same instance be
 * written as the identity alone; each top-level write and read starts with a new map.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps a MFScheduleItemType for a Parcel; getParcel returns the same wrapped instance.
 */
public class MFScheduleItemType$$Parcelable implements Parcelable, ParcelWrapper {

	private MFScheduleItemType type;

	public MFScheduleItemType$$Parcelable(MFScheduleItemType type) {
		this.type = type;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(type, parcel, flags, new ParcelIdentityMap());
	}

	public static void write(MFScheduleItemType type, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
		// getKey returns -1 when this type has not been written yet; otherwise only its identity
		// is written.
		int identity = identityMap.getKey(type);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// The identity returned by put precedes id and name, which read takes back in the same
			// order.
			parcel.writeInt(identityMap.put(type));
			parcel.writeString(type.id);
			parcel.writeString(type.name);
		}
	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors are in the parcel.
		return 0;
	}

	@Override
	public MFScheduleItemType getParcel() {
		return type;
	}

	public static final Parcelable.Creator<MFScheduleItemType$$Parcelable> CREATOR = new Parcelable.Creator<MFScheduleItemType$$Parcelable>() {
		@Override
		public MFScheduleItemType$$Parcelable[] newArray(int size) {
			return new MFScheduleItemType$$Parcelable[size];
		}

		@Override
		public MFScheduleItemType$$Parcelable createFromParcel(Parcel parcel) {
			return new MFScheduleItemType$$Parcelable(read(parcel, new ParcelIdentityMap()));
		}
	};

	/**
	 * Reads the identity, then either returns the known instance or builds a new one from the
	 * fields, in the order write sends them.
	 */
	public static MFScheduleItemType read(Parcel parcel, ParcelIdentityMap identityMap) {
		int identity = parcel.readInt();
		// A known identity returns the instance built earlier without reading fields; isFinished
		// being true throws ParcelLoopException.
		if (identityMap.containsKey(identity)) {
			if (identityMap.isFinished(identity)) {
				throw new ParcelLoopException("An instance loop was detected while reading a MFScheduleItemType.");
			}
			return (MFScheduleItemType) identityMap.values.get(identity);
		}
		// The type is put under a reserved identity before its strings are read, then stored under
		// the identity read from the parcel.
		int reservation = identityMap.put(ParcelIdentityMap.PLACEHOLDER);
		MFScheduleItemType type = new MFScheduleItemType();
		identityMap.put(reservation, type);
		type.id = parcel.readString();
		type.name = parcel.readString();
		identityMap.put(identity, type);
		return type;
	}

}
