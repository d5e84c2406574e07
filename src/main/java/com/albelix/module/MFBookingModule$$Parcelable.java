/*
 * Serializes an MFBookingModule, together with the fields it inherits from Module, to and from an
 * Android Parcel. write emits an id from the ParcelIdentityMap and, on a first occurrence, every
 * field in a fixed order. read consumes the same sequence in the same order to build a new
 * instance, or returns the instance already built for a repeated id. Nested LoginViewButton,
 * Template and LoginSettings values go through their own $$Parcelable read and write with the same
 * identity map. Nullable Boolean, Integer and Long fields are preceded by an int marker, with -1
 * meaning null.
 */
package com.albelix.module;

import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.login.LoginViewButton;
import com.albelix.mfClass.model.ParcelableCreator;
import app.parcel.ParcelIdentityMap;
import runtime.ParcelLoopException;

import java.util.ArrayList;
import java.util.Iterator;

public class MFBookingModule$$Parcelable
    implements Parcelable, ParcelWrapper
{

    /**
     * Instance held for ParcelWrapper; writeToParcel serializes it and getParcel returns the same
     * reference.
     */
    private MFBookingModule mFBookingModule;
    public static final Parcelable.Creator<MFBookingModule$$Parcelable> CREATOR = new ParcelableCreator(20);

    public MFBookingModule$$Parcelable(MFBookingModule mfbookingmodule)
    {
        mFBookingModule = mfbookingmodule;
    }

    /**
     * Reads one MFBookingModule at the current parcel position. A known id returns the instance
     * already built, so a module referenced twice in one parcel comes back as a single object.
     */
    public static MFBookingModule read(Parcel parcel, ParcelIdentityMap parcelidentitymap)
    {
        int i = parcel.readInt();
        if(parcelidentitymap.containsId(i))
        {
            // An id still in progress means a reference back to an object whose read has not
            // finished, so deserialization stops with ParcelLoopException.
            if(parcelidentitymap.isInProgress(i))
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (MFBookingModule)parcelidentitymap.objects.get(i);
        } else
        {
            // Reserve an id first so that a reference back to this instance is detected while it is built
            int j = parcelidentitymap.reserve(ParcelIdentityMap.PLACEHOLDER);
            MFBookingModule mfbookingmodule = new MFBookingModule();
            // The empty instance is registered under the reserved id before any field or nested
            // object is read.
            parcelidentitymap.put(j, mfbookingmodule);
            E_2.g(MFBookingModule.class, mfbookingmodule, "shareTemplate", parcel.readString());
            // Button count, with -1 giving a null list and 0 giving an empty one; each element is
            // read by LoginViewButton$$Parcelable.
            int k = parcel.readInt();
            Object obj;
            if(k >= 0)
            {
                obj = new ArrayList(k);
                for(int l = 0; l < k; l++)
                    ((ArrayList) (obj)).add(com.albelix.login.LoginViewButton$$Parcelable.read(parcel, parcelidentitymap));

            } else
            {
                obj = null;
            }
            mfbookingmodule.buttons = ((java.util.ArrayList) (obj));
            // untilMidnightDays has no null marker and is always one plain int, which matches the
            // unboxed write.
            E_2.g(MFBookingModule.class, mfbookingmodule, "untilMidnightDays", Integer.valueOf(parcel.readInt()));
            E_2.g(MFBookingModule.class, mfbookingmodule, "apiKey", parcel.readString());
            E_2.g(MFBookingModule.class, mfbookingmodule, "favouriteFilters", parcel.readString());
            mfbookingmodule.timezone = parcel.readString();
            Object obj1;
            // A nullable Boolean is one int when null (-1), or two ints otherwise: a marker and
            // then the value. Only 1 gives true, so the pair 1,0 reads as false.
            if(parcel.readInt() < 0)
                obj1 = null;
            else
                obj1 = Boolean.valueOf(parcel.readInt() == 1);
            mfbookingmodule.isShowUIFilter = ((Boolean) (obj1));
            Object obj2;
            if(parcel.readInt() < 0)
                obj2 = null;
            else
                obj2 = Boolean.valueOf(parcel.readInt() == 1);
            mfbookingmodule.isShowBasket = ((Boolean) (obj2));
            Object obj3;
            if(parcel.readInt() < 0)
                obj3 = null;
            else
                obj3 = Boolean.valueOf(parcel.readInt() == 1);
            mfbookingmodule.isShowFavourite = ((Boolean) (obj3));
            // This filters string belongs to MFBookingModule; the Module field of the same name is
            // read later as a separate string.
            E_2.g(MFBookingModule.class, mfbookingmodule, "filters", parcel.readString());
            Object obj4;
            if(parcel.readInt() < 0)
                obj4 = null;
            else
                obj4 = Boolean.valueOf(parcel.readInt() == 1);
            mfbookingmodule.isServiceBooking = ((Boolean) (obj4));
            E_2.g(MFBookingModule.class, mfbookingmodule, "filterConfigurations", parcel.readString());
            E_2.g(MFBookingModule.class, mfbookingmodule, "baseUrl", parcel.readString());
            E_2.g(MFBookingModule.class, mfbookingmodule, "pastMidnightDays", Integer.valueOf(parcel.readInt()));
            // Unqualified, this layoutType is the field declared on MFBookingModule; the hidden
            // Module field with the same name is set further down through a cast.
            mfbookingmodule.layoutType = parcel.readString();
            mfbookingmodule.programId = parcel.readString();
            // Enums travel as their name(). A null string gives a null field, while a name with no
            // matching constant makes Enum.valueOf throw IllegalArgumentException.
            String s = parcel.readString();
            Object obj5;
            if(s == null)
                obj5 = null;
            else
                obj5 = Enum.valueOf(MFBookingModule.BookingClassType.class, s);
            mfbookingmodule.classType = ((MFBookingModule.BookingClassType) (obj5));
            // From here on the fields belong to Module and are addressed with Module.class, so the
            // superclass copies of untilMidnightDays and filters are kept apart from the subclass
            // fields.
            E_2.g(Module.class, mfbookingmodule, "untilMidnightDays", Integer.valueOf(parcel.readInt()));
            if(parcel.readInt() < 0)
                obj5 = null;
            else
                obj5 = Boolean.valueOf(parcel.readInt() == 1);
            E_2.g(Module.class, mfbookingmodule, "showActivityDensity", obj5);
            Object obj6;
            if(parcel.readInt() < 0)
                obj6 = null;
            else
                obj6 = Boolean.valueOf(parcel.readInt() == 1);
            E_2.g(Module.class, mfbookingmodule, "licenceCheckEnabled", obj6);
            E_2.g(Module.class, mfbookingmodule, "linkedMember", parcel.readString());
            // A nullable Integer is a marker first; only a non-negative marker is followed by the
            // value int.
            int i1 = parcel.readInt();
            Object obj7;
            if(i1 < 0)
                obj7 = null;
            else
                obj7 = Integer.valueOf(parcel.readInt());
            mfbookingmodule.clubId = ((Integer) (obj7));
            E_2.g(Module.class, mfbookingmodule, "helpUrl", parcel.readString());
            // The nested Template read consumes its own id and fields at this exact point in the
            // stream.
            mfbookingmodule.facebookTemplate = com.albelix.myfitapplib.model.Template$$Parcelable.read(parcel, parcelidentitymap);
            Object obj8;
            // modulePartOfApp is a primitive without a null marker: 1 gives true and any other int
            // gives false.
            if(parcel.readInt() == 1)
                obj8 = Boolean.valueOf(true);
            else
                obj8 = Boolean.valueOf(false);
            mfbookingmodule.modulePartOfApp = ((Boolean) (obj8)).booleanValue();
            E_2.g(Module.class, mfbookingmodule, "filters", parcel.readString());
            String s1 = parcel.readString();
            Object obj9;
            if(s1 == null)
                obj9 = null;
            else
                obj9 = Enum.valueOf(Module.ModuleType.class, s1);
            mfbookingmodule.type = ((Module.ModuleType) (obj9));
            if(parcel.readInt() < 0)
                obj9 = null;
            else
                obj9 = Boolean.valueOf(parcel.readInt() == 1);
            E_2.g(Module.class, mfbookingmodule, "hidePriceIfZero", obj9);
            mfbookingmodule.param1 = parcel.readString();
            // srcType and identityProviderId are plain ints with no null marker, written from
            // unboxed Integers.
            E_2.g(Module.class, mfbookingmodule, "srcType", Integer.valueOf(parcel.readInt()));
            E_2.g(Module.class, mfbookingmodule, "identityProviderId", Integer.valueOf(parcel.readInt()));
            Object obj10;
            if(parcel.readInt() < 0)
                obj10 = null;
            else
                obj10 = Boolean.valueOf(parcel.readInt() == 1);
            E_2.g(Module.class, mfbookingmodule, "showWaitListDetail", obj10);
            mfbookingmodule.name = parcel.readString();
            // The LoginSettings read shares this identity map, so a settings object written twice
            // comes back as one instance.
            E_2.g(Module.class, mfbookingmodule, "loginSettings", com.albelix.module.LoginSettings$$Parcelable.read(parcel, parcelidentitymap));
            ((Module) (mfbookingmodule)).layoutType = parcel.readString();
            Object obj11;
            // The nullable Long id is a marker int followed, when present, by one readLong value.
            if(parcel.readInt() < 0)
                obj11 = null;
            else
                obj11 = Long.valueOf(parcel.readLong());
            mfbookingmodule.id = ((Long) (obj11));
            mfbookingmodule.additionalSettingsId = parcel.readString();
            // The completed module is stored under the id taken from the parcel, and later
            // back-references resolve to it.
            parcelidentitymap.put(i, mfbookingmodule);
            return mfbookingmodule;
        }
    }

    /**
     * Writes mfbookingmodule and, on its first occurrence in this map, all of its fields. The
     * field order here defines the format that read consumes.
     */
    public static void write(MFBookingModule mfbookingmodule, Parcel parcel, int i, ParcelIdentityMap parcelidentitymap)
    {
        int j;
        j = parcelidentitymap.getId(mfbookingmodule);
        // getId returns -1 for an unseen object. A repeat is written only as its id and nothing
        // else.
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            // The id that reserve returns is written before the fields, so read sees the id first.
            parcel.writeInt(parcelidentitymap.reserve(mfbookingmodule));
            parcel.writeString((String)E_2.e(mfbookingmodule, MFBookingModule.class, "shareTemplate"));
            if(mfbookingmodule.buttons == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(mfbookingmodule.buttons.size());
                Iterator iterator = mfbookingmodule.buttons.iterator();
                while(iterator.hasNext()) 
                    com.albelix.login.LoginViewButton$$Parcelable.write(((LoginViewButton)iterator.next()), parcel, i, parcelidentitymap);
            }
            // The value is cast to Integer and unboxed, so a null untilMidnightDays would throw
            // NullPointerException here; there is no null marker for it.
            parcel.writeInt(((Integer)E_2.e(mfbookingmodule, MFBookingModule.class, "untilMidnightDays")).intValue());
            parcel.writeString((String)E_2.e(mfbookingmodule, MFBookingModule.class, "apiKey"));
            parcel.writeString((String)E_2.e(mfbookingmodule, MFBookingModule.class, "favouriteFilters"));
            parcel.writeString(mfbookingmodule.timezone);
            // The null marker is -1; otherwise the marker 1 is followed by 1 for true or 0 for
            // false.
            if(mfbookingmodule.isShowUIFilter == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                int i1;
                if(mfbookingmodule.isShowUIFilter.booleanValue())
                    i1 = 1;
                else
                    i1 = 0;
                parcel.writeInt(i1);
            }
            if(mfbookingmodule.isShowBasket == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                int j1;
                if(mfbookingmodule.isShowBasket.booleanValue())
                    j1 = 1;
                else
                    j1 = 0;
                parcel.writeInt(j1);
            }
            if(mfbookingmodule.isShowFavourite == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                int k1;
                if(mfbookingmodule.isShowFavourite.booleanValue())
                    k1 = 1;
                else
                    k1 = 0;
                parcel.writeInt(k1);
            }
            parcel.writeString((String)E_2.e(mfbookingmodule, MFBookingModule.class, "filters"));
            if(mfbookingmodule.isServiceBooking == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                int l1;
                if(mfbookingmodule.isServiceBooking.booleanValue())
                    l1 = 1;
                else
                    l1 = 0;
                parcel.writeInt(l1);
            }
            parcel.writeString((String)E_2.e(mfbookingmodule, MFBookingModule.class, "filterConfigurations"));
            parcel.writeString((String)E_2.e(mfbookingmodule, MFBookingModule.class, "baseUrl"));
            // pastMidnightDays is unboxed like untilMidnightDays and so must be non-null.
            parcel.writeInt(((Integer)E_2.e(mfbookingmodule, MFBookingModule.class, "pastMidnightDays")).intValue());
            parcel.writeString(mfbookingmodule.layoutType);
            parcel.writeString(mfbookingmodule.programId);
            String s;
            // A null classType is written as a null string, which read turns back into a null
            // enum.
            if(mfbookingmodule.classType == null)
                s = null;
            else
                s = mfbookingmodule.classType.name();
            parcel.writeString(s);
            // Module fields start here, in the same order read uses after the subclass fields.
            parcel.writeInt(((Integer)E_2.e(mfbookingmodule, Module.class, "untilMidnightDays")).intValue());
            if(E_2.e(mfbookingmodule, Module.class, "showActivityDensity") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                int l = 0;
                if(((Boolean)E_2.e(mfbookingmodule, Module.class, "showActivityDensity")).booleanValue())
                    l = 1;
                parcel.writeInt(l);
            }
            if(E_2.e(mfbookingmodule, Module.class, "licenceCheckEnabled") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                int i2 = 0;
                if(((Boolean)E_2.e(mfbookingmodule, Module.class, "licenceCheckEnabled")).booleanValue())
                    i2 = 1;
                parcel.writeInt(i2);
            }
            parcel.writeString((String)E_2.e(mfbookingmodule, Module.class, "linkedMember"));
            // A null clubId writes only -1; otherwise 1 is followed by the int value.
            if(mfbookingmodule.clubId == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(mfbookingmodule.clubId.intValue());
            }
            parcel.writeString((String)E_2.e(mfbookingmodule, Module.class, "helpUrl"));
            // The Template is written inline with the same flags and map, at the position read
            // expects it.
            com.albelix.myfitapplib.model.Template$$Parcelable.write(mfbookingmodule.facebookTemplate, parcel, i, parcelidentitymap);
            int j2;
            // Written as a bare 1 or 0, and read treats only 1 as true.
            if(mfbookingmodule.modulePartOfApp)
                j2 = 1;
            else
                j2 = 0;
            parcel.writeInt(j2);
            parcel.writeString((String)E_2.e(mfbookingmodule, Module.class, "filters"));
            String s1;
            if(mfbookingmodule.type != null)
                s1 = mfbookingmodule.type.name();
            else
                s1 = null;
            parcel.writeString(s1);
            if(E_2.e(mfbookingmodule, Module.class, "hidePriceIfZero") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                int k2 = 0;
                if(((Boolean)E_2.e(mfbookingmodule, Module.class, "hidePriceIfZero")).booleanValue())
                    k2 = 1;
                parcel.writeInt(k2);
            }
            parcel.writeString(mfbookingmodule.param1);
            parcel.writeInt(((Integer)E_2.e(mfbookingmodule, Module.class, "srcType")).intValue());
            parcel.writeInt(((Integer)E_2.e(mfbookingmodule, Module.class, "identityProviderId")).intValue());
            if(E_2.e(mfbookingmodule, Module.class, "showWaitListDetail") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                int l2 = 0;
                if(((Boolean)E_2.e(mfbookingmodule, Module.class, "showWaitListDetail")).booleanValue())
                    l2 = 1;
                parcel.writeInt(l2);
            }
            parcel.writeString(mfbookingmodule.name);
            // The same identity map is used, so a LoginSettings instance reached again within this
            // write is emitted as its id alone.
            com.albelix.module.LoginSettings$$Parcelable.write((LoginSettings)E_2.e(mfbookingmodule, Module.class, "loginSettings"), parcel, i, parcelidentitymap);
            // The cast selects the layoutType declared on Module, which is distinct from the
            // MFBookingModule field written earlier.
            parcel.writeString(((Module) (mfbookingmodule)).layoutType);
            // A null id writes only -1; otherwise it writes 1 and then the long value.
            if(mfbookingmodule.id == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(mfbookingmodule.id.longValue());
            }
            parcel.writeString(mfbookingmodule.additionalSettingsId);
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

    public MFBookingModule getParcel()
    {
        return mFBookingModule;
    }

    /**
     * Each top-level write gets a new identity map, so ids start fresh for every parcel.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        write(mFBookingModule, parcel, i, new ParcelIdentityMap());
    }

}
