/*
 * Flattens a Module into an Android Parcel and rebuilds it, writing each field in a fixed order
 * that read consumes in exactly the same order. Both directions pass one ParcelIdentityMap through
 * the nested Template and LoginSettings writers and readers. A module already written in this
 * parcel is therefore sent again as just its integer key. writeToParcel starts a fresh map for
 * each top-level write, while the static write and read let an enclosing wrapper share its map.
 * Nullable Boolean, Integer and Long fields carry a presence marker before their value.
 */
package com.albelix.module;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import errors.ParcelException;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.mfClass.model.ParcelableCreator;
import com.albelix.myfitapplib.model.Template;
import com.albelix.myfitapplib.model.Template$$Parcelable;

// Parcelable wrapper that writes and reads a Module field by field
public class Module$$Parcelable implements Parcelable, ParcelWrapper {
    /**
     * The wrapped instance: writeToParcel serializes it and getParcel hands it back unchanged.
     */
    private Module module;

    public final static Creator<Module$$Parcelable> CREATOR = new ParcelableCreator(22);

    public Module$$Parcelable(Module module) {
        this.module = module;
    }

    @Override
    public Module getParcel() {
        return module;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new identity map per call means key back-references only span objects inside this one
        // parcel.
        write(module, parcel, flags, new ParcelIdentityMap());
    }

    public static void write(Module module, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        // A key other than -1 means this module was already written earlier in this parcel, so
        // only that key goes out and its fields are not repeated.
        int id = identityMap.getKey(module);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            // On first occurrence the module is registered and its new key is written ahead of the
            // fields, so read can tell a back-reference from a full record by that same leading
            // int.
            parcel.writeInt(identityMap.add(module));
            // From here on the field order is the wire format. Adding, removing or reordering a
            // field here without the same change in read misaligns every later value.
            parcel.writeInt((Integer) E_2.e(module, Module.class, "untilMidnightDays"));

            // Nullable Boolean layout: -1 alone for null, otherwise 1 followed by 1 or 0. A true
            // value therefore takes two ints (1, 1) and null takes one (-1).
            if(E_2.e(module, Module.class, "showActivityDensity") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);

                parcel.writeInt(((Boolean) E_2.e(module, Module.class, "showActivityDensity")) ? 1 : 0);
            }

            if(E_2.e(module, Module.class, "licenceCheckEnabled") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);

                parcel.writeInt(((Boolean) E_2.e(module, Module.class, "licenceCheckEnabled")) ? 1 : 0);
            }
            parcel.writeString((String) E_2.e(module, Module.class, "linkedMember"));

            // clubId uses the same -1 or 1 presence marker, followed by the raw int.
            if(module.clubId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);

                parcel.writeInt(module.clubId);
            }
            parcel.writeString((String) E_2.e(module, Module.class, "helpUrl"));


                        // The nested template is written with the same identityMap and flags, so
                        // it shares this parcel's key space.
                        Template$$Parcelable.write(module.facebookTemplate, parcel, flags, identityMap);

            // modulePartOfApp is a primitive boolean, so it is a single int with no presence
            // marker.
            parcel.writeInt(module.modulePartOfApp ? 1 : 0);
            parcel.writeString((String) E_2.e(module, Module.class, "filters"));

            // The enum travels as its constant name, not its numeric code, so read resolves it by
            // name. Renaming a constant changes which names valueOf accepts.
            parcel.writeString(module.type == null ? null : module.type.name());


            if(E_2.e(module, Module.class, "hidePriceIfZero") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);

                parcel.writeInt(((Boolean) E_2.e(module, Module.class, "hidePriceIfZero")) ? 1 : 0);
            }
            parcel.writeString(module.param1);
            parcel.writeInt((Integer) E_2.e(module, Module.class, "srcType"));
            parcel.writeInt((Integer) E_2.e(module, Module.class, "identityProviderId"));

            if(E_2.e(module, Module.class, "showWaitListDetail") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);

                parcel.writeInt(((Boolean) E_2.e(module, Module.class, "showWaitListDetail")) ? 1 : 0);
            }
            parcel.writeString(module.name);
            LoginSettings$$Parcelable.write((LoginSettings) E_2.e(module, Module.class, "loginSettings"), parcel, flags, identityMap);
            parcel.writeString(module.layoutType);

            // id is a Long: the presence marker is an int, then the value is a long.
            if(module.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);

                parcel.writeLong(module.id);
            }
            parcel.writeString(module.additionalSettingsId);
        }
    }

    /**
     * Mirrors write: the leading int is either a key already seen in this parcel or the key the
     * writer assigned on first occurrence.
     */
    public static Module read(Parcel parcel, ParcelIdentityMap identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            // As the exception message states, a key still marked reserved signals an instance
            // loop, and reading stops with ParcelException.
            if (identityMap.isReserved(id)) throw new ParcelException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            // Back-reference: return the instance already rebuilt for this key instead of reading
            // any fields.
            return (Module) identityMap.objectsById.get(id);
        } else {
            // The empty module is entered in the map under its own slot before any field is read,
            // so it is already registered while the nested Template and LoginSettings data is
            // read.
            int ownId = identityMap.add(ParcelIdentityMap.PLACEHOLDER);
            Module module = new Module();
            identityMap.put(ownId, module);
            // Each read below matches the write sequence one for one.
            int untilMidnightDays = parcel.readInt();
            E_2.g(Module.class, module, "untilMidnightDays", untilMidnightDays);
            // A negative marker means null and no value follows. Otherwise the next int is the
            // value, with 1 read as true and anything else as false.
            Boolean showActivityDensity;if(parcel.readInt() < 0)
        {
            showActivityDensity = null;
        }
            else
        {
            showActivityDensity = parcel.readInt() == 1;
        }
            E_2.g(Module.class, module, "showActivityDensity", showActivityDensity);
            Boolean licenceCheckEnabled;if(parcel.readInt() < 0)
        {
            licenceCheckEnabled = null;
        }
            else
        {
            licenceCheckEnabled = parcel.readInt() == 1;
        }
            E_2.g(Module.class, module, "licenceCheckEnabled", licenceCheckEnabled);
            String linkedMember = parcel.readString();
            E_2.g(Module.class, module, "linkedMember", linkedMember);
            Integer clubId;if(parcel.readInt() < 0)
        {
            clubId = null;
        }
            else
        {
            clubId = parcel.readInt();
        }
            module.clubId = clubId;
            String helpUrl = parcel.readString();
            E_2.g(Module.class, module, "helpUrl", helpUrl);
                        Template facebookTemplate = Template$$Parcelable.read(parcel, identityMap);
            module.facebookTemplate = facebookTemplate;
            module.modulePartOfApp = parcel.readInt() == 1;
            String filters = parcel.readString();
            E_2.g(Module.class, module, "filters", filters);
                                    String type = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException if the name matches no ModuleType
            // constant.
            module.type = type == null ? null : (Module.ModuleType) Enum.valueOf(Module.ModuleType.class, type);
            Boolean hidePriceIfZero;if(parcel.readInt() < 0)
        {
            hidePriceIfZero = null;
        }
            else
        {
            hidePriceIfZero = parcel.readInt() == 1;
        }
            E_2.g(Module.class, module, "hidePriceIfZero", hidePriceIfZero);
            String param1 = parcel.readString();
            module.param1 = param1;
            int srcType = parcel.readInt();
            E_2.g(Module.class, module, "srcType", srcType);
            int identityProviderId = parcel.readInt();
            E_2.g(Module.class, module, "identityProviderId", identityProviderId);
            Boolean showWaitListDetail;if(parcel.readInt() < 0)
        {
            showWaitListDetail = null;
        }
            else
        {
            showWaitListDetail = parcel.readInt() == 1;
        }
            E_2.g(Module.class, module, "showWaitListDetail", showWaitListDetail);
            String name = parcel.readString();
            module.name = name;
                        LoginSettings loginSettings = LoginSettings$$Parcelable.read(parcel, identityMap);
            E_2.g(Module.class, module, "loginSettings", loginSettings);
            String layoutType = parcel.readString();
            module.layoutType = layoutType;
            // Named id1 because id already holds the leading key read at the start.
            Long id1;if(parcel.readInt() < 0)
        {
            id1 = null;
        }
            else
        {
            id1 = parcel.readLong();
        }
            module.id = id1;
            String additionalSettingsId = parcel.readString();
            module.additionalSettingsId = additionalSettingsId;
            // The module is also bound under the leading key read from the parcel, so later
            // back-references carrying that key resolve to this instance.
            identityMap.put(id, module);
            return module;
        }
    }

    @Override
    public int describeContents() {
        // 0 reports no special contents, such as file descriptors, in the Parcelable contents
        // bitmask.
        return 0;
    }
}
