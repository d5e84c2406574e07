/*
 * Writes a LocationFinderModule into a Parcel and reads it back field by field in one fixed order,
 * through the module's getters and setters. The static write and read share an identity map, so a
 * module met again in the same parcel travels as its id alone and is read back as the same object.
 * Nullable Boolean, Integer and Long values carry a -1 or 1 marker before any payload, primitive
 * ints and booleans are bare, and the nested LoginSettings goes through its own wrapper. read must
 * take exactly what write put, in the same order, so a field added or moved has to change in both.
 */
package com.albelix.home;

import com.albelix.module.LoginSettings;
import com.albelix.module.LoginSettings$$Parcelable;
import com.albelix.module.Module;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * Wraps a LocationFinderModule for Parcel transport through its getters and setters, in the
 * layout of the other module wrappers (LocationFinderModule$$Parcelable's, less that module's own two
 * fields). facebookTemplate and additionalSettingsId are not written.
 */
public class LocationFinderModule$$Parcelable implements Parcelable, ParcelWrapper {

    /**
     * Android looks this field up by name when unparcelling, so it has to stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<LocationFinderModule$$Parcelable> CREATOR = new Parcelable.Creator<LocationFinderModule$$Parcelable>() {
        @Override
        public LocationFinderModule$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh map per top-level read mirrors writeToParcel, so ids from separate parcels
            // never mix.
            return new LocationFinderModule$$Parcelable(read(parcel, new ParcelIdentityMap()));
        }

        @Override
        public LocationFinderModule$$Parcelable[] newArray(int size) {
            return new LocationFinderModule$$Parcelable[size];
        }
    };

    private LocationFinderModule locationFinderModule;

    /**
     * Keeps the reference as given; its fields are read only when writeToParcel runs, so they are
     * written as they stand at that moment.
     */
    public LocationFinderModule$$Parcelable(LocationFinderModule locationFinderModule$$2) {
        locationFinderModule = locationFinderModule$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // Each top-level write gets its own identity map, so repeats are collapsed only inside
        // this parcel.
        ParcelIdentityMap identityMap$$0 = new ParcelIdentityMap();
        // The same flags are passed down to nested writes such as LoginSettings.
        write(locationFinderModule, parcel$$2, flags, identityMap$$0);
    }

    public static void write(LocationFinderModule locationFinderModule$$1, Parcel parcel$$3, int flags, ParcelIdentityMap identityMap$$1) {
        // An instance already seen is written as its id alone. Otherwise the reserved id is
        // followed by every field.
        int identity$$0 = identityMap$$1.getId(locationFinderModule$$1);
        // getId gives -1 for an instance this map has not yet written; any other value is the id
        // that read uses to return the earlier instance.
        if ((identity$$0 != -1)) {
            parcel$$3.writeInt(identity$$0);
        } else {
            int reserved$$0 = identityMap$$1.reserveId(locationFinderModule$$1);
            // This id comes first so read can take it as the instance's identity before any field.
            parcel$$3.writeInt(reserved$$0);
            // Written as a bare int with no null marker.
            int untilMidnightDays0505$$1 = locationFinderModule$$1.getUntilMidnightDays();
            parcel$$3.writeInt(untilMidnightDays0505$$1);

            // Nullable Boolean layout: null is [-1], true is [1, 1] and false is [1, 0].
            if ((locationFinderModule$$1.isLicenceCheckEnabled() == null)) {
                // Null is a lone -1 with no payload, so read takes one int for null and two for a
                // value.
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                // The cast unboxes the Boolean, which the check above showed is not null.
                boolean licenceCheckEnabled0513$$1 = (boolean) locationFinderModule$$1.isLicenceCheckEnabled();
                parcel$$3.writeInt((licenceCheckEnabled0513$$1 ? 1 : 0));
            }
            if ((locationFinderModule$$1.getShowActivityDensity() == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                boolean showActivityDensity$$1 = (boolean) locationFinderModule$$1.getShowActivityDensity();
                parcel$$3.writeInt((showActivityDensity$$1 ? 1 : 0));
            }
            // Strings carry no marker; Parcel's writeString and readString keep null as null.
            String linkedMember0516$$1 = locationFinderModule$$1.getLinkedMember();
            parcel$$3.writeString(linkedMember0516$$1);
            // clubId uses the same marker with an int payload: 3 is [1, 3].
            if ((locationFinderModule$$1.getClubId() == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                int clubId0518$$1 = (int) locationFinderModule$$1.getClubId();
                parcel$$3.writeInt(clubId0518$$1);
            }
            String helpUrl0522$$1 = locationFinderModule$$1.getHelpUrl();
            parcel$$3.writeString(helpUrl0522$$1);
            // A primitive boolean, so it is a bare 1 or 0 with no null marker.
            boolean modulePartOfApp0525$$1 = locationFinderModule$$1.isModulePartOfApp();
            parcel$$3.writeInt((modulePartOfApp0525$$1 ? 1 : 0));
            String filters0527$$1 = locationFinderModule$$1.getFilters();
            parcel$$3.writeString(filters0527$$1);
            Module.ModuleType type0529$$1 = locationFinderModule$$1.getType();
            // Stored by constant name, and a null type as a null string; read turns the name back
            // with Enum.valueOf.
            parcel$$3.writeString((type0529$$1 == null ? null : type0529$$1.name()));

            if ((locationFinderModule$$1.getHidePriceIfZero() == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                boolean hidePriceIfZero0530$$1 = (boolean) locationFinderModule$$1.getHidePriceIfZero();
                parcel$$3.writeInt((hidePriceIfZero0530$$1 ? 1 : 0));
            }
            String param10531$$1 = locationFinderModule$$1.getParam1();
            parcel$$3.writeString(param10531$$1);
            // srcType and identityProviderId are taken as ints and written with no null marker.
            int srcType0532$$1 = locationFinderModule$$1.getSrcType();
            parcel$$3.writeInt(srcType0532$$1);
            int identityProviderId0534$$1 = locationFinderModule$$1.getIdentityProviderId();
            parcel$$3.writeInt(identityProviderId0534$$1);

            if ((locationFinderModule$$1.getShowWaitListDetail() == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                boolean showWaitListDetail0537$$1 = (boolean) locationFinderModule$$1.getShowWaitListDetail();
                parcel$$3.writeInt((showWaitListDetail0537$$1 ? 1 : 0));
            }
            String name0540$$1 = locationFinderModule$$1.getName();
            parcel$$3.writeString(name0540$$1);
            LoginSettings loginSettings0541$$1 = locationFinderModule$$1.getLoginSettings();
            // The nested settings share this parcel's identity map, and read passes its own map at
            // the same place, keeping both sides in step.
            LoginSettings$$Parcelable.write(loginSettings0541$$1, parcel$$3, flags, identityMap$$1);
            String layoutType0543$$1 = locationFinderModule$$1.getLayoutType();
            parcel$$3.writeString(layoutType0543$$1);

            // id is the last field written: null is [-1], otherwise [1] followed by the long.
            if ((locationFinderModule$$1.getId() == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                // Written with writeLong, so read must use readLong at this point, not readInt.
                long id0544$$1 = (long) locationFinderModule$$1.getId();
                parcel$$3.writeLong(id0544$$1);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LocationFinderModule getParcel() {
        // Returns the wrapped module, the same object given to the constructor or returned by
        // read.
        return locationFinderModule;
    }

    public static LocationFinderModule read(Parcel parcel$$4, ParcelIdentityMap identityMap$$3) {
        // The leading int is the identity. A completed id returns the existing instance and reads
        // nothing more.
        int identity$$1 = parcel$$4.readInt();
        if (identityMap$$3.containsId(identity$$1)) {
            // An id still under construction means a cycle, so reading stops with
            // ParcelLoopException.
            if (identityMap$$3.isInProgress(identity$$1)) {
                // Thrown before any field is read, so the parcel position is left just after the
                // id.
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                // A completed id returns the object built earlier in this parcel; the cast holds
                // as long as that id was bound by this class's read.
                return (LocationFinderModule) identityMap$$3.instances.get(identity$$1);
            }
        } else {
            // The empty instance is registered before fields are read. The parcel's own id is
            // bound only at the end.
            int rootId$$0 = identityMap$$3.reserveId(ParcelIdentityMap.NEW_ID);
            LocationFinderModule locationFinderModule$$2;
            // Built with the no-argument constructor, so each field keeps that constructor's
            // default until its setter runs below.
            locationFinderModule$$2 = new LocationFinderModule();
            identityMap$$3.put(rootId$$0, locationFinderModule$$2);
            int untilMidnightDays0505$$0;
            untilMidnightDays0505$$0 = parcel$$4.readInt();
            locationFinderModule$$2.setUntilMidnightDays(untilMidnightDays0505$$0);

            // licenceCheckEnabled is read before showActivityDensity, matching write. Swapping the
            // two would exchange their values.
            int parcelledLicenceCheckEnabled0513$$1 = parcel$$4.readInt();
            java.lang.Boolean licenceCheckEnabled0513$$1;
            // Any negative marker means null; otherwise the next int decides, 1 giving true, so
            // [1, 0] reads as false.
            licenceCheckEnabled0513$$1 = (parcelledLicenceCheckEnabled0513$$1 < 0 ? null : (parcel$$4.readInt() == 1));
            locationFinderModule$$2.setLicenceCheckEnabled((Boolean) licenceCheckEnabled0513$$1);

            int parcelledShowActivityDensity0506$$1 = parcel$$4.readInt();
            java.lang.Boolean showActivityDensity0506$$1;
            showActivityDensity0506$$1 = (parcelledShowActivityDensity0506$$1 < 0 ? null : (parcel$$4.readInt() == 1));
            locationFinderModule$$2.setShowActivityDensity((Boolean) showActivityDensity0506$$1);

            String linkedMember0516$$0;
            linkedMember0516$$0 = parcel$$4.readString();
            locationFinderModule$$2.setLinkedMember(linkedMember0516$$0);

            int parcelledClubId0538$$1 = parcel$$4.readInt();
            java.lang.Integer clubId0538$$1;
            // Example: [-1] reads as a null clubId and [1, 3] as 3, taking one int or two.
            clubId0538$$1 = (parcelledClubId0538$$1 < 0 ? null : parcel$$4.readInt());
            locationFinderModule$$2.setClubId((Integer) clubId0538$$1);

            String helpUrl0522$$0;
            helpUrl0522$$0 = parcel$$4.readString();
            locationFinderModule$$2.setHelpUrl(helpUrl0522$$0);

            boolean modulePartOfApp0525$$0;
            // Only 1 reads as true; write puts 1 or 0 here.
            modulePartOfApp0525$$0 = (parcel$$4.readInt() == 1);
            locationFinderModule$$2.setModulePartOfApp(modulePartOfApp0525$$0);

            String filters0527$$0;
            filters0527$$0 = parcel$$4.readString();
            locationFinderModule$$2.setFilters(filters0527$$0);

            String type0529$$0;
            type0529$$0 = parcel$$4.readString();
            // Enum.valueOf throws IllegalArgumentException if the stored name matches no
            // ModuleType constant.
            Module.ModuleType type0529$$1 = (type0529$$0) == null ? null : Enum.valueOf(Module.ModuleType.class, type0529$$0);

            locationFinderModule$$2.setType((Module.ModuleType) type0529$$1);

            int parcelledHidePriceIfZero0539$$1 = parcel$$4.readInt();
            java.lang.Boolean hidePriceIfZero0539$$1;
            // hidePriceIfZero uses the same marker, so [1, 1] reads as true.
            hidePriceIfZero0539$$1 = (parcelledHidePriceIfZero0539$$1 < 0 ? null : (parcel$$4.readInt() == 1));
            locationFinderModule$$2.setHidePriceIfZero((Boolean) hidePriceIfZero0539$$1);

            String param10531$$0;
            param10531$$0 = parcel$$4.readString();
            locationFinderModule$$2.setParam1(param10531$$0);

            // srcType and identityProviderId come as bare ints, in that order, since write puts
            // them back to back.
            int srcType0532$$0;
            srcType0532$$0 = parcel$$4.readInt();
            locationFinderModule$$2.setSrcType(srcType0532$$0);

            int identityProviderId0534$$0;
            identityProviderId0534$$0 = parcel$$4.readInt();
            locationFinderModule$$2.setIdentityProviderId(identityProviderId0534$$0);

            int parcelledShowWaitListDetail0540$$1 = parcel$$4.readInt();
            java.lang.Boolean showWaitListDetail0540$$1;
            showWaitListDetail0540$$1 = (parcelledShowWaitListDetail0540$$1 < 0 ? null : (parcel$$4.readInt() == 1));
            locationFinderModule$$2.setShowWaitListDetail((Boolean) showWaitListDetail0540$$1);

            String name0540$$0;
            name0540$$0 = parcel$$4.readString();
            locationFinderModule$$2.setName(name0540$$0);

            // Read through LoginSettings' own wrapper with the shared map, at the same place write
            // put it.
            LoginSettings loginSettings0541$$0 = LoginSettings$$Parcelable.read(parcel$$4, identityMap$$3);
            locationFinderModule$$2.setLoginSettings(loginSettings0541$$0);

            // layoutType comes after the nested settings, so the settings read must take exactly
            // what their write produced or every later field shifts.
            String layoutType0543$$0;
            layoutType0543$$0 = parcel$$4.readString();
            locationFinderModule$$2.setLayoutType(layoutType0543$$0);

            int parcelledId0548$$1 = parcel$$4.readInt();
            java.lang.Long id0548$$1;
            // readLong pairs with writeLong after a non-negative marker.
            id0548$$1 = (parcelledId0548$$1 < 0 ? null : parcel$$4.readLong());
            locationFinderModule$$2.setId((Long) id0548$$1);

            // Bound only once every field is set, so later references in the same parcel return
            // this instance.
            identityMap$$3.put(identity$$1, locationFinderModule$$2);
            // A later reference to this module in the same parcel is just this id and gets this
            // instance back.
            return locationFinderModule$$2;
        }
    }
}
