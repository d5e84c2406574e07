/*
 * Moves an MFBookingAvailability through an Android Parcel. Two detail strings are written
 * directly. Five nullable Integer counts (attendees, available, waitlist, waitingListCapacity and
 * capacity) are fetched and stored through E_2 calls keyed by field name, each encoded as a marker
 * int followed, when present, by the value. write and read share a ParcelIdentityMap, so an
 * instance seen again is sent as its identity number only. read must consume values in exactly the
 * order write emits them: waitListInfoInDetail, attendees, available, waitlist, availInfoInDetail,
 * waitingListCapacity, capacity.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

public class MFBookingAvailability$$Parcelable implements Parcelable, ParcelWrapper {

	private MFBookingAvailability mFBookingAvailability;

	public MFBookingAvailability$$Parcelable(MFBookingAvailability availability) {
		mFBookingAvailability = availability;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(mFBookingAvailability, parcel, flags, new ParcelIdentityMap());
	}

	public static void write(MFBookingAvailability availability, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
		int identity = identityMap.getKey(availability);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(availability));
			parcel.writeString(availability.waitListInfoInDetail);
			// A null count is written as the single marker -1; otherwise marker 1 is followed by
			// the int, so a present count takes two ints in the parcel and an absent one takes
			// one.
			if (E_2.e(availability, MFBookingAvailability.class, "attendees") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				// The count is fetched again for the write and unboxed from Integer into writeInt.
				parcel.writeInt(((Integer) E_2.e(availability, MFBookingAvailability.class, "attendees")));
			}
			if (E_2.e(availability, MFBookingAvailability.class, "available") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(((Integer) E_2.e(availability, MFBookingAvailability.class, "available")));
			}
			if (E_2.e(availability, MFBookingAvailability.class, "waitlist") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(((Integer) E_2.e(availability, MFBookingAvailability.class, "waitlist")));
			}
			// availInfoInDetail sits between waitlist and waitingListCapacity, and read has to
			// take it at the same point.
			parcel.writeString(availability.availInfoInDetail);
			if (E_2.e(availability, MFBookingAvailability.class, "waitingListCapacity") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(((Integer) E_2.e(availability, MFBookingAvailability.class, "waitingListCapacity")));
			}
			if (E_2.e(availability, MFBookingAvailability.class, "capacity") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(((Integer) E_2.e(availability, MFBookingAvailability.class, "capacity")));
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.albelix.mfClass.model.MFBookingAvailability getParcel() {
		return mFBookingAvailability;
	}

	public static final Parcelable.Creator<MFBookingAvailability$$Parcelable> CREATOR = new Parcelable.Creator<MFBookingAvailability$$Parcelable>() {
		@Override
		public MFBookingAvailability$$Parcelable[] newArray(int size) {
			return new MFBookingAvailability$$Parcelable[size];
		}

		@Override
		public MFBookingAvailability$$Parcelable createFromParcel(Parcel parcel) {
			return new MFBookingAvailability$$Parcelable(read(parcel, new ParcelIdentityMap()));
		}
	};

	public static MFBookingAvailability read(Parcel parcel, ParcelIdentityMap identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isFinished(identity)) {
				throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (MFBookingAvailability) identityMap.values.get(identity);
		}
		// reserve an identity while the instance is being built
		int reservation = identityMap.put(ParcelIdentityMap.PLACEHOLDER);
		MFBookingAvailability availability = new MFBookingAvailability();
		identityMap.put(reservation, availability);
		availability.waitListInfoInDetail = parcel.readString();
		// The first readInt takes the marker, and only when it is not negative does the second
		// readInt run and supply the count, so -1 yields null without consuming the next value.
		// For example, a marker and value of 1, 12 give 12, while a lone -1 gives null.
		E_2.g(MFBookingAvailability.class, availability, "attendees", (parcel.readInt() < 0
				? null : parcel.readInt()));
		E_2.g(MFBookingAvailability.class, availability, "available", (parcel.readInt() < 0
				? null : parcel.readInt()));
		E_2.g(MFBookingAvailability.class, availability, "waitlist", (parcel.readInt() < 0
				? null : parcel.readInt()));
		availability.availInfoInDetail = parcel.readString();
		E_2.g(MFBookingAvailability.class, availability, "waitingListCapacity", (parcel.readInt() < 0
				? null : parcel.readInt()));
		E_2.g(MFBookingAvailability.class, availability, "capacity", (parcel.readInt() < 0
				? null : parcel.readInt()));
		identityMap.put(identity, availability);
		return availability;
	}

}
