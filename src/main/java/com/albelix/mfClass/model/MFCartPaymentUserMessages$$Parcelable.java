/*
 * Carries an MFCartPaymentUserMessages across an Android Parcel as four strings: failureTitle,
 * successTitle, successMessage and failureMessage. The parcel order differs from the field
 * declaration order, and read depends only on matching the order write uses. As in the other
 * wrappers, writeToParcel and createFromParcel each open a new ParcelIdentityMap. An instance
 * already in the map is written and read back as its identity number alone.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

public class MFCartPaymentUserMessages$$Parcelable implements Parcelable, ParcelWrapper {

	private MFCartPaymentUserMessages mFCartPaymentUserMessages;

	public MFCartPaymentUserMessages$$Parcelable(MFCartPaymentUserMessages messages) {
		mFCartPaymentUserMessages = messages;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(mFCartPaymentUserMessages, parcel, flags, new ParcelIdentityMap());
	}

	public static void write(MFCartPaymentUserMessages messages, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
		int identity = identityMap.getKey(messages);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(messages));
			// The order is failure title, success title, success message, failure message, and
			// read assigns them in the same sequence; reordering one side swaps texts silently
			// instead of failing.
			parcel.writeString(messages.failureTitle);
			parcel.writeString(messages.successTitle);
			parcel.writeString(messages.successMessage);
			parcel.writeString(messages.failureMessage);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.albelix.mfClass.model.MFCartPaymentUserMessages getParcel() {
		return mFCartPaymentUserMessages;
	}

	public static final Parcelable.Creator<MFCartPaymentUserMessages$$Parcelable> CREATOR = new Parcelable.Creator<MFCartPaymentUserMessages$$Parcelable>() {
		@Override
		public MFCartPaymentUserMessages$$Parcelable[] newArray(int size) {
			return new MFCartPaymentUserMessages$$Parcelable[size];
		}

		@Override
		public MFCartPaymentUserMessages$$Parcelable createFromParcel(Parcel parcel) {
			return new MFCartPaymentUserMessages$$Parcelable(read(parcel, new ParcelIdentityMap()));
		}
	};

	public static MFCartPaymentUserMessages read(Parcel parcel, ParcelIdentityMap identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isFinished(identity)) {
				throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (MFCartPaymentUserMessages) identityMap.values.get(identity);
		}
		// reserve an identity while the instance is being built
		int reservation = identityMap.put(ParcelIdentityMap.PLACEHOLDER);
		// The no-argument constructor runs first, so the fields briefly hold the default texts
		// from string resources until the parcel strings overwrite all four, including any null
		// that was written.
		MFCartPaymentUserMessages messages = new MFCartPaymentUserMessages();
		identityMap.put(reservation, messages);
		messages.failureTitle = parcel.readString();
		messages.successTitle = parcel.readString();
		messages.successMessage = parcel.readString();
		messages.failureMessage = parcel.readString();
		identityMap.put(identity, messages);
		return messages;
	}

}
