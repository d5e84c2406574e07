/*
 * Sends an MFBookingBadges through an Android Parcel as its nested MFBookingStyle followed by its
 * label string. The style is handled by the static write and read of MFBookingStyle$$Parcelable,
 * using the same ParcelIdentityMap as the badge. A style shared by several badges in one pass is
 * therefore written in full once and then only by identity number, and read hands back that same
 * object for it.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

public class MFBookingBadges$$Parcelable implements Parcelable, ParcelWrapper {

	private MFBookingBadges mFBookingBadges;

	public MFBookingBadges$$Parcelable(MFBookingBadges badges) {
		mFBookingBadges = badges;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(mFBookingBadges, parcel, flags, new ParcelIdentityMap());
	}

	public static void write(MFBookingBadges badges, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
		int identity = identityMap.getKey(badges);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(badges));
			// The style goes before label, and read takes it first too, passing the same map so
			// identity numbers stay consistent across both types.
			MFBookingStyle$$Parcelable.write(badges.style, parcel, flags, identityMap);
			parcel.writeString(badges.label);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.albelix.mfClass.model.MFBookingBadges getParcel() {
		return mFBookingBadges;
	}

	public static final Parcelable.Creator<MFBookingBadges$$Parcelable> CREATOR = new Parcelable.Creator<MFBookingBadges$$Parcelable>() {
		@Override
		public MFBookingBadges$$Parcelable[] newArray(int size) {
			return new MFBookingBadges$$Parcelable[size];
		}

		@Override
		public MFBookingBadges$$Parcelable createFromParcel(Parcel parcel) {
			return new MFBookingBadges$$Parcelable(read(parcel, new ParcelIdentityMap()));
		}
	};

	public static MFBookingBadges read(Parcel parcel, ParcelIdentityMap identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isFinished(identity)) {
				throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (MFBookingBadges) identityMap.values.get(identity);
		}
		// reserve an identity while the instance is being built
		int reservation = identityMap.put(ParcelIdentityMap.PLACEHOLDER);
		MFBookingBadges badges = new MFBookingBadges();
		identityMap.put(reservation, badges);
		// The nested read consumes the style's identity and fields from the same parcel, leaving
		// the position at label.
		badges.style = MFBookingStyle$$Parcelable.read(parcel, identityMap);
		badges.label = parcel.readString();
		identityMap.put(identity, badges);
		return badges;
	}

}
