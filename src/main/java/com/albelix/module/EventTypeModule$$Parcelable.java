/*
 * Flattens an EventTypeModule into an Android Parcel and rebuilds it from one, acting as the
 * wrapper whose CREATOR the platform uses. writeToParcel starts write with a fresh
 * ParcelIdentityMap. write records the module in that map, emits its fields (including those
 * reached through E_2.e) and hands the same map to the Template and LoginSettings writers. read
 * consumes the fields in exactly the same order, so a field added to one method must be added at
 * the same position in the other. Nullable values carry a leading int marker, -1 for null.
 */
package com.albelix.module;

import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.eventTypeList.EventListViewMode;
import com.albelix.mfClass.model.ParcelableCreator;
import com.albelix.myfitapplib.model.Template$$Parcelable;

import java.util.ArrayList;

public class EventTypeModule$$Parcelable implements Parcelable, ParcelWrapper {

	/**
	 * The wrapped instance: writeToParcel serializes it and getParcel returns it unchanged.
	 */
	private EventTypeModule eventTypeModule;

	public EventTypeModule$$Parcelable(EventTypeModule eventTypeModule) {
		this.eventTypeModule = eventTypeModule;
	}

	/**
	 * The platform uses this creator to rebuild wrappers from a Parcel; how it does so is set by
	 * ParcelableCreator and the argument passed here.
	 */
	public static final Parcelable.Creator<EventTypeModule$$Parcelable> CREATOR = new ParcelableCreator(15);

	@Override
	public int describeContents() {
		// Zero means the flattened data holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Each top-level write gets its own identity map, so identities are numbered per call.
		write(eventTypeModule, parcel, flags, new ParcelIdentityMap());
	}

	public static void write(EventTypeModule module, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
		int identity = identityMap.getKey(module);
		// A module already in the map, such as one met again through a nested object, is written
		// as its identity int alone, and read returns the earlier instance for it.
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// On first sight, add assigns the identity written here, and all the fields follow it.
			parcel.writeInt(identityMap.add(module));
			parcel.writeString(module.timezone);
			EventListViewMode eventListViewMode = module.defaultLayout;
			// Enums travel by name(), null stays null, and read turns the name back into a
			// constant with Enum.valueOf.
			parcel.writeString(eventListViewMode == null ? null : module.defaultLayout.name());
			parcel.writeString((String) E_2.e(module, EventTypeModule.class, "filters"));
			// A null list is written as -1; otherwise the size comes first, then one name per
			// entry, so two options write 2 followed by two strings.
			if (module.supportedLayoutOptions == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(module.supportedLayoutOptions.size());
				for (EventListViewMode layoutOption : module.supportedLayoutOptions) {
					parcel.writeString(layoutOption == null ? null : layoutOption.name());
				}
			}
			parcel.writeInt((Integer) E_2.e(module, Module.class, "untilMidnightDays"));
			// A nullable Boolean is -1 for null, otherwise 1 followed by 1 for true or 0 for
			// false, so true writes the pair 1, 1.
			if (E_2.e(module, Module.class, "showActivityDensity") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(((Boolean) E_2.e(module, Module.class, "showActivityDensity")).booleanValue() ? 1 : 0);
			}
			if (E_2.e(module, Module.class, "licenceCheckEnabled") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(((Boolean) E_2.e(module, Module.class, "licenceCheckEnabled")).booleanValue() ? 1 : 0);
			}
			parcel.writeString((String) E_2.e(module, Module.class, "linkedMember"));
			// The Integer club id uses the same marker: 42 writes 1 then 42, while null writes
			// only -1.
			if (module.clubId == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(module.clubId);
			}
			parcel.writeString((String) E_2.e(module, Module.class, "helpUrl"));
			// Nested objects share identityMap, so a template referenced elsewhere in the graph is
			// written in full only once.
			Template$$Parcelable.write(module.facebookTemplate, parcel, flags, identityMap);
			parcel.writeInt(module.modulePartOfApp ? 1 : 0);
			parcel.writeString((String) E_2.e(module, Module.class, "filters"));
			Module.ModuleType moduleType = module.type;
			parcel.writeString(moduleType != null ? module.type.name() : null);
			if (E_2.e(module, Module.class, "hidePriceIfZero") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(((Boolean) E_2.e(module, Module.class, "hidePriceIfZero")).booleanValue() ? 1 : 0);
			}
			parcel.writeString(module.param1);
			parcel.writeInt((Integer) E_2.e(module, Module.class, "srcType"));
			parcel.writeInt((Integer) E_2.e(module, Module.class, "identityProviderId"));
			if (E_2.e(module, Module.class, "showWaitListDetail") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(((Boolean) E_2.e(module, Module.class, "showWaitListDetail")).booleanValue() ? 1 : 0);
			}
			parcel.writeString(module.name);
			LoginSettings$$Parcelable.write((LoginSettings) E_2.e(module, Module.class, "loginSettings"), parcel, flags, identityMap);
			parcel.writeString(module.layoutType);
			if (module.id == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				// The id goes out with writeLong after its marker, so read must use readLong at
				// this position.
				parcel.writeLong(module.id);
			}
			parcel.writeString(module.additionalSettingsId);
		}
	}

	@Override
	public EventTypeModule getParcel() {
		return eventTypeModule;
	}

	public static EventTypeModule read(Parcel parcel, ParcelIdentityMap identityMap) {
		int key = parcel.readInt();
		// A known key means either an instance still being read, which is reserved and signals a
		// reference loop, or a finished one, which is returned as is.
		if(identityMap.containsKey(key)) {
			if(identityMap.isReserved(key)) {
				throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (EventTypeModule) identityMap.entries.get(key);
			}
		} else {
			// Reserve an identity so that nested references can detect instance loops
			int reservedIdentity = identityMap.add(ParcelIdentityMap.RESERVATION);
			EventTypeModule module = new EventTypeModule();
			// Storing the new, still empty module now lets nested reads that refer back to it
			// receive this same instance.
			identityMap.put(reservedIdentity, module);
			module.timezone = parcel.readString();
			String defaultLayoutName = parcel.readString();
			// Enum.valueOf throws IllegalArgumentException if the name is not a constant of
			// EventListViewMode.
			module.defaultLayout = (EventListViewMode) (defaultLayoutName == null ? null : ((EventListViewMode) Enum.valueOf(EventListViewMode.class, defaultLayoutName)));
			E_2.g(EventTypeModule.class, module, "filters", parcel.readString());
			int size = parcel.readInt();
			ArrayList<EventListViewMode> layoutOptions = null;
			// A negative size, as written for a null list, leaves layoutOptions null rather than
			// empty.
			if(size >= 0) {
				layoutOptions = new ArrayList<EventListViewMode>(size);
				for(int pos = 0; pos < size; ++pos) {
					String layoutName = parcel.readString();
					layoutOptions.add((EventListViewMode) (layoutName == null ? null : ((EventListViewMode) Enum.valueOf(EventListViewMode.class, layoutName))));
				}
			}
			module.supportedLayoutOptions = layoutOptions;
			E_2.g(Module.class, module, "untilMidnightDays", parcel.readInt());
			// The first readInt is the marker; a second int is read only when the marker is not
			// negative, and a value of 1 becomes true.
			E_2.g(Module.class, module, "showActivityDensity", parcel.readInt() < 0 ? null : (parcel.readInt() == 1));
			E_2.g(Module.class, module, "licenceCheckEnabled", parcel.readInt() < 0 ? null : (parcel.readInt() == 1));
			E_2.g(Module.class, module, "linkedMember", parcel.readString());
			module.clubId = parcel.readInt() < 0 ? null : parcel.readInt();
			E_2.g(Module.class, module, "helpUrl", parcel.readString());
			module.facebookTemplate = Template$$Parcelable.read(parcel, identityMap);
			module.modulePartOfApp = parcel.readInt() == 1;
			E_2.g(Module.class, module, "filters", parcel.readString());
			String typeName = parcel.readString();
			module.type = (typeName == null ? null : (Module.ModuleType) Enum.valueOf(Module.ModuleType.class, typeName));
			E_2.g(Module.class, module, "hidePriceIfZero", parcel.readInt() < 0 ? null : (parcel.readInt() == 1));
			module.param1 = parcel.readString();
			E_2.g(Module.class, module, "srcType", parcel.readInt());
			E_2.g(Module.class, module, "identityProviderId", parcel.readInt());
			E_2.g(Module.class, module, "showWaitListDetail", parcel.readInt() < 0 ? null : (parcel.readInt() == 1));
			module.name = parcel.readString();
			E_2.g(Module.class, module, "loginSettings", LoginSettings$$Parcelable.read(parcel, identityMap));
			module.layoutType = parcel.readString();
			// The marker is followed by a long, matching the writeLong in write.
			module.id = parcel.readInt() < 0 ? null : parcel.readLong();
			module.additionalSettingsId = parcel.readString();
			// The module is also stored under the key read from the parcel, so later references
			// carrying that key return it.
			identityMap.put(key, module);
			return module;
		}
	}
}
