/*
 * Moves a BLModule across an Android Parcel and back as one ordered run of ints, longs and
 * strings. writeToParcel creates a new ParcelIdentityMap and calls the static write. write emits
 * an identity id and, the first time it meets an object in that map, its fields: first the
 * BLModule-level strings and the button list, then the Module-level values. Each LoginViewButton,
 * the Template and the LoginSettings are written and read through their own wrappers with the same
 * map, so identity ids are shared across the whole tree. read walks the run in the identical
 * order, so the two methods must always change together.
 */
package com.albelix.module;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.login.LoginViewButton;
import com.albelix.login.LoginViewButton$$Parcelable;
import com.albelix.mfClass.model.ParcelableCreator;
import com.albelix.myfitapplib.model.Template;
import com.albelix.myfitapplib.model.Template$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Wraps one BLModule for Parcelable use; getParcel returns the same reference that was passed in.
 */
public class BLModule$$Parcelable implements Parcelable, ParcelWrapper {

    // shared creator; the index selects this wrapper type
    public static final Parcelable.Creator<com.albelix.module.BLModule$$Parcelable> CREATOR = new ParcelableCreator(10);

    /**
     * The wrapped module. It is only read at writeToParcel time, so any edits made after wrapping
     * still end up in the parcel.
     */
    private com.albelix.module.BLModule blModule;

    public BLModule$$Parcelable(com.albelix.module.BLModule bLModule$$2) {
        blModule = bLModule$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // The map lives only for this call, so two separate writeToParcel calls never share
        // identity ids.
        ParcelIdentityMap identityMap$$0 = new ParcelIdentityMap();
        write(blModule, parcel$$2, flags, identityMap$$0);
    }

    /**
     * Record for an object new to the map: reserved id, baseUrl, the buttons list, apiKey,
     * favouriteFilters, the BLModule filters, loginViewTitle, untilMidnightDays,
     * showActivityDensity, licenceCheckEnabled, linkedMember, clubId, helpUrl, the Template
     * record, modulePartOfApp, the Module filters, type, hidePriceIfZero, param1, srcType,
     * identityProviderId, showWaitListDetail, name, the LoginSettings record, layoutType, id and
     * additionalSettingsId.
     */
    public static void write(com.albelix.module.BLModule bLModule$$1, Parcel parcel$$3, int flags, ParcelIdentityMap identityMap$$1) {
        // -1 means this object has not been written through this map yet. Any other value is the
        // id it was given earlier, and writing only that id stops a module reached twice from
        // being duplicated.
        int identity$$0 = identityMap$$1.getId(bLModule$$1);
        if ((identity$$0 != -1)) {
            parcel$$3.writeInt(identity$$0);
        } else {
            // Reserving before the fields are written makes any later write of this same object
            // through the map take the id-only branch.
            int reserved$$0 = identityMap$$1.reserveId(bLModule$$1);
            parcel$$3.writeInt(reserved$$0);
            String baseUrl0909$$1 = (String) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, BLModule.class, "baseUrl");
            parcel$$3.writeString(baseUrl0909$$1);

            // List encoding: -1 for a null list, otherwise the size followed by one
            // LoginViewButton record per element. Two buttons write 2 and then two records; an
            // empty list writes just 0 and reads back as an empty list, not null.
            if ((bLModule$$1.buttons == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(bLModule$$1.buttons.size());
                // The field is declared as an ArrayList, so the cast holds. The iterator runs in
                // list order and read appends in that order, so button order survives the round
                // trip.
                Iterator iterator0914$$1 = ((ArrayList) bLModule$$1.buttons).iterator();
                while (iterator0914$$1.hasNext()) {
                    LoginViewButton loginViewButton0914$$1 = (LoginViewButton) iterator0914$$1.next();
                    // Each element goes through LoginViewButton$$Parcelable with the same flags
                    // and map, so its identity ids come from the same numbering as this record's.
                    LoginViewButton$$Parcelable.write(loginViewButton0914$$1, parcel$$3, flags, identityMap$$1);
                }
            }
            String apiKey0915$$1 = (String) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, BLModule.class, "apiKey");
            parcel$$3.writeString(apiKey0915$$1);
            String favouriteFilters0916$$1 = (String) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, BLModule.class, "favouriteFilters");
            parcel$$3.writeString(favouriteFilters0916$$1);
            // Two separate filters slots are carried. This one is tied to BLModule.class, and a
            // second one, tied to Module.class, comes later. read fills each from its own slot, so
            // the two values are never merged.
            String filters0917$$1 = (String) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, BLModule.class, "filters");
            parcel$$3.writeString(filters0917$$1);
            String loginViewTitle0918$$1 = (String) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, BLModule.class, "loginViewTitle");
            parcel$$3.writeString(loginViewTitle0918$$1);
            // From here on, the values and their order match the Module-level part of the
            // AgreementsModule record, after the leading BLModule-specific section.
            int untilMidnightDays0505$$1 = (int) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "untilMidnightDays");
            parcel$$3.writeInt(untilMidnightDays0505$$1);

            // showActivityDensity is a nullable Boolean. A null value writes only -1; TRUE writes
            // 1,1 and FALSE writes 1,0.
            if ((com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "showActivityDensity") == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                boolean showActivityDensity$$1 = (boolean) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "showActivityDensity");
                parcel$$3.writeInt((showActivityDensity$$1 ? 1 : 0));
            }
            if ((com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "licenceCheckEnabled") == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                boolean licenceCheckEnabled0513$$1 = (boolean) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "licenceCheckEnabled");
                parcel$$3.writeInt((licenceCheckEnabled0513$$1 ? 1 : 0));
            }
            String linkedMember0516$$1 = (String) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "linkedMember");
            parcel$$3.writeString(linkedMember0516$$1);
            // The clubId marker carries nullness. Null writes -1, and 42 writes 1, 42.
            if ((bLModule$$1.clubId == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                int clubId0518$$1 = (int) bLModule$$1.clubId;
                parcel$$3.writeInt(clubId0518$$1);
            }
            String helpUrl0522$$1 = (String) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "helpUrl");
            parcel$$3.writeString(helpUrl0522$$1);
            Template facebookTemplate0523$$1 = (Template) bLModule$$1.facebookTemplate;
            // The Template record goes inline at this position, and it shares flags and the
            // identity map with this record.
            Template$$Parcelable.write(facebookTemplate0523$$1, parcel$$3, flags, identityMap$$1);
            boolean modulePartOfApp0525$$1 = (boolean) bLModule$$1.modulePartOfApp;
            parcel$$3.writeInt((modulePartOfApp0525$$1 ? 1 : 0));
            String filters0527$$1 = (String) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "filters");
            parcel$$3.writeString(filters0527$$1);
            Module.ModuleType type0529$$1 = (Module.ModuleType) bLModule$$1.type;
            // The ModuleType is written by constant name, so renaming a constant changes what read
            // can map back.
            parcel$$3.writeString((type0529$$1 == null ? null : type0529$$1.name()));

            if ((com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "hidePriceIfZero") == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                boolean hidePriceIfZero0530$$1 = (boolean) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "hidePriceIfZero");
                parcel$$3.writeInt((hidePriceIfZero0530$$1 ? 1 : 0));
            }
            String param10531$$1 = (String) bLModule$$1.param1;
            parcel$$3.writeString(param10531$$1);
            java.lang.Integer srcType0532$$1 = (Integer) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "srcType");
            // srcType and identityProviderId are single ints with no null marker in front of them.
            parcel$$3.writeInt(srcType0532$$1);
            java.lang.Integer identityProviderId0534$$1 = (Integer) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "identityProviderId");
            parcel$$3.writeInt(identityProviderId0534$$1);

            if ((com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "showWaitListDetail") == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                boolean showWaitListDetail0537$$1 = (boolean) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "showWaitListDetail");
                parcel$$3.writeInt((showWaitListDetail0537$$1 ? 1 : 0));
            }
            String name0540$$1 = (String) bLModule$$1.name;
            parcel$$3.writeString(name0540$$1);
            LoginSettings loginSettings0541$$1 = (LoginSettings) com.google.android.gms.internal.play_billing.E_2.e(bLModule$$1, Module.class, "loginSettings");
            // LoginSettings is written inline through its own wrapper, again with the shared map.
            LoginSettings$$Parcelable.write(loginSettings0541$$1, parcel$$3, flags, identityMap$$1);
            String layoutType0543$$1 = (String) bLModule$$1.layoutType;
            parcel$$3.writeString(layoutType0543$$1);

            // A nullable Long uses a marker followed by an 8-byte long; null writes -1 alone.
            if ((bLModule$$1.id == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                long id0544$$1 = (long) bLModule$$1.id;
                parcel$$3.writeLong(id0544$$1);
            }
            String additionalSettingsId0546$$1 = (String) bLModule$$1.additionalSettingsId;
            parcel$$3.writeString(additionalSettingsId0546$$1);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the Parcelable content flag
        // is 0.
        return 0;
    }

    @Override
    public com.albelix.module.BLModule getParcel() {
        // Hands back the wrapped instance itself.
        return blModule;
    }

    /**
     * Inverse of write. It expects the parcel at the start of a record from write and one map
     * shared across the whole read, so bare ids resolve to instances built earlier.
     */
    public static com.albelix.module.BLModule read(Parcel parcel$$4, ParcelIdentityMap identityMap$$3) {
        int identity$$1 = parcel$$4.readInt();
        // An id already in the map returns the finished instance, so shared references stay
        // shared. If that instance is still being built, ParcelLoopException is thrown instead.
        if (identityMap$$3.containsId(identity$$1)) {
            if (identityMap$$3.isInProgress(identity$$1)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.albelix.module.BLModule) identityMap$$3.instances.get(identity$$1);
            }
        } else {
            // The empty instance is registered under a fresh slot before any field is read, so it
            // is in the map while the buttons, Template and LoginSettings records are read.
            int rootId$$0 = identityMap$$3.reserveId(ParcelIdentityMap.NEW_ID);
            com.albelix.module.BLModule bLModule$$2;
            bLModule$$2 = new com.albelix.module.BLModule();
            identityMap$$3.put(rootId$$0, bLModule$$2);

            String baseUrl0909$$0;
            baseUrl0909$$0 = parcel$$4.readString();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.BLModule.class, bLModule$$2, "baseUrl", baseUrl0909$$0);
            ArrayList parcelledList0911$$1 = null;

            // A negative size gives a null list, and no element records are read. Otherwise the
            // list is presized to that count, and exactly that many LoginViewButton records are
            // consumed.
            int buttonsSize0914$$1 = parcel$$4.readInt();
            parcelledList0911$$1 = (buttonsSize0914$$1 < 0 ? null : new ArrayList(buttonsSize0914$$1));
            if (null != parcelledList0911$$1) {
                for (int i0911$$1 = 0; (i0911$$1 < buttonsSize0914$$1); i0911$$1++) {
                    parcelledList0911$$1.add(LoginViewButton$$Parcelable.read(parcel$$4, identityMap$$3));
                }
            }
            // The list is assigned as built. A size of 0 yields an empty ArrayList, and a negative
            // size yields null.
            bLModule$$2.buttons = parcelledList0911$$1;

            String apiKey0915$$0;
            apiKey0915$$0 = parcel$$4.readString();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.BLModule.class, bLModule$$2, "apiKey", apiKey0915$$0);
            String favouriteFilters0916$$0;
            favouriteFilters0916$$0 = parcel$$4.readString();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.BLModule.class, bLModule$$2, "favouriteFilters", favouriteFilters0916$$0);
            // This is the first filters slot, the one tied to BLModule.class. It must be read
            // here, before loginViewTitle, to match write.
            String filters0917$$0;
            filters0917$$0 = parcel$$4.readString();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.BLModule.class, bLModule$$2, "filters", filters0917$$0);
            String loginViewTitle0918$$0;
            loginViewTitle0918$$0 = parcel$$4.readString();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.BLModule.class, bLModule$$2, "loginViewTitle", loginViewTitle0918$$0);
            int untilMidnightDays0505$$0;
            untilMidnightDays0505$$0 = parcel$$4.readInt();
            // The Module-level part starts here, in the same order write used after
            // loginViewTitle.
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, bLModule$$2, "untilMidnightDays", untilMidnightDays0505$$0);

            int parcelledShowActivityDensity0506$$1 = parcel$$4.readInt();
            java.lang.Boolean showActivityDensity0506$$1;
            // A negative marker leaves the flag null with no value slot. Otherwise only a
            // following 1 gives true.
            showActivityDensity0506$$1 = (parcelledShowActivityDensity0506$$1 < 0 ? null : (parcel$$4.readInt() == 1));
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, bLModule$$2, "showActivityDensity", showActivityDensity0506$$1);

            int parcelledLicenceCheckEnabled0513$$1 = parcel$$4.readInt();
            java.lang.Boolean licenceCheckEnabled0513$$1;
            licenceCheckEnabled0513$$1 = (parcelledLicenceCheckEnabled0513$$1 < 0 ? null : (parcel$$4.readInt() == 1));
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, bLModule$$2, "licenceCheckEnabled", licenceCheckEnabled0513$$1);

            String linkedMember0516$$0;
            linkedMember0516$$0 = parcel$$4.readString();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, bLModule$$2, "linkedMember", linkedMember0516$$0);

            int parcelledClubId0538$$1 = parcel$$4.readInt();
            java.lang.Integer clubId0538$$1;
            // The value is read only after a non-negative marker, which mirrors write.
            clubId0538$$1 = (parcelledClubId0538$$1 < 0 ? null : parcel$$4.readInt());
            bLModule$$2.clubId = clubId0538$$1;

            String helpUrl0522$$0;
            helpUrl0522$$0 = parcel$$4.readString();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, bLModule$$2, "helpUrl", helpUrl0522$$0);
            // The nested Template is read with the same map, so a bare id written for it resolves
            // to an instance built earlier in this parcel.
            Template facebookTemplate0523$$0 = Template$$Parcelable.read(parcel$$4, identityMap$$3);
            bLModule$$2.facebookTemplate = facebookTemplate0523$$0;

            boolean modulePartOfApp0525$$0;
            modulePartOfApp0525$$0 = (parcel$$4.readInt() == 1);
            bLModule$$2.modulePartOfApp = modulePartOfApp0525$$0;

            // This is the second filters slot, the one tied to Module.class, and it is kept apart
            // from the BLModule one read above.
            String filters0527$$0;
            filters0527$$0 = parcel$$4.readString();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, bLModule$$2, "filters", filters0527$$0);
            String type0529$$0;
            type0529$$0 = parcel$$4.readString();
            // A null name gives a null type. Any other text must match a ModuleType constant, or
            // Enum.valueOf throws IllegalArgumentException.
            Module.ModuleType type0529$$1 = (type0529$$0) == null ? null : Enum.valueOf(Module.ModuleType.class, type0529$$0);

            bLModule$$2.type = type0529$$1;

            int parcelledHidePriceIfZero0539$$1 = parcel$$4.readInt();
            java.lang.Boolean hidePriceIfZero0539$$1;
            hidePriceIfZero0539$$1 = (parcelledHidePriceIfZero0539$$1 < 0 ? null : (parcel$$4.readInt() == 1));
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, bLModule$$2, "hidePriceIfZero", hidePriceIfZero0539$$1);
            String param10531$$0;
            param10531$$0 = parcel$$4.readString();
            bLModule$$2.param1 = param10531$$0;
            int srcType0532$$0;
            srcType0532$$0 = parcel$$4.readInt();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, bLModule$$2, "srcType", srcType0532$$0);
            int identityProviderId0534$$0;
            identityProviderId0534$$0 = parcel$$4.readInt();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, bLModule$$2, "identityProviderId", identityProviderId0534$$0);

            int parcelledShowWaitListDetail0540$$1 = parcel$$4.readInt();
            java.lang.Boolean showWaitListDetail0540$$1;
            showWaitListDetail0540$$1 = (parcelledShowWaitListDetail0540$$1 < 0 ? null : (parcel$$4.readInt() == 1));
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, bLModule$$2, "showWaitListDetail", showWaitListDetail0540$$1);
            String name0540$$0;
            name0540$$0 = parcel$$4.readString();
            bLModule$$2.name = name0540$$0;
            // LoginSettings is read through its own wrapper with the shared map, at the same
            // position where write put it.
            LoginSettings loginSettings0541$$0 = LoginSettings$$Parcelable.read(parcel$$4, identityMap$$3);
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, bLModule$$2, "loginSettings", loginSettings0541$$0);
            String layoutType0543$$0;
            layoutType0543$$0 = parcel$$4.readString();
            bLModule$$2.layoutType = layoutType0543$$0;
            int parcelledId0548$$1 = parcel$$4.readInt();
            java.lang.Long id0548$$1;
            // The 64-bit value is read only when the marker is non-negative.
            id0548$$1 = (parcelledId0548$$1 < 0 ? null : parcel$$4.readLong());
            bLModule$$2.id = id0548$$1;

            String additionalSettingsId0546$$0;
            additionalSettingsId0546$$0 = parcel$$4.readString();
            bLModule$$2.additionalSettingsId = additionalSettingsId0546$$0;
            // The instance is also stored under the id read from the parcel, so later bare
            // references to that id return this object.
            identityMap$$3.put(identity$$1, bLModule$$2);
            return bLModule$$2;
        }
    }
}
