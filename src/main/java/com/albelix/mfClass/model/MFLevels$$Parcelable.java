/*
 * Writes an MFLevels to an Android Parcel as its id and name and reads it back, tracking instances
 * in a ParcelIdentityMap so that an instance met again is written as only its identity number. The
 * static write and read must keep the same field order, and CREATOR rebuilds the wrapper through
 * read.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps a MFLevels for a Parcel; getParcel returns the same wrapped instance.
 */
public class MFLevels$$Parcelable implements Parcelable, ParcelWrapper {

	private MFLevels levels;

	public MFLevels$$Parcelable(MFLevels levels) {
		this.levels = levels;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(levels, parcel, flags, new ParcelIdentityMap());
	}

	public static void write(MFLevels levels, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
		// -1 means this map has not seen the instance yet; otherwise only its number is written
		// and no fields follow.
		int identity = identityMap.getKey(levels);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(levels));
			parcel.writeString(levels.id);
			parcel.writeString(levels.name);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public MFLevels getParcel() {
		return levels;
	}

	public static final Parcelable.Creator<MFLevels$$Parcelable> CREATOR = new Parcelable.Creator<MFLevels$$Parcelable>() {
		@Override
		public MFLevels$$Parcelable[] newArray(int size) {
			return new MFLevels$$Parcelable[size];
		}

		@Override
		public MFLevels$$Parcelable createFromParcel(Parcel parcel) {
			// A fresh map per parcel, matching the fresh map that writeToParcel starts with.
			return new MFLevels$$Parcelable(read(parcel, new ParcelIdentityMap()));
		}
	};

	/**
	 * Reads the identity, then either returns the known instance or builds a new one from the
	 * fields, in the order write sends them.
	 */
	public static MFLevels read(Parcel parcel, ParcelIdentityMap identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isFinished(identity)) {
				throw new ParcelLoopException("An instance loop was detected while reading a MFLevels.");
			}
			return (MFLevels) identityMap.values.get(identity);
		}
		// A slot is reserved and filled with the new instance before its fields are read, then the
		// instance is also stored under the identity taken from the parcel.
		int reservation = identityMap.put(ParcelIdentityMap.PLACEHOLDER);
		MFLevels levels = new MFLevels();
		identityMap.put(reservation, levels);
		levels.id = parcel.readString();
		levels.name = parcel.readString();
		identityMap.put(identity, levels);
		return levels;
	}

}
