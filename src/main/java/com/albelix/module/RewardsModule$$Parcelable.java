/*
 * Turns a RewardsModule into Android Parcel values and back: first its own programId, then the
 * Module fields, in the same order BradaLorModule$$Parcelable uses after its own fields.
 * writeToParcel creates one ParcelIdentityMap and hands it to the static write. write and the
 * nested Template and LoginSettings writers share that map, so an instance met twice is written
 * the second time as its id alone. The static read consumes the values in exactly the order write
 * produced them, so any change in one method must be made at the same position in the other.
 */
package com.albelix.module;

import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import exceptions.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.mfClass.model.ParcelableCreator;
import com.albelix.myfitapplib.model.Template$$Parcelable;

public class RewardsModule$$Parcelable implements Parcelable, ParcelWrapper
{

    /**
     * Android uses this public static CREATOR to recreate the wrapper from a Parcel.
     */
    public static final Creator<RewardsModule$$Parcelable> CREATOR = new ParcelableCreator(26);
    /**
     * The wrapped object; it is set only in the constructor, serialized by writeToParcel and
     * returned by getParcel.
     */
    private RewardsModule rewardsModule$$0;

    public RewardsModule$$Parcelable(RewardsModule rewardsModule$$2)
    {
        rewardsModule$$0 = rewardsModule$$2;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Each top-level write starts with an empty map, so the ids written here mean something
        // only to a read of this same parcel.
        write(rewardsModule$$0, parcel, i, new ParcelIdentityMap());
    }

    /**
     * Returns either a new RewardsModule filled from the parcel or the object already built for
     * the leading id. The parcel position moves past every value consumed, including the nested
     * template and login settings.
     */
    public static RewardsModule read(Parcel parcel, ParcelIdentityMap parcelidentitymap)
    {
        RewardsModule rewardsModule;
        int i;
        i = parcel.readInt();
        if (parcelidentitymap.contains(i))
        {
            // An id that is already mapped but still flagged in progress is rejected with
            // ParcelLoopException rather than returned.
            if (parcelidentitymap.isInProgress(i))
            {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                // A repeated id comes from write's early return, so no fields follow it and the
                // stored object is returned as is.
                return (RewardsModule)parcelidentitymap.instances.get(i);
            }
        }
        // A placeholder id is reserved and the empty object stored before any field is read; the
        // object is stored again under i after the last field.
        int reservedId = parcelidentitymap.reserveId(ParcelIdentityMap.PLACEHOLDER);
        rewardsModule = new RewardsModule();
        parcelidentitymap.put(reservedId, rewardsModule);

        // programId is declared on RewardsModule, so this E_2.g call names RewardsModule.class,
        // while the calls below name Module.class.
        E_2.g(RewardsModule.class, rewardsModule, "programId", parcel.readString());

        E_2.g(Module.class, rewardsModule, "untilMidnightDays", parcel.readInt());

        java.lang.Boolean boolean1;
        int j;
        // A marker of -1 means null with nothing more to read; a non-negative marker means the
        // next int holds the value, where 1 is true.
        if ((j = parcel.readInt()) < 0)
        {
            boolean1 = null;
        } else
        {
            boolean1 = Boolean.valueOf(parcel.readInt() == 1);
        }
        E_2.g(Module.class, rewardsModule, "showActivityDensity", boolean1);

        java.lang.Boolean boolean2;
        if ((j = parcel.readInt()) < 0)
        {
            boolean2 = null;
        } else
        {
            boolean2 = Boolean.valueOf(parcel.readInt() == 1);
        }
        E_2.g(Module.class, rewardsModule, "licenceCheckEnabled", boolean2);

        E_2.g(Module.class, rewardsModule, "linkedMember", parcel.readString());

        java.lang.Integer integer;
        boolean flag;
        // clubId uses the same marker: -1 gives null, and 1 followed by 42 gives Integer 42.
        if ((j = parcel.readInt()) < 0)
        {
            integer = null;
        } else
        {
            integer = Integer.valueOf(parcel.readInt());
        }
        rewardsModule.clubId = integer;
        E_2.g(Module.class, rewardsModule, "helpUrl", parcel.readString());

        // The template is read with the same map, so this call must stay between helpUrl and
        // modulePartOfApp, as it does in write.
        rewardsModule.facebookTemplate = Template$$Parcelable.read(parcel, parcelidentitymap);
        if (parcel.readInt() == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        rewardsModule.modulePartOfApp = flag;

        E_2.g(Module.class, rewardsModule, "filters", parcel.readString());
        Module.ModuleType moduletype;
        String s;
        // A null string gives a null type; any other string must match a ModuleType constant, or
        // valueOf throws IllegalArgumentException.
        if ((s = parcel.readString()) == null)
        {
            moduletype = null;
        } else
        {
            moduletype = Module.ModuleType.valueOf(s);
        }
        rewardsModule.type = moduletype;
        java.lang.Boolean boolean3;
        if ((j = parcel.readInt()) < 0)
        {
            boolean3 = null;
        } else
        {
            boolean3 = Boolean.valueOf(parcel.readInt() == 1);
        }
        E_2.g(Module.class, rewardsModule, "hidePriceIfZero", boolean3);

        rewardsModule.param1 = parcel.readString();

        E_2.g(Module.class, rewardsModule, "srcType", parcel.readInt());

        E_2.g(Module.class, rewardsModule, "identityProviderId", parcel.readInt());

        java.lang.Boolean boolean4;
        if ((j = parcel.readInt()) < 0)
        {
            boolean4 = null;
        } else
        {
            boolean4 = Boolean.valueOf(parcel.readInt() == 1);
        }
        E_2.g(Module.class, rewardsModule, "showWaitListDetail", boolean4);

        rewardsModule.name = parcel.readString();

        // The login settings are read through their own wrapper, which shares this identity map.
        E_2.g(Module.class, rewardsModule, "loginSettings", com.albelix.module.LoginSettings$$Parcelable.read(parcel, parcelidentitymap));
        rewardsModule.layoutType = parcel.readString();
        Long long1;
        // After a non-negative marker comes a long, so a present id takes one int plus one long.
        if ((j = parcel.readInt()) < 0)
        {
            long1 = null;
        } else
        {
            long1 = Long.valueOf(parcel.readLong());
        }
        rewardsModule.id = long1;
        rewardsModule.additionalSettingsId = parcel.readString();
        // Storing the object under the parcel's id lets later occurrences of that id return this
        // same object.
        parcelidentitymap.put(i, rewardsModule);
        return rewardsModule;
    }

    public static void write(RewardsModule rewardsModule, Parcel parcel, int i, ParcelIdentityMap parcelidentitymap)
    {
        // An id other than -1 means this object is already registered for this write, so only the
        // id is emitted.
        int id = parcelidentitymap.getId(rewardsModule);
        if (id != -1)
        {
            parcel.writeInt(id);
            return;
        }
        // The reserved id gives the instance its number before its fields are written; read sees
        // this int first.
        parcel.writeInt(parcelidentitymap.reserveId(rewardsModule));
        int j;
        parcel.writeString((String) E_2.e(rewardsModule, RewardsModule.class, "programId"));
        // untilMidnightDays is a plain int with no null marker, unlike the nullable Booleans that
        // follow.
        parcel.writeInt(((Integer) E_2.e(rewardsModule, Module.class, "untilMidnightDays")).intValue());
        // A nullable Boolean takes two ints when present: TRUE writes 1,1 and FALSE writes 1,0,
        // while null writes only -1.
        if (E_2.e(rewardsModule, Module.class, "showActivityDensity") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            if (((Boolean)E_2.e(rewardsModule, Module.class, "showActivityDensity")).booleanValue())
            {
                j = 1;
            } else
            {
                j = 0;
            }
            parcel.writeInt(j);
        }
        if (E_2.e(rewardsModule, Module.class, "licenceCheckEnabled") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            if (((Boolean)E_2.e(rewardsModule, Module.class, "licenceCheckEnabled")).booleanValue())
            {
                j = 1;
            } else
            {
                j = 0;
            }
            parcel.writeInt(j);
        }
        parcel.writeString((String) E_2.e(rewardsModule, Module.class, "linkedMember"));
        if (rewardsModule.clubId == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(rewardsModule.clubId.intValue());
        }
        parcel.writeString((String) E_2.e(rewardsModule, Module.class, "helpUrl"));
        Template$$Parcelable.write(rewardsModule.facebookTemplate, parcel, i, parcelidentitymap);
        // modulePartOfApp is a primitive boolean, written as a single 1 or 0 with no marker.
        if (rewardsModule.modulePartOfApp)
        {
            j = 1;
        } else
        {
            j = 0;
        }
        parcel.writeInt(j);
        parcel.writeString((String) E_2.e(rewardsModule, Module.class, "filters"));
        String s;
        // The enum travels as its constant name, and null is written as a null string.
        if (rewardsModule.type == null)
        {
            s = null;
        } else
        {
            s = rewardsModule.type.name();
        }
        parcel.writeString(s);
        if (E_2.e(rewardsModule, Module.class, "hidePriceIfZero") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            if (((Boolean)E_2.e(rewardsModule, Module.class, "hidePriceIfZero")).booleanValue())
            {
                j = 1;
            } else
            {
                j = 0;
            }
            parcel.writeInt(j);
        }
        parcel.writeString(rewardsModule.param1);
        // srcType and identityProviderId are one int each, and read takes them back in this order.
        parcel.writeInt(((Integer) E_2.e(rewardsModule, Module.class, "srcType")).intValue());
        parcel.writeInt(((Integer) E_2.e(rewardsModule, Module.class, "identityProviderId")).intValue());
        if (E_2.e(rewardsModule, Module.class, "showWaitListDetail") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            if (((Boolean)E_2.e(rewardsModule, Module.class, "showWaitListDetail")).booleanValue())
            {
                j = 1;
            } else
            {
                j = 0;
            }
            parcel.writeInt(j);
        }
        parcel.writeString(rewardsModule.name);
        // The login settings are written with the same flags and identity map as this object.
        com.albelix.module.LoginSettings$$Parcelable.write((LoginSettings) E_2.e(rewardsModule, Module.class, "loginSettings"), parcel, i, parcelidentitymap);
        parcel.writeString(rewardsModule.layoutType);
        // A null id writes -1 alone; a present id writes 1 and then the full long value.
        if (rewardsModule.id == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeLong(rewardsModule.id.longValue());
        }
        // This is the last value, and read ends with the matching readString.
        parcel.writeString(rewardsModule.additionalSettingsId);
    }

    @Override
    public RewardsModule getParcel()
    {
        // Returns the instance that was given to the constructor.
        return rewardsModule$$0;
    }
}
