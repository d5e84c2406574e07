/*
 * Converts an AgreementsModule to and from an Android Parcel as one ordered run of ints, longs and
 * strings. writeToParcel starts a fresh ParcelIdentityMap and hands off to the static write. write
 * emits an identity id and, for an object not yet seen in that map, every field in one fixed
 * order, passing the nested Template and LoginSettings to their own wrappers with the same map.
 * The static read consumes the same run in the same order and returns either an instance already
 * rebuilt under that id or a new one filled field by field. A change to the field order on one
 * side must be made on the other too, or every later value is read from the wrong slot.
 */
package com.albelix.module;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.mfClass.model.ParcelableCreator;
import com.albelix.myfitapplib.model.Template;
import com.albelix.myfitapplib.model.Template$$Parcelable;

/**
 * Wraps one AgreementsModule so it can go wherever a Parcelable is expected; getParcel hands back
 * the same reference.
 */
public class AgreementsModule$$Parcelable implements Parcelable, ParcelWrapper {

    // shared creator; the index selects this wrapper type
    public static final Parcelable.Creator<com.albelix.module.AgreementsModule$$Parcelable> CREATOR = new ParcelableCreator(9);

    /**
     * The wrapped instance. Its fields are only read when writeToParcel runs, so changes made
     * after wrapping are still parcelled.
     */
    private com.albelix.module.AgreementsModule agreementsModule;

    public AgreementsModule$$Parcelable(com.albelix.module.AgreementsModule agreementsModule$$2) {
        agreementsModule = agreementsModule$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // A new map per top-level call means identity sharing reaches only across objects written
        // during this one writeToParcel, not across separate parcels.
        ParcelIdentityMap identityMap$$0 = new ParcelIdentityMap();
        write(agreementsModule, parcel$$2, flags, identityMap$$0);
    }

    /**
     * Record for an object new to the map: reserved id, allowAgreementCancellation,
     * untilMidnightDays, showActivityDensity, licenceCheckEnabled, linkedMember, clubId, helpUrl,
     * the Template record, modulePartOfApp, filters, type, hidePriceIfZero, param1, srcType,
     * identityProviderId, showWaitListDetail, name, the LoginSettings record, layoutType, id and
     * additionalSettingsId.
     */
    public static void write(com.albelix.module.AgreementsModule agreementsModule$$1, Parcel parcel$$3, int flags, ParcelIdentityMap identityMap$$1) {
        // A result other than -1 means this exact object was already written through the same map,
        // so only its id is emitted and read later resolves it back to the one shared instance.
        int identity$$0 = identityMap$$1.getId(agreementsModule$$1);
        if ((identity$$0 != -1)) {
            parcel$$3.writeInt(identity$$0);
        } else {
            // The id is reserved before any field is written, so a further write of this same
            // object through the map, for example from a nested record, takes the id-only branch
            // above instead of recursing.
            int reserved$$0 = identityMap$$1.reserveId(agreementsModule$$1);
            parcel$$3.writeInt(reserved$$0);
            // A plain boolean always takes one int: 1 for true, 0 for false. read treats anything
            // other than 1 as false.
            boolean allowAgreementCancellation0919$$1 = (boolean) com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, AgreementsModule.class, "allowAgreementCancellation");
            parcel$$3.writeInt((allowAgreementCancellation0919$$1 ? 1 : 0));
            int untilMidnightDays0505$$1 = (int) com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "untilMidnightDays");
            parcel$$3.writeInt(untilMidnightDays0505$$1);

            // Nullable Boolean scheme: -1 alone for null, otherwise a 1 marker followed by 1 or 0.
            // TRUE writes 1,1; FALSE writes 1,0; null writes only -1, so the reader must check the
            // marker before reading a value.
            if ((com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "showActivityDensity") == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                boolean showActivityDensity$$1 = (boolean) com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "showActivityDensity");
                parcel$$3.writeInt((showActivityDensity$$1 ? 1 : 0));
            }
            if ((com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "licenceCheckEnabled") == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                boolean licenceCheckEnabled0513$$1 = (boolean) com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "licenceCheckEnabled");
                parcel$$3.writeInt((licenceCheckEnabled0513$$1 ? 1 : 0));
            }
            // Parcel.writeString accepts null itself, so strings need no marker int in front of
            // them.
            String linkedMember0516$$1 = (String) com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "linkedMember");
            parcel$$3.writeString(linkedMember0516$$1);
            // Nullable Integer: -1 for null, otherwise 1 and then the value, so clubId 42 writes
            // 1, 42. Nullness lives in the marker, not in the value, so a negative clubId such as
            // -5 still round-trips as 1, -5.
            if ((agreementsModule$$1.clubId == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                int clubId0518$$1 = (int) agreementsModule$$1.clubId;
                parcel$$3.writeInt(clubId0518$$1);
            }
            String helpUrl0522$$1 = (String) com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "helpUrl");
            parcel$$3.writeString(helpUrl0522$$1);
            // The nested Template record is written inline at this point, and it gets the same
            // flags and identity map, so its ids come from the same numbering as this record's.
            Template facebookTemplate0523$$1 = (Template) agreementsModule$$1.facebookTemplate;
            Template$$Parcelable.write(facebookTemplate0523$$1, parcel$$3, flags, identityMap$$1);
            boolean modulePartOfApp0525$$1 = (boolean) agreementsModule$$1.modulePartOfApp;
            parcel$$3.writeInt((modulePartOfApp0525$$1 ? 1 : 0));
            String filters0527$$1 = (String) com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "filters");
            parcel$$3.writeString(filters0527$$1);
            // The enum goes out as its constant name, or as a null string when there is no type.
            // read maps it back with Enum.valueOf, so the record depends on constant names, not
            // ordinals.
            Module.ModuleType type0529$$1 = (Module.ModuleType) agreementsModule$$1.type;
            parcel$$3.writeString((type0529$$1 == null ? null : type0529$$1.name()));

            if ((com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "hidePriceIfZero") == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                boolean hidePriceIfZero0530$$1 = (boolean) com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "hidePriceIfZero");
                parcel$$3.writeInt((hidePriceIfZero0530$$1 ? 1 : 0));
            }
            String param10531$$1 = (String) agreementsModule$$1.param1;
            parcel$$3.writeString(param10531$$1);
            // srcType and identityProviderId take a single int each with no null marker, unlike
            // the Boolean flags and clubId, and read restores them as plain ints.
            java.lang.Integer srcType0532$$1 = (Integer) com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "srcType");
            parcel$$3.writeInt(srcType0532$$1);
            java.lang.Integer identityProviderId0534$$1 = (Integer) com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "identityProviderId");
            parcel$$3.writeInt(identityProviderId0534$$1);

            if ((com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "showWaitListDetail") == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                boolean showWaitListDetail0537$$1 = (boolean) com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "showWaitListDetail");
                parcel$$3.writeInt((showWaitListDetail0537$$1 ? 1 : 0));
            }
            String name0540$$1 = (String) agreementsModule$$1.name;
            parcel$$3.writeString(name0540$$1);
            // LoginSettings is written inline through its own wrapper with the same map, just as
            // the Template is above.
            LoginSettings loginSettings0541$$1 = (LoginSettings) com.google.android.gms.internal.play_billing.E_2.e(agreementsModule$$1, Module.class, "loginSettings");
            LoginSettings$$Parcelable.write(loginSettings0541$$1, parcel$$3, flags, identityMap$$1);
            String layoutType0543$$1 = (String) agreementsModule$$1.layoutType;
            parcel$$3.writeString(layoutType0543$$1);

            // The Long id uses the same marker, followed by a 64-bit writeLong. An id of 7 writes
            // 1 then 7L, and read calls readLong only after a non-negative marker.
            if ((agreementsModule$$1.id == null)) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                long id0544$$1 = (long) agreementsModule$$1.id;
                parcel$$3.writeLong(id0544$$1);
            }
            String additionalSettingsId0546$$1 = (String) agreementsModule$$1.additionalSettingsId;
            parcel$$3.writeString(additionalSettingsId0546$$1);
        }
    }

    /**
     * 0 reports that the record holds only plain values and no file descriptors, which is what the
     * Parcelable contract asks this flag to state.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the very instance given to the constructor, not a copy.
     */
    @Override
    public com.albelix.module.AgreementsModule getParcel() {
        return agreementsModule;
    }

    /**
     * Inverse of write. The parcel must be positioned at the first int of a record that write
     * produced, and one identity map must be shared across the whole read so that bare ids
     * resolve.
     */
    public static com.albelix.module.AgreementsModule read(Parcel parcel$$4, ParcelIdentityMap identityMap$$3) {
        int identity$$1 = parcel$$4.readInt();
        // A known id is either a finished instance, which is returned as is so shared references
        // stay shared, or one still marked in progress, which throws ParcelLoopException instead
        // of handing out a partly filled object.
        if (identityMap$$3.containsId(identity$$1)) {
            if (identityMap$$3.isInProgress(identity$$1)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.albelix.module.AgreementsModule) identityMap$$3.instances.get(identity$$1);
            }
        } else {
            // A fresh slot is reserved and the empty instance registered under it before any field
            // is read, so the map holds this object while the nested Template and LoginSettings
            // records below are read.
            int rootId$$0 = identityMap$$3.reserveId(ParcelIdentityMap.NEW_ID);
            com.albelix.module.AgreementsModule agreementsModule$$2;
            agreementsModule$$2 = new com.albelix.module.AgreementsModule();
            identityMap$$3.put(rootId$$0, agreementsModule$$2);

            // Fields are consumed in exactly the order write emitted them. Each readInt or
            // readString advances the parcel, so skipping or reordering one shifts every later
            // value.
            boolean allowAgreementCancellation0919$$2 = (parcel$$4.readInt() == 1);
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.AgreementsModule.class, agreementsModule$$2, "allowAgreementCancellation", allowAgreementCancellation0919$$2);
            int untilMidnightDays0505$$0;
            untilMidnightDays0505$$0 = parcel$$4.readInt();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, agreementsModule$$2, "untilMidnightDays", untilMidnightDays0505$$0);

            // A negative marker means null and no value slot follows. Otherwise the next int
            // decides the flag: only 1 gives true.
            int parcelledShowActivityDensity0506$$1 = parcel$$4.readInt();
            java.lang.Boolean showActivityDensity0506$$1;
            showActivityDensity0506$$1 = (parcelledShowActivityDensity0506$$1 < 0 ? null : (parcel$$4.readInt() == 1));
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, agreementsModule$$2, "showActivityDensity", showActivityDensity0506$$1);

            int parcelledLicenceCheckEnabled0513$$1 = parcel$$4.readInt();
            java.lang.Boolean licenceCheckEnabled0513$$1;
            licenceCheckEnabled0513$$1 = (parcelledLicenceCheckEnabled0513$$1 < 0 ? null : (parcel$$4.readInt() == 1));
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, agreementsModule$$2, "licenceCheckEnabled", licenceCheckEnabled0513$$1);

            String linkedMember0516$$0;
            linkedMember0516$$0 = parcel$$4.readString();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, agreementsModule$$2, "linkedMember", linkedMember0516$$0);

            int parcelledClubId0538$$1 = parcel$$4.readInt();
            java.lang.Integer clubId0538$$1;
            // The value int is read only after a non-negative marker, because write puts nothing
            // after a -1.
            clubId0538$$1 = (parcelledClubId0538$$1 < 0 ? null : parcel$$4.readInt());
            agreementsModule$$2.clubId = clubId0538$$1;

            String helpUrl0522$$0;
            helpUrl0522$$0 = parcel$$4.readString();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, agreementsModule$$2, "helpUrl", helpUrl0522$$0);
            // The nested Template is read with the same map, so a Template that was written as a
            // bare id resolves to the instance built earlier in this parcel.
            Template facebookTemplate0523$$0 = Template$$Parcelable.read(parcel$$4, identityMap$$3);
            agreementsModule$$2.facebookTemplate = facebookTemplate0523$$0;

            boolean modulePartOfApp0525$$0;
            modulePartOfApp0525$$0 = (parcel$$4.readInt() == 1);
            agreementsModule$$2.modulePartOfApp = modulePartOfApp0525$$0;

            String filters0527$$0;
            filters0527$$0 = parcel$$4.readString();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, agreementsModule$$2, "filters", filters0527$$0);
            String type0529$$0;
            type0529$$0 = parcel$$4.readString();
            // A null string gives a null type. Any other text must match a ModuleType constant
            // name, or Enum.valueOf throws IllegalArgumentException.
            Module.ModuleType type0529$$1 = (type0529$$0) == null ? null : Enum.valueOf(Module.ModuleType.class, type0529$$0);

            agreementsModule$$2.type = type0529$$1;

            int parcelledHidePriceIfZero0539$$1 = parcel$$4.readInt();
            java.lang.Boolean hidePriceIfZero0539$$1;
            hidePriceIfZero0539$$1 = (parcelledHidePriceIfZero0539$$1 < 0 ? null : (parcel$$4.readInt() == 1));
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, agreementsModule$$2, "hidePriceIfZero", hidePriceIfZero0539$$1);
            String param10531$$0;
            param10531$$0 = parcel$$4.readString();
            agreementsModule$$2.param1 = param10531$$0;
            int srcType0532$$0;
            srcType0532$$0 = parcel$$4.readInt();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, agreementsModule$$2, "srcType", srcType0532$$0);
            int identityProviderId0534$$0;
            identityProviderId0534$$0 = parcel$$4.readInt();
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, agreementsModule$$2, "identityProviderId", identityProviderId0534$$0);

            int parcelledShowWaitListDetail0540$$1 = parcel$$4.readInt();
            java.lang.Boolean showWaitListDetail0540$$1;
            showWaitListDetail0540$$1 = (parcelledShowWaitListDetail0540$$1 < 0 ? null : (parcel$$4.readInt() == 1));
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, agreementsModule$$2, "showWaitListDetail", showWaitListDetail0540$$1);
            String name0540$$0;
            name0540$$0 = parcel$$4.readString();
            agreementsModule$$2.name = name0540$$0;
            LoginSettings loginSettings0541$$0 = LoginSettings$$Parcelable.read(parcel$$4, identityMap$$3);
            com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, agreementsModule$$2, "loginSettings", loginSettings0541$$0);
            String layoutType0543$$0;
            layoutType0543$$0 = parcel$$4.readString();
            agreementsModule$$2.layoutType = layoutType0543$$0;
            int parcelledId0548$$1 = parcel$$4.readInt();
            java.lang.Long id0548$$1;
            // readLong runs only when the marker is non-negative, which mirrors the
            // marker-then-long pair that write emits for a non-null id.
            id0548$$1 = (parcelledId0548$$1 < 0 ? null : parcel$$4.readLong());
            agreementsModule$$2.id = id0548$$1;

            String additionalSettingsId0546$$0;
            additionalSettingsId0546$$0 = parcel$$4.readString();
            agreementsModule$$2.additionalSettingsId = additionalSettingsId0546$$0;
            // The finished instance is also stored under the id read from the parcel, so a later
            // bare reference to that id within the same parcel returns this object.
            identityMap$$3.put(identity$$1, agreementsModule$$2);
            return agreementsModule$$2;
        }
    }
}
