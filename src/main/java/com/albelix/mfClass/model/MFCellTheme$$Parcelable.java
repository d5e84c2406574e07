/*
 * Carries an MFCellTheme across an Android Parcel as an int backgroundColor, a text string and an
 * int fontColor. Static write and read share a ParcelIdentityMap per pass, started fresh by
 * writeToParcel and createFromParcel. An instance met twice is written in full once and then as
 * its identity number.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

public class MFCellTheme$$Parcelable implements Parcelable, ParcelWrapper {

	private MFCellTheme mFCellTheme;

	public MFCellTheme$$Parcelable(MFCellTheme theme) {
		mFCellTheme = theme;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(mFCellTheme, parcel, flags, new ParcelIdentityMap());
	}

	public static void write(MFCellTheme theme, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
		int identity = identityMap.getKey(theme);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(theme));
			// Both colours are plain ints with no null marker, so every theme puts the same two
			// ints around its text, in the order read expects.
			parcel.writeInt(theme.backgroundColor);
			parcel.writeString(theme.text);
			parcel.writeInt(theme.fontColor);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.albelix.mfClass.model.MFCellTheme getParcel() {
		return mFCellTheme;
	}

	public static final Parcelable.Creator<MFCellTheme$$Parcelable> CREATOR = new Parcelable.Creator<MFCellTheme$$Parcelable>() {
		@Override
		public MFCellTheme$$Parcelable[] newArray(int size) {
			return new MFCellTheme$$Parcelable[size];
		}

		@Override
		public MFCellTheme$$Parcelable createFromParcel(Parcel parcel) {
			return new MFCellTheme$$Parcelable(read(parcel, new ParcelIdentityMap()));
		}
	};

	public static MFCellTheme read(Parcel parcel, ParcelIdentityMap identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isFinished(identity)) {
				throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			// A known identity returns the stored theme without reading fields, since nothing more
			// was written for it.
			return (MFCellTheme) identityMap.values.get(identity);
		}
		// reserve an identity while the instance is being built
		int reservation = identityMap.put(ParcelIdentityMap.PLACEHOLDER);
		// The empty theme is registered under the reserved slot before its fields are filled.
		MFCellTheme theme = new MFCellTheme();
		identityMap.put(reservation, theme);
		theme.backgroundColor = parcel.readInt();
		theme.text = parcel.readString();
		theme.fontColor = parcel.readInt();
		identityMap.put(identity, theme);
		return theme;
	}

}
