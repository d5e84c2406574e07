/*
 * Passes a MFScheduleItemLeader through a Parcel as an identity followed by its id and name. write
 * and read use a ParcelIdentityMap to send each instance's fields only once per parcel, writing
 * just the identity on later meetings; writeToParcel and createFromParcel each begin with a fresh
 * map.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps a MFScheduleItemLeader for a Parcel; getParcel returns the same wrapped instance.
 */
public class MFScheduleItemLeader$$Parcelable implements Parcelable, ParcelWrapper {

	private MFScheduleItemLeader leader;

	public MFScheduleItemLeader$$Parcelable(MFScheduleItemLeader leader) {
		this.leader = leader;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(leader, parcel, flags, new ParcelIdentityMap());
	}

	public static void write(MFScheduleItemLeader leader, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
		// -1 from getKey marks a leader not yet written in this parcel; any other value is written
		// alone as a back-reference.
		int identity = identityMap.getKey(leader);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// The assigned identity is followed by id and then name, the order read consumes them
			// in.
			parcel.writeInt(identityMap.put(leader));
			parcel.writeString(leader.id);
			parcel.writeString(leader.name);
		}
	}

	@Override
	public int describeContents() {
		// 0 tells Android the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public MFScheduleItemLeader getParcel() {
		return leader;
	}

	public static final Parcelable.Creator<MFScheduleItemLeader$$Parcelable> CREATOR = new Parcelable.Creator<MFScheduleItemLeader$$Parcelable>() {
		@Override
		public MFScheduleItemLeader$$Parcelable[] newArray(int size) {
			return new MFScheduleItemLeader$$Parcelable[size];
		}

		@Override
		public MFScheduleItemLeader$$Parcelable createFromParcel(Parcel parcel) {
			return new MFScheduleItemLeader$$Parcelable(read(parcel, new ParcelIdentityMap()));
		}
	};

	/**
	 * Reads the identity, then either returns the known instance or builds a new one from the
	 * fields, in the order write sends them.
	 */
	public static MFScheduleItemLeader read(Parcel parcel, ParcelIdentityMap identityMap) {
		int identity = parcel.readInt();
		// An identity already in the map stands for a leader read earlier, which is returned as is
		// unless isFinished reports it, which throws ParcelLoopException.
		if (identityMap.containsKey(identity)) {
			if (identityMap.isFinished(identity)) {
				throw new ParcelLoopException("An instance loop was detected while reading a MFScheduleItemLeader.");
			}
			return (MFScheduleItemLeader) identityMap.values.get(identity);
		}
		// The leader is registered under a reserved slot before its fields are read and is stored
		// under the parcel's identity once both strings are in.
		int reservation = identityMap.put(ParcelIdentityMap.PLACEHOLDER);
		MFScheduleItemLeader leader = new MFScheduleItemLeader();
		identityMap.put(reservation, leader);
		leader.id = parcel.readString();
		leader.name = parcel.readString();
		identityMap.put(identity, leader);
		return leader;
	}

}
