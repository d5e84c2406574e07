/*
 * Serializes a MembershipCardModule and the fields it inherits from Module to and from an Android
 * Parcel. write emits an id taken from the ParcelIdentityMap and, for a first occurrence,
 * bannerImage and codeDisplayType followed by the Module fields in a fixed order. read consumes
 * the identical sequence and returns a cached instance when the id is already known. Nested
 * Template and LoginSettings values go through their own $$Parcelable classes with the same map.
 * Nullable wrappers carry a -1 marker for null, and the two sides must change together.
 */
package com.albelix.module;

import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.mfClass.model.ParcelableCreator;
import app.parcel.ParcelIdentityMap;
import runtime.ParcelLoopException;

public class MembershipCardModule$$Parcelable
    implements Parcelable, ParcelWrapper
{

    /**
     * Instance held for ParcelWrapper; writeToParcel serializes it and getParcel returns the same
     * reference.
     */
    private MembershipCardModule membershipCardModule;
    public static final Parcelable.Creator<MembershipCardModule$$Parcelable> CREATOR = new ParcelableCreator(21);

    public MembershipCardModule$$Parcelable(MembershipCardModule membershipcardmodule)
    {
        membershipCardModule = membershipcardmodule;
    }

    /**
     * Reads one MembershipCardModule at the current parcel position. A known id returns the
     * existing object, so references shared within one parcel remain shared after reading.
     */
    public static MembershipCardModule read(Parcel parcel, ParcelIdentityMap parcelidentitymap)
    {
        int i = parcel.readInt();
        if(parcelidentitymap.containsId(i))
        {
            // If the id is still in progress, its object has not finished reading, so
            // ParcelLoopException ends deserialization.
            if(parcelidentitymap.isInProgress(i))
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (MembershipCardModule)parcelidentitymap.objects.get(i);
        } else
        {
            // Reserve an id first so that a reference back to this instance is detected while it is built
            int j = parcelidentitymap.reserve(ParcelIdentityMap.PLACEHOLDER);
            MembershipCardModule membershipcardmodule = new MembershipCardModule();
            // The empty instance is registered under the reserved id before any field or nested
            // object is read.
            parcelidentitymap.put(j, membershipcardmodule);
            E_2.g(MembershipCardModule.class, membershipcardmodule, "bannerImage", parcel.readString());
            E_2.g(MembershipCardModule.class, membershipcardmodule, "codeDisplayType", parcel.readString());
            // untilMidnightDays is one plain int with no null marker.
            E_2.g(Module.class, membershipcardmodule, "untilMidnightDays", Integer.valueOf(parcel.readInt()));
            Object obj;
            // A nullable Boolean is -1 alone for null, or a marker followed by a value where only
            // 1 means true. For example, 1,1 reads as true and 1,0 as false.
            if(parcel.readInt() < 0)
                obj = null;
            else
                obj = Boolean.valueOf(parcel.readInt() == 1);
            E_2.g(Module.class, membershipcardmodule, "showActivityDensity", obj);
            Object obj1;
            if(parcel.readInt() < 0)
                obj1 = null;
            else
                obj1 = Boolean.valueOf(parcel.readInt() == 1);
            E_2.g(Module.class, membershipcardmodule, "licenceCheckEnabled", obj1);
            E_2.g(Module.class, membershipcardmodule, "linkedMember", parcel.readString());
            // A nullable Integer: a negative marker means null; otherwise the value int follows.
            int k = parcel.readInt();
            Object obj2;
            if(k < 0)
                obj2 = null;
            else
                obj2 = Integer.valueOf(parcel.readInt());
            membershipcardmodule.clubId = ((Integer) (obj2));
            E_2.g(Module.class, membershipcardmodule, "helpUrl", parcel.readString());
            // The nested Template consumes its own id and fields at this point in the stream.
            membershipcardmodule.facebookTemplate = com.albelix.myfitapplib.model.Template$$Parcelable.read(parcel, parcelidentitymap);
            Object obj3;
            // modulePartOfApp has no null marker; any int other than 1 reads as false.
            if(parcel.readInt() == 1)
                obj3 = Boolean.valueOf(true);
            else
                obj3 = Boolean.valueOf(false);
            membershipcardmodule.modulePartOfApp = ((Boolean) (obj3)).booleanValue();
            E_2.g(Module.class, membershipcardmodule, "filters", parcel.readString());
            // ModuleType is stored by name(); an unknown name makes Enum.valueOf throw
            // IllegalArgumentException.
            String s = parcel.readString();
            Object obj4;
            if(s == null)
                obj4 = null;
            else
                obj4 = Enum.valueOf(Module.ModuleType.class, s);
            membershipcardmodule.type = ((Module.ModuleType) (obj4));
            if(parcel.readInt() < 0)
                obj4 = null;
            else
                obj4 = Boolean.valueOf(parcel.readInt() == 1);
            E_2.g(Module.class, membershipcardmodule, "hidePriceIfZero", obj4);
            membershipcardmodule.param1 = parcel.readString();
            // srcType and identityProviderId are plain ints that match the unboxed writes.
            E_2.g(Module.class, membershipcardmodule, "srcType", Integer.valueOf(parcel.readInt()));
            E_2.g(Module.class, membershipcardmodule, "identityProviderId", Integer.valueOf(parcel.readInt()));
            Object obj5;
            if(parcel.readInt() < 0)
                obj5 = null;
            else
                obj5 = Boolean.valueOf(parcel.readInt() == 1);
            E_2.g(Module.class, membershipcardmodule, "showWaitListDetail", obj5);
            membershipcardmodule.name = parcel.readString();
            // The nested LoginSettings read shares this identity map, so repeated settings objects
            // resolve to one instance.
            E_2.g(Module.class, membershipcardmodule, "loginSettings", com.albelix.module.LoginSettings$$Parcelable.read(parcel, parcelidentitymap));
            membershipcardmodule.layoutType = parcel.readString();
            Object obj6;
            // The nullable Long id is a marker followed, when present, by readLong.
            if(parcel.readInt() < 0)
                obj6 = null;
            else
                obj6 = Long.valueOf(parcel.readLong());
            membershipcardmodule.id = ((Long) (obj6));
            membershipcardmodule.additionalSettingsId = parcel.readString();
            // The finished object is stored under the parcel id for later back-references.
            parcelidentitymap.put(i, membershipcardmodule);
            return membershipcardmodule;
        }
    }

    /**
     * Writes membershipcardmodule. The order of writes here is the format that read depends on, so
     * both methods must change together.
     */
    public static void write(MembershipCardModule membershipcardmodule, Parcel parcel, int i, ParcelIdentityMap parcelidentitymap)
    {
        int j;
        j = parcelidentitymap.getId(membershipcardmodule);
        // getId returns -1 for an object not yet written; a repeat becomes only its id.
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelidentitymap.reserve(membershipcardmodule));
            parcel.writeString((String)E_2.e(membershipcardmodule, MembershipCardModule.class, "bannerImage"));
            parcel.writeString((String)E_2.e(membershipcardmodule, MembershipCardModule.class, "codeDisplayType"));
            // The value is cast to Integer and unboxed, so a null untilMidnightDays would throw
            // NullPointerException before anything is written for it.
            parcel.writeInt(((Integer)E_2.e(membershipcardmodule, Module.class, "untilMidnightDays")).intValue());
            // The null marker is -1; otherwise the marker 1 is followed by 1 or 0.
            if(E_2.e(membershipcardmodule, Module.class, "showActivityDensity") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                int i1 = 0;
                if(((Boolean)E_2.e(membershipcardmodule, Module.class, "showActivityDensity")).booleanValue())
                    i1 = 1;
                parcel.writeInt(i1);
            }
            if(E_2.e(membershipcardmodule, Module.class, "licenceCheckEnabled") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                int j1 = 0;
                if(((Boolean)E_2.e(membershipcardmodule, Module.class, "licenceCheckEnabled")).booleanValue())
                    j1 = 1;
                parcel.writeInt(j1);
            }
            parcel.writeString((String)E_2.e(membershipcardmodule, Module.class, "linkedMember"));
            // A null clubId writes just -1; otherwise 1 is followed by the value.
            if(membershipcardmodule.clubId == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(membershipcardmodule.clubId.intValue());
            }
            parcel.writeString((String)E_2.e(membershipcardmodule, Module.class, "helpUrl"));
            // The Template is written inline with the same flags and map.
            com.albelix.myfitapplib.model.Template$$Parcelable.write(membershipcardmodule.facebookTemplate, parcel, i, parcelidentitymap);
            int k1;
            if(membershipcardmodule.modulePartOfApp)
                k1 = 1;
            else
                k1 = 0;
            parcel.writeInt(k1);
            parcel.writeString((String)E_2.e(membershipcardmodule, Module.class, "filters"));
            String s;
            // A null type is written as a null string, which read maps back to null.
            if(membershipcardmodule.type == null)
                s = null;
            else
                s = membershipcardmodule.type.name();
            parcel.writeString(s);
            if(E_2.e(membershipcardmodule, Module.class, "hidePriceIfZero") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                int l1 = 0;
                if(((Boolean)E_2.e(membershipcardmodule, Module.class, "hidePriceIfZero")).booleanValue())
                    l1 = 1;
                parcel.writeInt(l1);
            }
            parcel.writeString(membershipcardmodule.param1);
            // Both values are unboxed, so srcType and identityProviderId must be non-null here.
            parcel.writeInt(((Integer)E_2.e(membershipcardmodule, Module.class, "srcType")).intValue());
            parcel.writeInt(((Integer)E_2.e(membershipcardmodule, Module.class, "identityProviderId")).intValue());
            if(E_2.e(membershipcardmodule, Module.class, "showWaitListDetail") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                int i2 = 0;
                if(((Boolean)E_2.e(membershipcardmodule, Module.class, "showWaitListDetail")).booleanValue())
                    i2 = 1;
                parcel.writeInt(i2);
            }
            parcel.writeString(membershipcardmodule.name);
            // Because the map is shared, a LoginSettings instance reached again in this write is
            // emitted as its id only.
            com.albelix.module.LoginSettings$$Parcelable.write((LoginSettings)E_2.e(membershipcardmodule, Module.class, "loginSettings"), parcel, i, parcelidentitymap);
            parcel.writeString(membershipcardmodule.layoutType);
            // A null id writes -1 alone; otherwise 1 is followed by writeLong.
            if(membershipcardmodule.id == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(membershipcardmodule.id.longValue());
            }
            parcel.writeString(membershipcardmodule.additionalSettingsId);
        }
        return;
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    public MembershipCardModule getParcel()
    {
        return membershipCardModule;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // A new identity map per call keeps ids local to this single parcel write.
        write(membershipCardModule, parcel, i, new ParcelIdentityMap());
    }

}
