/*
 * Turns a TelephoneModule into an Android Parcel and back, one field at a time in a fixed order.
 * `write` and `read` must visit the fields in exactly the same sequence, because the parcel
 * carries no field names. A ParcelIdentityMap is shared through the whole pass, including the
 * nested Template and LoginSettings steps, so each object is written once and later references
 * become its integer id. `writeToParcel` starts a fresh map for each top-level write, and
 * `CREATOR` is the hook Android uses to rebuild the wrapper. Fields declared on Module are read
 * and written through `E_2` calls; the TelephoneModule-level fields are accessed directly.
 */
package com.albelix.module;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.mfClass.model.ParcelableCreator;
import com.albelix.myfitapplib.model.Template$$Parcelable;

public class TelephoneModule$$Parcelable implements Parcelable, ParcelWrapper<com.albelix.module.TelephoneModule> {

    /**
     * The module handed back by getParcel and serialized by writeToParcel.
     */
    private com.albelix.module.TelephoneModule wrappedModule;

    public TelephoneModule$$Parcelable(com.albelix.module.TelephoneModule wrappedModule) {
        this.wrappedModule = wrappedModule;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper when unparcelling.
     */
    public static final Parcelable.Creator<com.albelix.module.TelephoneModule$$Parcelable> CREATOR = new ParcelableCreator(29);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write gets its own identity map, so shared references are only collapsed
        // to ids within this one call.
        write(wrappedModule, parcel, flags, new ParcelIdentityMap());
    }

    /**
     * Rebuilds a module from the parcel, reading fields in the order write produced them; the
     * identity map is shared with nested reads so repeated references resolve to one instance.
     */
    public static com.albelix.module.TelephoneModule read(Parcel parcel, ParcelIdentityMap identityMap) {
        int identity = parcel.readInt();
        // An id already in the map means this module was read earlier in the same pass, so the
        // existing instance is returned instead of consuming any more field data.
        if (identityMap.containsKey(identity)) {
            // A slot still holding the reservation marker means the object is being referenced
            // while it is still being built, so deserialization stops with ParcelLoopException.
            if (identityMap.isReserved(identity)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.albelix.module.TelephoneModule) identityMap.values.get(identity);
        }
        // Reserve an id before the instance exists so nested references can resolve to it
        int reservation = identityMap.put(ParcelIdentityMap.RESERVATION);
        com.albelix.module.TelephoneModule module$$Type = new com.albelix.module.TelephoneModule();
        // The new instance replaces the reservation straight away, so a nested read that points
        // back to this module gets the real object rather than the marker.
        identityMap.set(reservation, module$$Type);
        module$$Type.telephoneNumber = parcel.readString();
        E_2.g(com.albelix.module.Module.class, module$$Type, "untilMidnightDays", parcel.readInt());
        // Nullable Booleans take one or two ints: a negative marker means null with no second int;
        // otherwise the next int is 1 for true. For example, -1 gives null, while 1 followed by 0
        // gives false.
        E_2.g(com.albelix.module.Module.class, module$$Type, "showActivityDensity", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        E_2.g(com.albelix.module.Module.class, module$$Type, "licenceCheckEnabled", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        E_2.g(com.albelix.module.Module.class, module$$Type, "linkedMember", parcel.readString());
        module$$Type.clubId = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        E_2.g(com.albelix.module.Module.class, module$$Type, "helpUrl", parcel.readString());
        // The nested Template is read with the same identity map, so a template shared by several
        // modules becomes one object.
        module$$Type.facebookTemplate = Template$$Parcelable.read(parcel, identityMap);
        module$$Type.modulePartOfApp = parcel.readInt() == 1;
        E_2.g(com.albelix.module.Module.class, module$$Type, "filters", parcel.readString());
        String typeName = parcel.readString();
        // The enum travels by constant name; a name with no matching constant makes Enum.valueOf
        // throw, so renaming a constant breaks reading older parcels.
        module$$Type.type = typeName == null ? null : Enum.valueOf(com.albelix.module.Module.ModuleType.class, typeName);
        E_2.g(com.albelix.module.Module.class, module$$Type, "hidePriceIfZero", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        module$$Type.param1 = parcel.readString();
        E_2.g(com.albelix.module.Module.class, module$$Type, "srcType", parcel.readInt());
        E_2.g(com.albelix.module.Module.class, module$$Type, "identityProviderId", parcel.readInt());
        E_2.g(com.albelix.module.Module.class, module$$Type, "showWaitListDetail", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        module$$Type.name = parcel.readString();
        E_2.g(com.albelix.module.Module.class, module$$Type, "loginSettings", LoginSettings$$Parcelable.read(parcel, identityMap));
        module$$Type.layoutType = parcel.readString();
        // The id has an int presence marker followed by a long, e.g. 1 then 42L gives 42, and -1
        // alone gives null.
        module$$Type.id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        module$$Type.additionalSettingsId = parcel.readString();
        // Also records the instance under the id that was written to the parcel, so later
        // references carrying that id resolve here.
        identityMap.set(identity, module$$Type);
        return module$$Type;
    }

    /**
     * Writes either just an id for an already-written module, or a fresh id followed by every
     * field in the exact order read expects.
     */
    public static void write(com.albelix.module.TelephoneModule module$$Type, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        int identity = identityMap.getKey(module$$Type);
        // A repeat reference writes only the id; read finds it in its map and skips field parsing.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the module and returns its new id, which goes first so read can key
            // the instance by it.
            parcel.writeInt(identityMap.put(module$$Type));
            parcel.writeString(module$$Type.telephoneNumber);
            parcel.writeInt((Integer) E_2.e(module$$Type,com.albelix.module.Module.class,"untilMidnightDays"));

            // Null is written as a single -1; otherwise 1 then 0 or 1, matching the two-int
            // decoding in read.
            if (E_2.e(module$$Type,com.albelix.module.Module.class,"showActivityDensity") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean) E_2.e(module$$Type,com.albelix.module.Module.class,"showActivityDensity")) ? 1 : 0);
            }

            if (E_2.e(module$$Type,com.albelix.module.Module.class,"licenceCheckEnabled") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean) E_2.e(module$$Type,com.albelix.module.Module.class,"licenceCheckEnabled")) ? 1 : 0);
            }

            parcel.writeString((String) E_2.e(module$$Type,com.albelix.module.Module.class,"linkedMember"));

            if (module$$Type.clubId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(module$$Type.clubId);
            }
            parcel.writeString((String) E_2.e(module$$Type,com.albelix.module.Module.class,"helpUrl"));

            // Template shares this identity map, so the same template object reached twice is
            // written once.
            Template$$Parcelable.write(module$$Type.facebookTemplate, parcel, flags, identityMap);

            parcel.writeInt(module$$Type.modulePartOfApp ? 1 : 0);
            parcel.writeString((String) E_2.e(module$$Type,com.albelix.module.Module.class,"filters"));
            // Writes the enum constant's name, or a null string when no type is set.
            parcel.writeString(module$$Type.type == null ? null : module$$Type.type.name());

            if (E_2.e(module$$Type,com.albelix.module.Module.class,"hidePriceIfZero") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean) E_2.e(module$$Type,com.albelix.module.Module.class,"hidePriceIfZero")) ? 1 : 0);
            }
            parcel.writeString(module$$Type.param1);
            parcel.writeInt((Integer) E_2.e(module$$Type,com.albelix.module.Module.class,"srcType"));

            parcel.writeInt((Integer) E_2.e(module$$Type,com.albelix.module.Module.class,"identityProviderId"));

            if (E_2.e(module$$Type,com.albelix.module.Module.class,"showWaitListDetail") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean) E_2.e(module$$Type,com.albelix.module.Module.class,"showWaitListDetail")) ? 1 : 0);
            }
            parcel.writeString(module$$Type.name);

            LoginSettings$$Parcelable.write((LoginSettings) E_2.e(module$$Type,com.albelix.module.Module.class,"loginSettings"), parcel, flags, identityMap);

            parcel.writeString(module$$Type.layoutType);

            // The id needs the int marker because a long alone cannot represent null; read
            // consumes the long only after a non-negative marker.
            if (module$$Type.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(module$$Type.id);
            }
            parcel.writeString(module$$Type.additionalSettingsId);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public com.albelix.module.TelephoneModule getParcel() {
        return wrappedModule;
    }
}
