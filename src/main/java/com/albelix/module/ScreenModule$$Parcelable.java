/*
 * Turns a ScreenModule into Android Parcel values and back. Its own screenId, isTabRoot and
 * selectedTabIndex come first, then the shared Module fields in the same order the other wrappers
 * here use. writeToParcel builds one ParcelIdentityMap for the whole write and passes it to the
 * static write and, from there, to the nested Template and LoginSettings writers. That way an
 * instance already written is represented later by its id only. The static read takes the values
 * back in the same order: it resolves a repeated id to the stored object or builds a fresh
 * ScreenModule, so read and write have to change together value by value.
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

public class ScreenModule$$Parcelable implements Parcelable, ParcelWrapper
{

    /**
     * Android's Parcelable contract requires this public static CREATOR to recreate the wrapper
     * from a Parcel.
     */
    public static final Creator<ScreenModule$$Parcelable> CREATOR = new ParcelableCreator(27);
    /**
     * The wrapped object, assigned only in the constructor and returned unchanged by getParcel.
     */
    private ScreenModule screenModule$$0;

    public ScreenModule$$Parcelable(ScreenModule screenModule$$2)
    {
        screenModule$$0 = screenModule$$2;
    }

    @Override
    public int describeContents()
    {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // A new map for each top-level write keeps ids local to this parcel; nested writers
        // receive the same map rather than their own.
        write(screenModule$$0, parcel, i, new ParcelIdentityMap());
    }

    /**
     * The parcel must be positioned at the leading id that write emitted. On return, every value
     * belonging to this object has been consumed, nested template and login settings included.
     */
    public static ScreenModule read(Parcel parcel, ParcelIdentityMap parcelidentitymap)
    {
        ScreenModule screenModule2;
        int i;
        // This is the id that write reserved or, for a second reference, the id of the object
        // written earlier.
        i = parcel.readInt();
        if (parcelidentitymap.contains(i))
        {
            // If an id is known but its object is still in progress, ParcelLoopException is thrown
            // rather than returning that object.
            if (parcelidentitymap.isInProgress(i))
            {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                // A repeated id is followed by no fields, because write returned right after
                // emitting it.
                return (ScreenModule)parcelidentitymap.instances.get(i);
            }
        }
        // The empty object is stored under a newly reserved id before fields are read, and under i
        // only once every field is set.
        int reservedId = parcelidentitymap.reserveId(ParcelIdentityMap.PLACEHOLDER);
        screenModule2 = new ScreenModule();
        parcelidentitymap.put(reservedId, screenModule2);

        // screenId and the two values after it are declared on ScreenModule, so their E_2.g calls
        // name ScreenModule.class.
        E_2.g(ScreenModule.class, screenModule2, "screenId", parcel.readString());

        java.lang.Boolean boolean1;
        int j;
        int k;
        // isTabRoot is nullable: -1 means null with no further int, and any non-negative marker is
        // followed by the value.
        if ((j = parcel.readInt()) < 0)
        {
            boolean1 = null;
        } else
        {
            // The value int is folded into k, so only 1 yields TRUE, and 0 or any other number
            // yields FALSE.
            if (parcel.readInt() == 1)
            {
                k = 1;
            } else
            {
                k = 0;
            }
            boolean1 = Boolean.valueOf(k == 1);
        }
        E_2.g(ScreenModule.class, screenModule2, "isTabRoot", boolean1);

        // selectedTabIndex is a plain int with no marker, so it can never come back as null.
        E_2.g(ScreenModule.class, screenModule2, "selectedTabIndex", parcel.readInt());

        // The shared Module fields begin here and keep the order used by write.
        E_2.g(Module.class, screenModule2, "untilMidnightDays", parcel.readInt());

        java.lang.Boolean boolean2;
        if ((j = parcel.readInt()) < 0)
        {
            boolean2 = null;
        } else
        {
            if (parcel.readInt() == 1)
            {
                k = 1;
            } else
            {
                k = 0;
            }
            boolean2 = Boolean.valueOf(k == 1);
        }
        E_2.g(Module.class, screenModule2, "showActivityDensity", boolean2);

        java.lang.Boolean boolean3;
        if ((j = parcel.readInt()) < 0)
        {
            boolean3 = null;
        } else
        {
            if (parcel.readInt() == 1)
            {
                k = 1;
            } else
            {
                k = 0;
            }
            boolean3 = Boolean.valueOf(k == 1);
        }
        E_2.g(Module.class, screenModule2, "licenceCheckEnabled", boolean3);

        // linkedMember is a string read directly; a null string written by write comes back as
        // null.
        E_2.g(Module.class, screenModule2, "linkedMember", parcel.readString());

        java.lang.Integer integer;
        boolean flag;
        // clubId is also nullable: -1 alone gives null, while 1 followed by 7 gives Integer 7.
        if ((j = parcel.readInt()) < 0)
        {
            integer = null;
        } else
        {
            integer = Integer.valueOf(parcel.readInt());
        }
        screenModule2.clubId = integer;
        E_2.g(Module.class, screenModule2, "helpUrl", parcel.readString());

        // The nested template consumes its own values from this parcel and map, so its position
        // must match write.
        screenModule2.facebookTemplate = Template$$Parcelable.read(parcel, parcelidentitymap);
        // modulePartOfApp is one int with no marker: 1 is true and anything else false.
        if (parcel.readInt() == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        screenModule2.modulePartOfApp = flag;

        E_2.g(Module.class, screenModule2, "filters", parcel.readString());
        Module.ModuleType moduletype;
        String s;
        // A null name restores a null type; an unknown name makes valueOf throw
        // IllegalArgumentException.
        if ((s = parcel.readString()) == null)
        {
            moduletype = null;
        } else
        {
            moduletype = Module.ModuleType.valueOf(s);
        }
        screenModule2.type = moduletype;
        java.lang.Boolean boolean4;
        if ((j = parcel.readInt()) < 0)
        {
            boolean4 = null;
        } else
        {
            if (parcel.readInt() == 1)
            {
                k = 1;
            } else
            {
                k = 0;
            }
            boolean4 = Boolean.valueOf(k == 1);
        }
        E_2.g(Module.class, screenModule2, "hidePriceIfZero", boolean4);

        // param1 sits between hidePriceIfZero and srcType in both methods; moving it in only one
        // would shift every later value.
        screenModule2.param1 = parcel.readString();

        // srcType and identityProviderId are read as single ints, in the order write emits them.
        E_2.g(Module.class, screenModule2, "srcType", parcel.readInt());

        E_2.g(Module.class, screenModule2, "identityProviderId", parcel.readInt());

        java.lang.Boolean boolean5;
        if ((j = parcel.readInt()) < 0)
        {
            boolean5 = null;
        } else
        {
            if (parcel.readInt() == 1)
            {
                k = 1;
            } else
            {
                k = 0;
            }
            boolean5 = Boolean.valueOf(k == 1);
        }
        E_2.g(Module.class, screenModule2, "showWaitListDetail", boolean5);

        screenModule2.name = parcel.readString();

        // The login settings are read through their own wrapper with the same identity map.
        E_2.g(Module.class, screenModule2, "loginSettings", com.albelix.module.LoginSettings$$Parcelable.read(parcel, parcelidentitymap));
        screenModule2.layoutType = parcel.readString();
        Long long1;
        // The id uses a marker followed by a long, so a present id consumes one int and one long.
        if ((j = parcel.readInt()) < 0)
        {
            long1 = null;
        } else
        {
            long1 = Long.valueOf(parcel.readLong());
        }
        screenModule2.id = long1;
        screenModule2.additionalSettingsId = parcel.readString();
        // Storing under the parcel's id is what lets later references to i resolve to this object.
        parcelidentitymap.put(i, screenModule2);
        return screenModule2;
    }

    /**
     * Writes the leading id, then, for a first occurrence only, every field in the fixed order
     * that read expects.
     */
    public static void write(ScreenModule screenmodule, Parcel parcel, int i, ParcelIdentityMap parcelidentitymap)
    {
        // -1 means not yet registered for this write; any other id is written by itself and the
        // method returns.
        int id = parcelidentitymap.getId(screenmodule);
        if (id != -1)
        {
            parcel.writeInt(id);
            return;
        }
        // Registering before writing fields gives this instance its id, which becomes the first
        // int read checks.
        parcel.writeInt(parcelidentitymap.reserveId(screenmodule));
        int j;
        // ScreenModule's own fields come before the shared Module fields, matching read.
        parcel.writeString((String) E_2.e(screenmodule, ScreenModule.class, "screenId"));
        // Example: isTabRoot TRUE writes 1 then 1, FALSE writes 1 then 0, and null writes only -1.
        if (E_2.e(screenmodule, ScreenModule.class, "isTabRoot") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            if (((Boolean)E_2.e(screenmodule, ScreenModule.class, "isTabRoot")).booleanValue())
            {
                j = 1;
            } else
            {
                j = 0;
            }
            parcel.writeInt(j);
        }
        // selectedTabIndex and untilMidnightDays are each written as one plain int, with no null
        // marker.
        parcel.writeInt(((Integer) E_2.e(screenmodule, ScreenModule.class, "selectedTabIndex")).intValue());
        parcel.writeInt(((Integer) E_2.e(screenmodule, Module.class, "untilMidnightDays")).intValue());
        if (E_2.e(screenmodule, Module.class, "showActivityDensity") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            if (((Boolean)E_2.e(screenmodule, Module.class, "showActivityDensity")).booleanValue())
            {
                j = 1;
            } else
            {
                j = 0;
            }
            parcel.writeInt(j);
        }
        if (E_2.e(screenmodule, Module.class, "licenceCheckEnabled") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            if (((Boolean)E_2.e(screenmodule, Module.class, "licenceCheckEnabled")).booleanValue())
            {
                j = 1;
            } else
            {
                j = 0;
            }
            parcel.writeInt(j);
        }
        parcel.writeString((String) E_2.e(screenmodule, Module.class, "linkedMember"));
        // clubId writes -1 when null; otherwise it writes 1 and then the int value.
        if (screenmodule.clubId == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(screenmodule.clubId.intValue());
        }
        parcel.writeString((String) E_2.e(screenmodule, Module.class, "helpUrl"));
        // The template is written with the same flags and identity map, at the position where read
        // calls Template$$Parcelable.read.
        Template$$Parcelable.write(screenmodule.facebookTemplate, parcel, i, parcelidentitymap);
        if (screenmodule.modulePartOfApp)
        {
            j = 1;
        } else
        {
            j = 0;
        }
        parcel.writeInt(j);
        parcel.writeString((String) E_2.e(screenmodule, Module.class, "filters"));
        String s;
        // The type enum is written as its constant name, or as a null string when it is unset.
        if (screenmodule.type == null)
        {
            s = null;
        } else
        {
            s = screenmodule.type.name();
        }
        parcel.writeString(s);
        if (E_2.e(screenmodule, Module.class, "hidePriceIfZero") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            if (((Boolean)E_2.e(screenmodule, Module.class, "hidePriceIfZero")).booleanValue())
            {
                j = 1;
            } else
            {
                j = 0;
            }
            parcel.writeInt(j);
        }
        parcel.writeString(screenmodule.param1);
        parcel.writeInt(((Integer) E_2.e(screenmodule, Module.class, "srcType")).intValue());
        parcel.writeInt(((Integer) E_2.e(screenmodule, Module.class, "identityProviderId")).intValue());
        // showWaitListDetail follows the same marker scheme as the other nullable Booleans.
        if (E_2.e(screenmodule, Module.class, "showWaitListDetail") == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            if (((Boolean)E_2.e(screenmodule, Module.class, "showWaitListDetail")).booleanValue())
            {
                j = 1;
            } else
            {
                j = 0;
            }
            parcel.writeInt(j);
        }
        parcel.writeString(screenmodule.name);
        // The login settings share this identity map and sit between name and layoutType in both
        // methods.
        LoginSettings$$Parcelable.write((LoginSettings) E_2.e(screenmodule, Module.class, "loginSettings"), parcel, i, parcelidentitymap);
        parcel.writeString(screenmodule.layoutType);
        // A null id writes only -1; a present id writes 1 and then the long.
        if (screenmodule.id == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeLong(screenmodule.id.longValue());
        }
        // additionalSettingsId is the final value; read finishes with the matching readString.
        parcel.writeString(screenmodule.additionalSettingsId);
    }

    @Override
    public ScreenModule getParcel()
    {
        // Returns the instance that was given to the constructor.
        return screenModule$$0;
    }
}
