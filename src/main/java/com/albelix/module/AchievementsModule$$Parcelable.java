/*
 * Wraps an AchievementsModule so it can travel through an Android Parcel. write lays out its
 * fields in a fixed order, and read consumes them in that same order to rebuild the object. Both
 * sides share a ParcelIdentityMap that gives each object an int id, so an object reached twice is
 * written once and read back as the same instance. Nested Template and LoginSettings values go
 * through their wrappers' static read and write with the same map, and CREATOR routes platform
 * reads through ParcelableCreator.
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

public class AchievementsModule$$Parcelable implements Parcelable, ParcelWrapper {

    /**
     * Kind 8 selects this wrapper in both ParcelableCreator switches.
     */
    public static final Parcelable.Creator<AchievementsModule$$Parcelable> CREATOR = new ParcelableCreator(8);
    private AchievementsModule achievementsModule$$0;

    public AchievementsModule$$Parcelable(AchievementsModule achievementsModule) {
        this.achievementsModule$$0 = achievementsModule;
    }

    /**
     * The first int is the object's id; when the map already holds a finished instance for it,
     * that instance is returned without consuming any field data, which is how a second reference
     * written as a bare id comes back as the same object.
     */
    public static AchievementsModule read(Parcel parcel, ParcelIdentityMap identityMap) {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity)) {
            // A reserved id means this object is still being built further up the call stack, so a
            // reference to it from one of its own fields cannot be satisfied.
            if(identityMap.isReserved(identity)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AchievementsModule)identityMap.instances.get(identity);
        }
        // Reserve a slot so that self-references during construction are detected
        int reservation = identityMap.register(ParcelIdentityMap.RESERVATION);
        AchievementsModule achievementsModule = new AchievementsModule();
        identityMap.put(reservation, achievementsModule);
        // From here the reads must follow write's order exactly, one value per write call; adding
        // or moving a field on one side alone shifts every later value.
        achievementsModule.achievementId = ((String)parcel.readString());
        achievementsModule.url = ((String)parcel.readString());
        E_2.g(Module.class, achievementsModule, "untilMidnightDays", parcel.readInt());
        // Nullable Booleans use two ints: a marker that is -1 for null and 1 otherwise, then 1 or
        // 0 for the value, so true is stored as 1, 1 and null as a lone -1.
        Boolean showActivityDensity = parcel.readInt() < 0 ? null : ((Boolean)(parcel.readInt() == 1));
        E_2.g(Module.class, achievementsModule, "showActivityDensity", showActivityDensity);
        Boolean licenceCheckEnabled = parcel.readInt() < 0 ? null : ((Boolean)(parcel.readInt() == 1));
        E_2.g(Module.class, achievementsModule, "licenceCheckEnabled", licenceCheckEnabled);
        E_2.g(Module.class, achievementsModule, "linkedMember", ((String)parcel.readString()));
        // Same marker scheme with an int payload: -1 gives null, while 1 followed by 42 gives
        // clubId 42.
        achievementsModule.clubId = parcel.readInt() < 0 ? null : parcel.readInt();
        E_2.g(Module.class, achievementsModule, "helpUrl", ((String)parcel.readString()));
        // Shares identityMap with this read, so a Template referenced elsewhere in the same parcel
        // resolves to one instance.
        achievementsModule.facebookTemplate = Template$$Parcelable.read(parcel, identityMap);
        // Stored as a single 1 or 0 with no null marker.
        achievementsModule.modulePartOfApp = parcel.readInt() == 1;
        E_2.g(Module.class, achievementsModule, "filters", ((String)parcel.readString()));
        String typeName = (String)parcel.readString();
        // Stored by constant name, so renaming a ModuleType constant makes Enum.valueOf throw
        // IllegalArgumentException for data holding the old name; a null string gives a null type.
        achievementsModule.type = typeName == null ? null : ((Module.ModuleType)Enum.valueOf(Module.ModuleType.class, typeName));
        Boolean hidePriceIfZero = parcel.readInt() < 0 ? null : ((Boolean)(parcel.readInt() == 1));
        E_2.g(Module.class, achievementsModule, "hidePriceIfZero", hidePriceIfZero);
        achievementsModule.param1 = ((String)parcel.readString());
        E_2.g(Module.class, achievementsModule, "srcType", parcel.readInt());
        E_2.g(Module.class, achievementsModule, "identityProviderId", parcel.readInt());
        Boolean showWaitListDetail = parcel.readInt() < 0 ? null : ((Boolean)(parcel.readInt() == 1));
        E_2.g(Module.class, achievementsModule, "showWaitListDetail", showWaitListDetail);
        achievementsModule.name = ((String)parcel.readString());
        E_2.g(Module.class, achievementsModule, "loginSettings", LoginSettings$$Parcelable.read(parcel, identityMap));
        achievementsModule.layoutType = ((String)parcel.readString());
        // Uses the null marker followed by a long rather than an int.
        achievementsModule.id = parcel.readInt() >= 0 ? parcel.readLong() : null;
        achievementsModule.additionalSettingsId = ((String)parcel.readString());
        // Registering under the id read at the start lets later references to that id in the same
        // map return this instance.
        identityMap.put(identity, achievementsModule);
        return achievementsModule;
    }

    @Override  // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override  // app.parcel.ParcelWrapper
    public AchievementsModule getParcel() {
        return this.achievementsModule$$0;
    }

    /**
     * An id of -1 from getKey means the object has not yet been written with this map, so it is
     * registered and its new id is written ahead of the fields; otherwise only its existing id is
     * written, at the end.
     */
    public static void write(AchievementsModule achievementsModule, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        int identity = identityMap.getKey(achievementsModule);
        if(identity == -1) {
            parcel.writeInt(identityMap.register(achievementsModule));
            parcel.writeString(achievementsModule.achievementId);
            parcel.writeString(achievementsModule.url);
            parcel.writeInt(((int)(((Integer)E_2.e(achievementsModule, Module.class, "untilMidnightDays")))));
            if(E_2.e(achievementsModule, Module.class, "showActivityDensity") == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean)E_2.e(achievementsModule, Module.class, "showActivityDensity")).booleanValue() ? 1 : 0);
            }
            if(E_2.e(achievementsModule, Module.class, "licenceCheckEnabled") == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean)E_2.e(achievementsModule, Module.class, "licenceCheckEnabled")).booleanValue() ? 1 : 0);
            }
            parcel.writeString(((String)E_2.e(achievementsModule, Module.class, "linkedMember")));
            // Written as -1 for null, or 1 followed by the value, matching the marker test in
            // read.
            if(achievementsModule.clubId == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(achievementsModule.clubId.intValue());
            }
            parcel.writeString(((String)E_2.e(achievementsModule, Module.class, "helpUrl")));
            Template$$Parcelable.write(achievementsModule.facebookTemplate, parcel, flags, identityMap);
            parcel.writeInt(achievementsModule.modulePartOfApp ? 1 : 0);
            parcel.writeString(((String)E_2.e(achievementsModule, Module.class, "filters")));
            Module.ModuleType moduleType = achievementsModule.type;
            // Writes the constant's name, or null, which read turns back into a constant with
            // Enum.valueOf.
            parcel.writeString((moduleType == null ? null : moduleType.name()));
            if(E_2.e(achievementsModule, Module.class, "hidePriceIfZero") == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean)E_2.e(achievementsModule, Module.class, "hidePriceIfZero")).booleanValue() ? 1 : 0);
            }
            parcel.writeString(achievementsModule.param1);
            parcel.writeInt(((int)(((Integer)E_2.e(achievementsModule, Module.class, "srcType")))));
            parcel.writeInt(((int)(((Integer)E_2.e(achievementsModule, Module.class, "identityProviderId")))));
            if(E_2.e(achievementsModule, Module.class, "showWaitListDetail") == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean)E_2.e(achievementsModule, Module.class, "showWaitListDetail")).booleanValue() ? 1 : 0);
            }
            parcel.writeString(achievementsModule.name);
            LoginSettings$$Parcelable.write(((LoginSettings)E_2.e(achievementsModule, Module.class, "loginSettings")), parcel, flags, identityMap);
            parcel.writeString(achievementsModule.layoutType);
            // Writes -1 for a null id, or 1 then the long value.
            if(achievementsModule.id == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeLong(((long)achievementsModule.id));
            }
            parcel.writeString(achievementsModule.additionalSettingsId);
            return;
        }
        parcel.writeInt(identity);
    }

    @Override  // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh map per call means objects are deduplicated only within one writeToParcel,
        // matching the fresh map createFromParcel gives read.
        AchievementsModule$$Parcelable.write(this.achievementsModule$$0, parcel, flags, new ParcelIdentityMap());
    }
}
