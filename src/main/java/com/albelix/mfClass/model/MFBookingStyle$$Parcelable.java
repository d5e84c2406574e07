/*
 * Carries an MFBookingStyle across an Android Parcel as border, background and text colour strings
 * plus an int font size. It also serves as the nested writer and reader for a badge's style. A
 * shared ParcelIdentityMap lets one style instance be written fully once and referred to by number
 * afterwards.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

public class MFBookingStyle$$Parcelable implements Parcelable, ParcelWrapper {

	private MFBookingStyle mFBookingStyle;

	public MFBookingStyle$$Parcelable(MFBookingStyle style) {
		mFBookingStyle = style;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(mFBookingStyle, parcel, flags, new ParcelIdentityMap());
	}

	public static void write(MFBookingStyle style, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
		// A key of -1 marks a style not yet written in this pass.
		int identity = identityMap.getKey(style);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(style));
			parcel.writeString(style.borderColor);
			parcel.writeString(style.bgColor);
			// fontSize is an int written with writeInt between two colour strings, so read must
			// call readInt at exactly that spot.
			parcel.writeInt(style.fontSize);
			parcel.writeString(style.textColor);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.albelix.mfClass.model.MFBookingStyle getParcel() {
		return mFBookingStyle;
	}

	public static final Parcelable.Creator<MFBookingStyle$$Parcelable> CREATOR = new Parcelable.Creator<MFBookingStyle$$Parcelable>() {
		@Override
		public MFBookingStyle$$Parcelable[] newArray(int size) {
			return new MFBookingStyle$$Parcelable[size];
		}

		@Override
		public MFBookingStyle$$Parcelable createFromParcel(Parcel parcel) {
			return new MFBookingStyle$$Parcelable(read(parcel, new ParcelIdentityMap()));
		}
	};

	public static MFBookingStyle read(Parcel parcel, ParcelIdentityMap identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isFinished(identity)) {
				throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			// A style already registered in this map is returned as the stored object, so badges
			// that shared a style still share it after reading.
			return (MFBookingStyle) identityMap.values.get(identity);
		}
		// reserve an identity while the instance is being built
		int reservation = identityMap.put(ParcelIdentityMap.PLACEHOLDER);
		MFBookingStyle style = new MFBookingStyle();
		identityMap.put(reservation, style);
		style.borderColor = parcel.readString();
		style.bgColor = parcel.readString();
		style.fontSize = parcel.readInt();
		style.textColor = parcel.readString();
		identityMap.put(identity, style);
		return style;
	}

}
