/*
 * Flattens an InfoModule into an Android Parcel and rebuilds it, so it can be passed between
 * components as a Parcelable. The instance method writeToParcel starts a new identity map and
 * hands off to the static write, and read mirrors write field by field in the same order. Each
 * record begins with an identity id, so an instance that is met again is stored as its id alone.
 * Nested Template and LoginSettings records are written and read inline at fixed positions,
 * sharing the caller's identity map. Many base-class fields go through E_2 calls rather than
 * direct field access.
 */
package com.albelix.module;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.info.InfoLayoutType;
import com.albelix.mfClass.model.ParcelableCreator;
import com.albelix.myfitapplib.model.Template$$Parcelable;

import exceptions.ParcelLoopException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InfoModule$$Parcelable
    implements Parcelable, ParcelWrapper<InfoModule>
{

    /**
     * The wrapped model; getParcel hands it back and writeToParcel serializes it.
     */
    private InfoModule infoModule$$0;
    /**
     * Android looks up this static CREATOR field to rebuild the wrapper from a Parcel.
     */
    public static final Parcelable.Creator<InfoModule$$Parcelable> CREATOR = new ParcelableCreator(17);

    public InfoModule$$Parcelable(InfoModule infoModule$$2)
    {
        infoModule$$0 = infoModule$$2;
    }

    @Override
    public InfoModule getParcel()
    {
        return infoModule$$0;
    }

    @Override
    public int describeContents()
    {
        // Zero tells Android the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags)
    {
        // A fresh identity map per top-level write means ids are only meaningful within this one
        // parcel.
        write(infoModule$$0, parcel$$1, flags, new ParcelIdentityMap());
    }

    public static void write(InfoModule infoModule$$1, Parcel parcel$$2, int flags, ParcelIdentityMap identity$$1)
    {
        boolean flag$$0;
        // A result of -1 means this instance has not yet been written with this map.
        int mIt$$0 = identity$$1.getId(infoModule$$1);
        if (mIt$$0 != -1)
        {
            // already written: only its id is stored
            parcel$$2.writeInt(mIt$$0);
        } else
        {
            // The reserved id is the first int of a full record, which is exactly what read
            // consumes first at its own start.
            int inserted$$0 = identity$$1.reserveId(infoModule$$1);
            parcel$$2.writeInt(inserted$$0);
            String s$$0;
            if (infoModule$$1.defaultLayout == null)
            {
                s$$0 = null;
            } else
            {
                s$$0 = infoModule$$1.defaultLayout.name();
            }
            parcel$$2.writeString(s$$0);
            // Lists use a size prefix: null writes -1, an empty list writes 0 and no entries, and
            // [A, null] writes 2, "A", null.
            if (infoModule$$1.supportedLayoutOptions == null)
            {
                parcel$$2.writeInt(-1);
            } else
            {
                parcel$$2.writeInt(infoModule$$1.supportedLayoutOptions.size());
                InfoLayoutType infoLayoutType$$0;
                // The loop's update clause writes each element's enum name after the body has
                // fetched it, so every element produces exactly one string.
                for (Iterator infoIt$$0 = infoModule$$1.supportedLayoutOptions.iterator(); infoIt$$0.hasNext(); parcel$$2.writeString(infoLayoutType$$0 == null ? null : infoLayoutType$$0.name()))
                {
                    infoLayoutType$$0 = (InfoLayoutType)infoIt$$0.next();
                }

            }
            // private Module fields are read reflectively
            parcel$$2.writeInt((Integer)E_2.e(infoModule$$1, com.albelix.module.Module.class, "untilMidnightDays"));
            // Nullable Booleans take one or two ints: null writes -1, TRUE writes 1 then 1, FALSE
            // writes 1 then 0.
            if (E_2.e(infoModule$$1, com.albelix.module.Module.class, "showActivityDensity") == null)
            {
                parcel$$2.writeInt(-1);
            } else
            {
                parcel$$2.writeInt(1);
                parcel$$2.writeInt(((Boolean)E_2.e(infoModule$$1, com.albelix.module.Module.class, "showActivityDensity")).booleanValue() ? 1 : 0);
            }
            if (E_2.e(infoModule$$1, com.albelix.module.Module.class, "licenceCheckEnabled") == null)
            {
                parcel$$2.writeInt(-1);
            } else
            {
                parcel$$2.writeInt(1);
                parcel$$2.writeInt(((Boolean)E_2.e(infoModule$$1, com.albelix.module.Module.class, "licenceCheckEnabled")).booleanValue() ? 1 : 0);
            }
            parcel$$2.writeString((String)E_2.e(infoModule$$1, com.albelix.module.Module.class, "linkedMember"));
            if (infoModule$$1.clubId == null)
            {
                parcel$$2.writeInt(-1);
            } else
            {
                parcel$$2.writeInt(1);
                parcel$$2.writeInt(infoModule$$1.clubId.intValue());
            }
            parcel$$2.writeString((String)E_2.e(infoModule$$1, com.albelix.module.Module.class, "helpUrl"));
            // The nested template is written inline with the same identity map, so read must call
            // Template$$Parcelable.read at the matching position.
            Template$$Parcelable.write(infoModule$$1.facebookTemplate, parcel$$2, flags, identity$$1);
            if (infoModule$$1.modulePartOfApp)
                flag$$0 = true;
            else
                flag$$0 = false;
            parcel$$2.writeInt(flag$$0 ? 1 : 0);
            parcel$$2.writeString((String)E_2.e(infoModule$$1, com.albelix.module.Module.class, "filters"));
            String s1$$0;
            if (infoModule$$1.type != null)
                s1$$0 = infoModule$$1.type.name();
            else
                s1$$0 = null;
            parcel$$2.writeString(s1$$0);
            if (E_2.e(infoModule$$1, com.albelix.module.Module.class, "hidePriceIfZero") == null)
            {
                parcel$$2.writeInt(-1);
            } else
            {
                parcel$$2.writeInt(1);
                parcel$$2.writeInt(((Boolean)E_2.e(infoModule$$1, com.albelix.module.Module.class, "hidePriceIfZero")).booleanValue() ? 1 : 0);
            }
            parcel$$2.writeString(infoModule$$1.param1);
            // Like untilMidnightDays, srcType and identityProviderId are written without a null
            // flag and must hold non-null Integers.
            parcel$$2.writeInt((Integer)E_2.e(infoModule$$1, com.albelix.module.Module.class, "srcType"));
            parcel$$2.writeInt((Integer)E_2.e(infoModule$$1, com.albelix.module.Module.class, "identityProviderId"));
            if (E_2.e(infoModule$$1, com.albelix.module.Module.class, "showWaitListDetail") == null)
            {
                parcel$$2.writeInt(-1);
            } else
            {
                parcel$$2.writeInt(1);
                parcel$$2.writeInt(((Boolean)E_2.e(infoModule$$1, com.albelix.module.Module.class, "showWaitListDetail")).booleanValue() ? 1 : 0);
            }
            parcel$$2.writeString(infoModule$$1.name);
            LoginSettings$$Parcelable.write((LoginSettings)E_2.e(infoModule$$1, com.albelix.module.Module.class, "loginSettings"), parcel$$2, flags, identity$$1);
            parcel$$2.writeString(infoModule$$1.layoutType);
            // The id uses an int flag followed by a long, so read has to check the flag before
            // calling readLong.
            if (infoModule$$1.id == null)
            {
                parcel$$2.writeInt(-1);
            } else
            {
                parcel$$2.writeInt(1);
                parcel$$2.writeLong(infoModule$$1.id.longValue());
            }
            parcel$$2.writeString(infoModule$$1.additionalSettingsId);
        }
    }

    /**
     * Fields must be consumed in exactly the order write produced them; any reordering on one side
     * shifts every later value.
     */
    public static InfoModule read(Parcel parcel$$3, ParcelIdentityMap identity$$0)
    {
        InfoModule infoModule$$3 = null;
        // This is either a back-reference to an instance already read or the id of a new record
        // that follows.
        int id$$0 = parcel$$3.readInt();
        InfoModule infoModule$$1;
        if (identity$$0.contains(id$$0))
        {
            // an instance still being built means a reference cycle
            if (identity$$0.isInProgress(id$$0))
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                infoModule$$1 = (InfoModule)identity$$0.instances.get(id$$0);
        } else
        {
            // The new instance is created and placed in the map before any field is read, so it is
            // registered while its fields are still being filled.
            int key$$0 = identity$$0.reserveId(ParcelIdentityMap.RESERVED);
            infoModule$$3 = new InfoModule();
            identity$$0.put(key$$0, infoModule$$3);
            String s$$1 = parcel$$3.readString();
            // Enum.valueOf throws IllegalArgumentException if the stored name no longer matches an
            // InfoLayoutType constant.
            infoModule$$3.defaultLayout = s$$1 == null ? null : Enum.valueOf(InfoLayoutType.class, s$$1);
            int size$$0 = parcel$$3.readInt();
            List<InfoLayoutType> list$$0;
            // A negative size restores null, while 0 gives an empty ArrayList, keeping the null
            // versus empty distinction made by write.
            if (size$$0 < 0)
            {
                list$$0 = null;
            } else
            {
                list$$0 = new ArrayList<>(size$$0);
                for (int i$$0 = 0; i$$0 < size$$0; i$$0++)
                {
                    String s$$2 = parcel$$3.readString();
                    list$$0.add(s$$2 == null ? null : Enum.valueOf(InfoLayoutType.class, s$$2));
                }

            }
            infoModule$$3.supportedLayoutOptions = list$$0;
            // private Module fields are set reflectively
            E_2.g(com.albelix.module.Module.class, infoModule$$3, "untilMidnightDays", Integer.valueOf(parcel$$3.readInt()));
            // The ternary's condition reads the flag first; only when it is non-negative does a
            // second readInt supply the value, e.g. 1,0 gives FALSE and -1 alone gives null.
            Boolean showActivityDensity$$0 = parcel$$3.readInt() < 0 ? null : Boolean.valueOf(parcel$$3.readInt() == 1);
            E_2.g(com.albelix.module.Module.class, infoModule$$3, "showActivityDensity", showActivityDensity$$0);
            Boolean licenceCheckEnabled$$0 = parcel$$3.readInt() < 0 ? null : Boolean.valueOf(parcel$$3.readInt() == 1);
            E_2.g(com.albelix.module.Module.class, infoModule$$3, "licenceCheckEnabled", licenceCheckEnabled$$0);
            E_2.g(com.albelix.module.Module.class, infoModule$$3, "linkedMember", parcel$$3.readString());
            infoModule$$3.clubId = parcel$$3.readInt() < 0 ? null : Integer.valueOf(parcel$$3.readInt());
            E_2.g(com.albelix.module.Module.class, infoModule$$3, "helpUrl", parcel$$3.readString());
            // This reads the template record written at the same position by write, sharing the
            // identity map.
            infoModule$$3.facebookTemplate = Template$$Parcelable.read(parcel$$3, identity$$0);
            // Only a stored 1 gives true, matching the 1/0 written by write.
            infoModule$$3.modulePartOfApp = parcel$$3.readInt() == 1;
            E_2.g(com.albelix.module.Module.class, infoModule$$3, "filters", parcel$$3.readString());
            String s$$3 = parcel$$3.readString();
            infoModule$$3.type = s$$3 == null ? null : Enum.valueOf(com.albelix.module.Module.ModuleType.class, s$$3);
            Boolean hidePriceIfZero$$0 = parcel$$3.readInt() < 0 ? null : Boolean.valueOf(parcel$$3.readInt() == 1);
            E_2.g(com.albelix.module.Module.class, infoModule$$3, "hidePriceIfZero", hidePriceIfZero$$0);
            infoModule$$3.param1 = parcel$$3.readString();
            E_2.g(com.albelix.module.Module.class, infoModule$$3, "srcType", Integer.valueOf(parcel$$3.readInt()));
            E_2.g(com.albelix.module.Module.class, infoModule$$3, "identityProviderId", Integer.valueOf(parcel$$3.readInt()));
            Boolean showWaitListDetail$$0 = parcel$$3.readInt() < 0 ? null : Boolean.valueOf(parcel$$3.readInt() == 1);
            E_2.g(com.albelix.module.Module.class, infoModule$$3, "showWaitListDetail", showWaitListDetail$$0);
            infoModule$$3.name = parcel$$3.readString();
            E_2.g(com.albelix.module.Module.class, infoModule$$3, "loginSettings", LoginSettings$$Parcelable.read(parcel$$3, identity$$0));
            infoModule$$3.layoutType = parcel$$3.readString();
            // A flag of -1 leaves id null; a flag of 1 is followed by the long value.
            infoModule$$3.id = parcel$$3.readInt() >= 0 ? Long.valueOf(parcel$$3.readLong()) : null;
            infoModule$$3.additionalSettingsId = parcel$$3.readString();
            // Storing the instance under the parcel's own id lets a later record that holds only
            // this id resolve to the same object.
            identity$$0.put(id$$0, infoModule$$3);
            infoModule$$1 = infoModule$$3;
        }
        return infoModule$$1;
    }


}
