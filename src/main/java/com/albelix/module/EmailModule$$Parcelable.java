/*
 * Serialises an EmailModule into an Android Parcel and back. Its own fields (emailAddress,
 * subject, clubId, facebookTemplate, additionalSettingsId and others) are accessed directly.
 * Values named by a string together with Module.class go through E_2.e on write and E_2.g on read,
 * so each name must match on both sides. The field order differs from the other module wrappers:
 * showActivityDensity precedes licenceCheckEnabled, a Template sits after helpUrl, and
 * additionalSettingsId comes last, so only this class's read can decode what its write produces. A
 * shared ParcelIdentityMap, also passed to the Template and LoginSettings writers, lets a repeated
 * object be written as its id alone.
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

/**
 * Parcelable wrapper for one EmailModule, with public static write and read that take a caller's
 * identity map.
 */
public class EmailModule$$Parcelable
    implements Parcelable, ParcelWrapper<EmailModule>
{

    /**
     * The wrapped instance, kept as passed to the constructor.
     */
    private EmailModule emailModule$$0;
    /**
     * Static CREATOR that Android uses to recreate the wrapper, built by the shared
     * ParcelableCreator class.
     */
    public static final android.os.Parcelable.Creator<EmailModule$$Parcelable> CREATOR = new ParcelableCreator(14);


    public EmailModule$$Parcelable(EmailModule emailmodule)
    {
        emailModule$$0 = emailmodule;
    }

    /**
     * A fresh identity map per top-level write scopes ids to this one parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(emailModule$$0, parcel, i, new ParcelIdentityMap());
    }

    /**
     * An object already in the map (idOf not -1) is written as its id only. A new one gets its
     * reserved id and then all its fields in the order read consumes them.
     */
    public static void write(EmailModule emailmodule, Parcel parcel, int i, ParcelIdentityMap parcelidentitymap)
    {
        int j = parcelidentitymap.idOf(emailmodule);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            // The id is reserved before the fields, so a nested reference back to this module is
            // written as that id.
            parcel.writeInt(parcelidentitymap.reserveId(emailmodule));
            // emailAddress and subject are read straight from the fields; writeString accepts
            // null.
            parcel.writeString(emailmodule.emailAddress);
            parcel.writeString(emailmodule.subject);
            // Fields declared on Module are read reflectively
            parcel.writeInt(((Integer)E_2.e(emailmodule, Module.class, "untilMidnightDays")).intValue());
            // E_2.e is called twice for each nullable Boolean, once for the null test and once for
            // the value, with the same name both times.
            if(E_2.e(emailmodule, Module.class, "showActivityDensity") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean)E_2.e(emailmodule, Module.class, "showActivityDensity")).booleanValue() ? 1 : 0);
            }
            if(E_2.e(emailmodule, Module.class, "licenceCheckEnabled") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean)E_2.e(emailmodule, Module.class, "licenceCheckEnabled")).booleanValue() ? 1 : 0);
            }
            parcel.writeString((String)E_2.e(emailmodule, Module.class, "linkedMember"));
            // clubId is a direct field using the -1 or 1-then-value marker; 5 is written as 1, 5.
            if(emailmodule.clubId == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(emailmodule.clubId.intValue());
            }
            parcel.writeString((String)E_2.e(emailmodule, Module.class, "helpUrl"));
            // The Template goes through its own wrapper with the same map and flags, between
            // helpUrl and modulePartOfApp, matching where read calls Template$$Parcelable.read.
            Template$$Parcelable.write(emailmodule.facebookTemplate, parcel, i, parcelidentitymap);
            parcel.writeInt(emailmodule.modulePartOfApp ? 1 : 0);
            parcel.writeString((String)E_2.e(emailmodule, Module.class, "filters"));
            // The enum travels by name, or as null when unset.
            parcel.writeString(emailmodule.type != null ? emailmodule.type.name() : null);
            if(E_2.e(emailmodule, Module.class, "hidePriceIfZero") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean)E_2.e(emailmodule, Module.class, "hidePriceIfZero")).booleanValue() ? 1 : 0);
            }
            parcel.writeString(emailmodule.param1);
            // srcType and identityProviderId are unboxed ints with no null marker, so null results
            // would throw here.
            parcel.writeInt(((Integer)E_2.e(emailmodule, Module.class, "srcType")).intValue());
            parcel.writeInt(((Integer)E_2.e(emailmodule, Module.class, "identityProviderId")).intValue());
            if(E_2.e(emailmodule, Module.class, "showWaitListDetail") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean)E_2.e(emailmodule, Module.class, "showWaitListDetail")).booleanValue() ? 1 : 0);
            }
            parcel.writeString(emailmodule.name);
            // The value is cast to LoginSettings before being handed, with the shared map, to its
            // writer.
            LoginSettings$$Parcelable.write((LoginSettings)E_2.e(emailmodule, Module.class, "loginSettings"), parcel, i, parcelidentitymap);
            parcel.writeString(emailmodule.layoutType);
            // Long id: -1 alone when null, else 1 followed by an eight-byte long.
            if(emailmodule.id == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(emailmodule.id.longValue());
            }
            // additionalSettingsId is the final value written, and read takes it last; anything
            // added after it must be added after it in read too.
            parcel.writeString(emailmodule.additionalSettingsId);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public EmailModule getParcel()
    {
        return emailModule$$0;
    }

    /**
     * Reads the leading id first. A known id returns the stored instance, unless it is still in
     * progress, which throws ParcelLoopException. Otherwise a new module is built and every value
     * is read in write's order.
     */
    public static EmailModule read(Parcel parcel, ParcelIdentityMap parcelidentitymap)
    {
        int i = parcel.readInt();
        if(parcelidentitymap.containsId(i))
        {
            if(parcelidentitymap.isInProgress(i))
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (EmailModule)parcelidentitymap.entries.get(i);
        }
        // Register the new instance before its fields are read
        int j = parcelidentitymap.reserveId(ParcelIdentityMap.PLACEHOLDER);
        // Created with the no-argument constructor; its own fields are then assigned directly.
        EmailModule emailmodule = new EmailModule();
        parcelidentitymap.put(j, emailmodule);
        emailmodule.emailAddress = parcel.readString();
        emailmodule.subject = parcel.readString();
        // Fields declared on Module are set reflectively
        E_2.g(Module.class, emailmodule, "untilMidnightDays", Integer.valueOf(parcel.readInt()));
        Boolean boolean1;
        Boolean boolean2;
        Long long1;
        // Density comes before the licence flag here, mirroring write; a negative marker gives
        // null and skips the flag.
        if(parcel.readInt() < 0)
            boolean1 = null;
        else
            boolean1 = Boolean.valueOf(parcel.readInt() == 1);
        E_2.g(Module.class, emailmodule, "showActivityDensity", boolean1);
        if(parcel.readInt() < 0)
            boolean2 = null;
        else
            boolean2 = Boolean.valueOf(parcel.readInt() == 1);
        E_2.g(Module.class, emailmodule, "licenceCheckEnabled", boolean2);
        E_2.g(Module.class, emailmodule, "linkedMember", parcel.readString());
        Integer integer;
        Boolean boolean3;
        Boolean boolean4;
        com.albelix.module.Module.ModuleType moduletype;
        if(parcel.readInt() < 0)
            integer = null;
        else
            integer = Integer.valueOf(parcel.readInt());
        emailmodule.clubId = integer;
        E_2.g(Module.class, emailmodule, "helpUrl", parcel.readString());
        // The Template is read with the shared map at the same spot where write placed it.
        emailmodule.facebookTemplate = Template$$Parcelable.read(parcel, parcelidentitymap);
        boolean flag1;
        // Only exactly 1 gives true; any other value gives false.
        if(parcel.readInt() == 1)
            flag1 = true;
        else
            flag1 = false;
        emailmodule.modulePartOfApp = flag1;
        E_2.g(Module.class, emailmodule, "filters", parcel.readString());
        // A null name leaves type null; an unknown name throws from Enum.valueOf.
        String typeName = parcel.readString();
        if(typeName == null)
            moduletype = null;
        else
            moduletype = (com.albelix.module.Module.ModuleType)Enum.valueOf(com.albelix.module.Module.ModuleType.class, typeName);
        emailmodule.type = moduletype;
        if(parcel.readInt() < 0)
            boolean3 = null;
        else
            boolean3 = Boolean.valueOf(parcel.readInt() == 1);
        E_2.g(Module.class, emailmodule, "hidePriceIfZero", boolean3);
        emailmodule.param1 = parcel.readString();
        E_2.g(Module.class, emailmodule, "srcType", Integer.valueOf(parcel.readInt()));
        E_2.g(Module.class, emailmodule, "identityProviderId", Integer.valueOf(parcel.readInt()));
        if(parcel.readInt() < 0)
            boolean4 = null;
        else
            boolean4 = Boolean.valueOf(parcel.readInt() == 1);
        E_2.g(Module.class, emailmodule, "showWaitListDetail", boolean4);
        emailmodule.name = parcel.readString();
        // LoginSettings is read with the same map and passed to E_2.g under the name write used.
        E_2.g(Module.class, emailmodule, "loginSettings", LoginSettings$$Parcelable.read(parcel, parcelidentitymap));
        emailmodule.layoutType = parcel.readString();
        // Unlike the sibling wrappers, a negative marker sets long1 to null directly.
        if(parcel.readInt() < 0)
            long1 = null;
        else
            long1 = Long.valueOf(parcel.readLong());
        emailmodule.id = long1;
        // Read last, matching the last writeString in write.
        emailmodule.additionalSettingsId = parcel.readString();
        // The module is stored under the id read from the parcel, so later references to that id
        // resolve to it.
        parcelidentitymap.put(i, emailmodule);
        return emailmodule;
    }


}
