/*
 * Wraps an EventScheduleButtonEligibility so it can cross an Android Parcel as its licence and
 * contextId strings. writeToParcel and CREATOR.createFromParcel each start a fresh
 * ParcelIdentityMap and pass it to the static write and read. Other wrappers can call those with a
 * shared map, so an instance met again in the same pass is sent once and afterwards referred to by
 * its identity number. The order in which write emits fields must match the order read takes them
 * back.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

public class EventScheduleButtonEligibility$$Parcelable implements Parcelable, ParcelWrapper {

	private EventScheduleButtonEligibility eventScheduleButtonEligibility;

	public EventScheduleButtonEligibility$$Parcelable(EventScheduleButtonEligibility eligibility) {
		eventScheduleButtonEligibility = eligibility;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(eventScheduleButtonEligibility, parcel, flags, new ParcelIdentityMap());
	}

	public static void write(EventScheduleButtonEligibility eligibility, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
		// getKey gives -1 for an instance not yet in this map, so any other value means it was
		// already written and only its number is sent.
		int identity = identityMap.getKey(eligibility);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// The number put returns goes first; read takes it as its key before the two strings,
			// which follow in this same order.
			parcel.writeInt(identityMap.put(eligibility));
			parcel.writeString(eligibility.licence);
			parcel.writeString(eligibility.contextId);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.albelix.mfClass.model.EventScheduleButtonEligibility getParcel() {
		return eventScheduleButtonEligibility;
	}

	public static final Parcelable.Creator<EventScheduleButtonEligibility$$Parcelable> CREATOR = new Parcelable.Creator<EventScheduleButtonEligibility$$Parcelable>() {
		@Override
		public EventScheduleButtonEligibility$$Parcelable[] newArray(int size) {
			return new EventScheduleButtonEligibility$$Parcelable[size];
		}

		@Override
		public EventScheduleButtonEligibility$$Parcelable createFromParcel(Parcel parcel) {
			return new EventScheduleButtonEligibility$$Parcelable(read(parcel, new ParcelIdentityMap()));
		}
	};

	public static EventScheduleButtonEligibility read(Parcel parcel, ParcelIdentityMap identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isFinished(identity)) {
				throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			// An identity already in the map comes back as the object stored for it, with no
			// fields read, because write sent nothing more for it.
			return (EventScheduleButtonEligibility) identityMap.values.get(identity);
		}
		// reserve an identity while the instance is being built
		int reservation = identityMap.put(ParcelIdentityMap.PLACEHOLDER);
		EventScheduleButtonEligibility eligibility = new EventScheduleButtonEligibility();
		identityMap.put(reservation, eligibility);
		eligibility.licence = parcel.readString();
		eligibility.contextId = parcel.readString();
		identityMap.put(identity, eligibility);
		return eligibility;
	}

}
