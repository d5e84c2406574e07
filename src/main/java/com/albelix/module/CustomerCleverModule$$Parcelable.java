/*
 * Flattens a CustomerCleverModule into an Android Parcel and rebuilds it field by field, in one
 * fixed order that write and read must both follow. A ParcelIdentityMap shared across one pass
 * gives each object an integer id. The first time an object is met, its id and all its fields are
 * written; a later meeting writes only the id, so the reader can hand back the instance it already
 * built. Nested LoginSettings go through their own wrapper with the same map, so the whole graph
 * uses one id space. Nullable values are written as a -1 marker alone, or as 1 followed by the
 * value.
 */
package com.albelix.module;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.mfClass.model.ParcelableCreator;

/**
 * Wraps one CustomerCleverModule so it can pass through Android's Parcelable calls. The real
 * encoding is in the public static write and read methods, which take a caller's identity map, in
 * the same way this class calls LoginSettings$$Parcelable.
 */
public class CustomerCleverModule$$Parcelable
    implements Parcelable, ParcelWrapper<CustomerCleverModule>
{

    /**
     * Holds the instance passed to the constructor, not a copy, so writeToParcel encodes its state
     * at the time of that call.
     */
    private CustomerCleverModule customerCleverModule$$0;
    /**
     * Android looks up this static CREATOR field to recreate the wrapper from a Parcel; it is
     * built by the shared ParcelableCreator class.
     */
    public static final android.os.Parcelable.Creator<CustomerCleverModule$$Parcelable> CREATOR = new ParcelableCreator(12);


    public CustomerCleverModule$$Parcelable(CustomerCleverModule customerCleverModule)
    {
        customerCleverModule$$0 = customerCleverModule;
    }

    /**
     * Starts a fresh identity map for each top-level write, so id reuse only spans this one call;
     * the flags value i is passed on to nested writers.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(customerCleverModule$$0, parcel, i, new ParcelIdentityMap());
    }

    /**
     * Any idOf result other than -1 means the object was already met in this pass, so only its id
     * goes out and no fields follow, which stops repeated or cyclic references. Otherwise the
     * newly reserved id comes first, then every field in the order read expects.
     */
    public static void write(CustomerCleverModule customerCleverModule, Parcel parcel, int i, ParcelIdentityMap parcelidentitymap)
    {
        int j = parcelidentitymap.idOf(customerCleverModule);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            // The id is reserved before any field is written, so a nested write that meets this
            // module again takes the idOf branch instead of encoding it a second time.
            parcel.writeInt(parcelidentitymap.reserveId(customerCleverModule));
            parcel.writeString(customerCleverModule.getCustomerCleverUrl());
            parcel.writeInt(customerCleverModule.getUntilMidnightDays());
            // Nullable Boolean layout: FALSE becomes the ints 1, 0 and read turns them back into
            // FALSE, while null becomes -1 alone and read consumes nothing more for it.
            if(customerCleverModule.isLicenceCheckEnabled() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(customerCleverModule.isLicenceCheckEnabled().booleanValue() ? 1 : 0);
            }
            if(customerCleverModule.getShowActivityDensity() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(customerCleverModule.getShowActivityDensity().booleanValue() ? 1 : 0);
            }
            parcel.writeString(customerCleverModule.getLinkedMember());
            // clubId uses the same marker, with the int value in place of the 0/1 flag, e.g. 42 is
            // written as 1, 42.
            if(customerCleverModule.getClubId() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(customerCleverModule.getClubId().intValue());
            }
            parcel.writeString(customerCleverModule.getHelpUrl());
            // A primitive boolean has no null case, so it is a single int, 1 or 0, with no marker.
            parcel.writeInt(customerCleverModule.isModulePartOfApp() ? 1 : 0);
            parcel.writeString(customerCleverModule.getFilters());
            // The enum travels by constant name, or as a null string when unset; read maps it back
            // with Enum.valueOf, so renaming a constant makes a name written before the rename
            // throw IllegalArgumentException.
            parcel.writeString(customerCleverModule.getType() != null ? customerCleverModule.getType().name() : null);
            if(customerCleverModule.getHidePriceIfZero() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(customerCleverModule.getHidePriceIfZero().booleanValue() ? 1 : 0);
            }
            parcel.writeString(customerCleverModule.getParam1());
            parcel.writeInt(customerCleverModule.getSrcType());
            parcel.writeInt(customerCleverModule.getIdentityProviderId());
            if(customerCleverModule.getShowWaitListDetail() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(customerCleverModule.getShowWaitListDetail().booleanValue() ? 1 : 0);
            }
            parcel.writeString(customerCleverModule.getName());
            // The same identity map and flags go to the LoginSettings writer, which keeps its ids
            // in the same space as this module's.
            LoginSettings$$Parcelable.write(customerCleverModule.getLoginSettings(), parcel, i, parcelidentitymap);
            parcel.writeString(customerCleverModule.getLayoutType());
            // id is the only long: marker 1 then an eight-byte long, or -1 alone when null.
            if(customerCleverModule.getId() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(customerCleverModule.getId().longValue());
            }
        }
    }

    /**
     * 0 reports no file descriptors in the content; only ints, longs and strings are written.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public CustomerCleverModule getParcel()
    {
        return customerCleverModule$$0;
    }

    /**
     * Rebuilds a module from the parcel's current position. A leading id already in the map
     * returns the built instance, and an id still in progress throws ParcelLoopException.
     * Otherwise every field is read in exactly the order write produced them, and any mismatch
     * shifts every later read.
     */
    public static CustomerCleverModule read(Parcel parcel, ParcelIdentityMap parcelidentitymap)
    {
        int i = parcel.readInt();
        Object obj;
        if(parcelidentitymap.containsId(i))
        {
            if(parcelidentitymap.isInProgress(i))
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (CustomerCleverModule)parcelidentitymap.entries.get(i);
        }
        // obj stays null and later serves as the null value for id.
        obj = null;
        // Register the new instance before its fields are read
        int j = parcelidentitymap.reserveId(ParcelIdentityMap.PLACEHOLDER);
        // The module is created with its no-argument constructor and filled through setters, so
        // that constructor must stay accessible from this package.
        CustomerCleverModule customercleverModule = new CustomerCleverModule();
        parcelidentitymap.put(j, customercleverModule);
        customercleverModule.setCustomerCleverUrl(parcel.readString());
        customercleverModule.setUntilMidnightDays(parcel.readInt());
        Boolean boolean1;
        // A negative first int means null and no second int follows; otherwise the flag follows,
        // and only exactly 1 reads as true.
        if(parcel.readInt() < 0)
            boolean1 = null;
        else
            boolean1 = Boolean.valueOf(parcel.readInt() == 1);
        customercleverModule.setLicenceCheckEnabled(boolean1);
        Boolean boolean2;
        if(parcel.readInt() < 0)
            boolean2 = null;
        else
            boolean2 = Boolean.valueOf(parcel.readInt() == 1);
        customercleverModule.setShowActivityDensity(boolean2);
        customercleverModule.setLinkedMember(parcel.readString());
        Integer integer;
        if(parcel.readInt() < 0)
            integer = null;
        else
            integer = Integer.valueOf(parcel.readInt());
        customercleverModule.setClubId(integer);
        customercleverModule.setHelpUrl(parcel.readString());
        boolean flag1;
        // Any value other than 1 gives false, matching the 1/0 that write emits.
        if(parcel.readInt() == 1)
            flag1 = true;
        else
            flag1 = false;
        customercleverModule.setModulePartOfApp(flag1);
        customercleverModule.setFilters(parcel.readString());
        com.albelix.module.Module.ModuleType moduletype;
        Boolean boolean3;
        Boolean boolean4;
        Long long1;
        // A null name leaves type null; a name with no matching constant throws from Enum.valueOf.
        String typeName = parcel.readString();
        if(typeName == null)
            moduletype = null;
        else
            moduletype = (com.albelix.module.Module.ModuleType)Enum.valueOf(com.albelix.module.Module.ModuleType.class, typeName);
        customercleverModule.setType(moduletype);
        if(parcel.readInt() < 0)
            boolean3 = null;
        else
            boolean3 = Boolean.valueOf(parcel.readInt() == 1);
        customercleverModule.setHidePriceIfZero(boolean3);
        customercleverModule.setParam1(parcel.readString());
        customercleverModule.setSrcType(parcel.readInt());
        customercleverModule.setIdentityProviderId(parcel.readInt());
        if(parcel.readInt() < 0)
            boolean4 = null;
        else
            boolean4 = Boolean.valueOf(parcel.readInt() == 1);
        customercleverModule.setShowWaitListDetail(boolean4);
        customercleverModule.setName(parcel.readString());
        // Nested LoginSettings are read with the shared map at the same spot where write placed
        // them.
        customercleverModule.setLoginSettings(LoginSettings$$Parcelable.read(parcel, parcelidentitymap));
        customercleverModule.setLayoutType(parcel.readString());
        // obj is still null here, so a negative marker sets id to null; otherwise the eight-byte
        // long follows.
        if(parcel.readInt() < 0)
            long1 = ((Long) (obj));
        else
            long1 = Long.valueOf(parcel.readLong());
        customercleverModule.setId(long1);
        // The finished module is also stored under the id read from the parcel, so a later
        // occurrence of that id passes containsId and returns this instance.
        parcelidentitymap.put(i, customercleverModule);
        return customercleverModule;
    }


}
