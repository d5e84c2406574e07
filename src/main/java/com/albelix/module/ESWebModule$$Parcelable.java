/*
 * Encodes an ESWebModule into an Android Parcel and decodes it back. The parcel carries twelve web
 * and injection strings and a bottom-bar flag first, then the same field sequence that
 * CustomerCleverModule$$Parcelable uses, ending with the nested LoginSettings, layoutType and id.
 * A ParcelIdentityMap shared for one pass lets an object met again be written as its id alone, and
 * lets read return the instance it has already built for that id. Write and read walk the fields
 * in the same order, so any change on one side must be made on the other.
 */
package com.albelix.module;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.mfClass.model.ParcelableCreator;

/**
 * Parcelable wrapper for one ESWebModule; its static write and read can be called with a caller's
 * identity map, as this class does for LoginSettings.
 */
public class ESWebModule$$Parcelable
    implements Parcelable, ParcelWrapper<ESWebModule>
{

    /**
     * Holds the instance given to the constructor; getParcel returns it unchanged.
     */
    private ESWebModule eSWebModule$$0;
    /**
     * Static CREATOR that Android uses to rebuild this wrapper, built by the shared
     * ParcelableCreator class.
     */
    public static final android.os.Parcelable.Creator<ESWebModule$$Parcelable> CREATOR = new ParcelableCreator(13);


    public ESWebModule$$Parcelable(ESWebModule eswebmodule)
    {
        eSWebModule$$0 = eswebmodule;
    }

    /**
     * Each top-level write starts with an empty identity map, so ids are only unique within this
     * single parcel write.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(eSWebModule$$0, parcel, i, new ParcelIdentityMap());
    }

    /**
     * A known object (idOf not -1) is written as its id and nothing else. A new one gets its
     * reserved id written first, then every field, so read can tell the two cases apart by
     * checking that leading int.
     */
    public static void write(ESWebModule eswebmodule, Parcel parcel, int i, ParcelIdentityMap parcelidentitymap)
    {
        int j = parcelidentitymap.idOf(eswebmodule);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            // Reserving the id before writing any field means a nested reference back to this
            // module finds it in the map and is written as an id.
            parcel.writeInt(parcelidentitymap.reserveId(eswebmodule));
            // The twelve strings go out as plain writeString calls, which carry null without an
            // extra marker; read takes them back in the same order, from authUrl to injectCssUrl.
            parcel.writeString(eswebmodule.getAuthUrl());
            parcel.writeString(eswebmodule.getRegisterUrl());
            parcel.writeString(eswebmodule.getResetPwUrl());
            parcel.writeString(eswebmodule.getRegisterMessageTemplate());
            parcel.writeString(eswebmodule.getTitle());
            parcel.writeString(eswebmodule.getWebViewAnonymousUrl());
            parcel.writeString(eswebmodule.getInjectCssParamsString());
            parcel.writeString(eswebmodule.getInjectJsParamsString());
            parcel.writeString(eswebmodule.getWebViewUrl());
            parcel.writeString(eswebmodule.getSsoTemplateString());
            parcel.writeString(eswebmodule.getInjectJsUrl());
            parcel.writeString(eswebmodule.getInjectCssUrl());
            // The bottom-bar setting is a primitive boolean, written as a single 1 or 0.
            parcel.writeInt(eswebmodule.isWebViewAllowBottomBar() ? 1 : 0);
            parcel.writeInt(eswebmodule.getUntilMidnightDays());
            // Nullable Boolean: -1 alone for null, else 1 followed by 1 for TRUE or 0 for FALSE.
            if(eswebmodule.isLicenceCheckEnabled() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(eswebmodule.isLicenceCheckEnabled().booleanValue() ? 1 : 0);
            }
            if(eswebmodule.getShowActivityDensity() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(eswebmodule.getShowActivityDensity().booleanValue() ? 1 : 0);
            }
            parcel.writeString(eswebmodule.getLinkedMember());
            // Integer clubId follows the same scheme; 7 is written as the two ints 1, 7.
            if(eswebmodule.getClubId() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(eswebmodule.getClubId().intValue());
            }
            parcel.writeString(eswebmodule.getHelpUrl());
            parcel.writeInt(eswebmodule.isModulePartOfApp() ? 1 : 0);
            parcel.writeString(eswebmodule.getFilters());
            // Stored by constant name; read turns it back with Enum.valueOf, which throws if no
            // constant has that name.
            parcel.writeString(eswebmodule.getType() != null ? eswebmodule.getType().name() : null);
            if(eswebmodule.getHidePriceIfZero() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(eswebmodule.getHidePriceIfZero().booleanValue() ? 1 : 0);
            }
            parcel.writeString(eswebmodule.getParam1());
            parcel.writeInt(eswebmodule.getSrcType());
            parcel.writeInt(eswebmodule.getIdentityProviderId());
            if(eswebmodule.getShowWaitListDetail() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(eswebmodule.getShowWaitListDetail().booleanValue() ? 1 : 0);
            }
            parcel.writeString(eswebmodule.getName());
            // Passes the shared map and flags to the LoginSettings writer, so its ids do not clash
            // with this module's.
            LoginSettings$$Parcelable.write(eswebmodule.getLoginSettings(), parcel, i, parcelidentitymap);
            parcel.writeString(eswebmodule.getLayoutType());
            // Long id: marker 1 then eight bytes via writeLong, or -1 alone.
            if(eswebmodule.getId() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(eswebmodule.getId().longValue());
            }
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the wrapped module as given to the constructor.
     */
    @Override
    public ESWebModule getParcel()
    {
        return eSWebModule$$0;
    }

    /**
     * Reads the leading id first. A known id returns the stored instance, unless it is still in
     * progress, which throws ParcelLoopException. Otherwise a new module is built and its fields
     * are read in write's order.
     */
    public static ESWebModule read(Parcel parcel, ParcelIdentityMap parcelidentitymap)
    {
        int i = parcel.readInt();
        Object obj;
        if(parcelidentitymap.containsId(i))
        {
            if(parcelidentitymap.isInProgress(i))
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (ESWebModule)parcelidentitymap.entries.get(i);
        }
        // obj stays null and later serves as the null value for id.
        obj = null;
        // Register the new instance before its fields are read
        int j = parcelidentitymap.reserveId(ParcelIdentityMap.PLACEHOLDER);
        // Built with the no-argument constructor and filled only through setters.
        ESWebModule eswebmodule = new ESWebModule();
        parcelidentitymap.put(j, eswebmodule);
        // The strings are read in the order write emitted them; swapping two of these lines
        // silently swaps values such as the register and reset URLs instead of failing.
        eswebmodule.setAuthUrl(parcel.readString());
        eswebmodule.setRegisterUrl(parcel.readString());
        eswebmodule.setResetPwUrl(parcel.readString());
        eswebmodule.setRegisterMessageTemplate(parcel.readString());
        eswebmodule.setTitle(parcel.readString());
        eswebmodule.setWebViewAnonymousUrl(parcel.readString());
        eswebmodule.setInjectCssParamsString(parcel.readString());
        eswebmodule.setInjectJsParamsString(parcel.readString());
        eswebmodule.setWebViewUrl(parcel.readString());
        eswebmodule.setSsoTemplateString(parcel.readString());
        eswebmodule.setInjectJsUrl(parcel.readString());
        eswebmodule.setInjectCssUrl(parcel.readString());
        boolean flag1;
        Boolean boolean1;
        Boolean boolean2;
        com.albelix.module.Module.ModuleType moduletype;
        Boolean boolean3;
        Boolean boolean4;
        Long long1;
        // Only exactly 1 gives true; any other int, including 0, gives false.
        if(parcel.readInt() == 1)
            flag1 = true;
        else
            flag1 = false;
        eswebmodule.setWebViewAllowBottomBar(flag1);
        // untilMidnightDays is a primitive int, so no marker precedes it.
        eswebmodule.setUntilMidnightDays(parcel.readInt());
        // A negative marker yields null and skips the value; otherwise the next int is the flag.
        if(parcel.readInt() < 0)
            boolean1 = null;
        else
            boolean1 = Boolean.valueOf(parcel.readInt() == 1);
        eswebmodule.setLicenceCheckEnabled(boolean1);
        if(parcel.readInt() < 0)
            boolean2 = null;
        else
            boolean2 = Boolean.valueOf(parcel.readInt() == 1);
        eswebmodule.setShowActivityDensity(boolean2);
        eswebmodule.setLinkedMember(parcel.readString());
        Integer integer;
        // For clubId, the int after a non-negative marker is the value itself.
        if(parcel.readInt() < 0)
            integer = null;
        else
            integer = Integer.valueOf(parcel.readInt());
        eswebmodule.setClubId(integer);
        eswebmodule.setHelpUrl(parcel.readString());
        boolean flag3;
        // modulePartOfApp is decoded like the bottom-bar flag: 1 is true, anything else false.
        if(parcel.readInt() == 1)
            flag3 = true;
        else
            flag3 = false;
        eswebmodule.setModulePartOfApp(flag3);
        eswebmodule.setFilters(parcel.readString());
        // A null string leaves type null rather than calling Enum.valueOf.
        String typeName = parcel.readString();
        if(typeName == null)
            moduletype = null;
        else
            moduletype = (com.albelix.module.Module.ModuleType)Enum.valueOf(com.albelix.module.Module.ModuleType.class, typeName);
        eswebmodule.setType(moduletype);
        if(parcel.readInt() < 0)
            boolean3 = null;
        else
            boolean3 = Boolean.valueOf(parcel.readInt() == 1);
        eswebmodule.setHidePriceIfZero(boolean3);
        eswebmodule.setParam1(parcel.readString());
        eswebmodule.setSrcType(parcel.readInt());
        eswebmodule.setIdentityProviderId(parcel.readInt());
        if(parcel.readInt() < 0)
            boolean4 = null;
        else
            boolean4 = Boolean.valueOf(parcel.readInt() == 1);
        eswebmodule.setShowWaitListDetail(boolean4);
        eswebmodule.setName(parcel.readString());
        // LoginSettings is read with the same map, at the spot where write placed it.
        eswebmodule.setLoginSettings(LoginSettings$$Parcelable.read(parcel, parcelidentitymap));
        eswebmodule.setLayoutType(parcel.readString());
        // obj is null here, so a negative marker clears id; otherwise a long follows.
        if(parcel.readInt() < 0)
            long1 = ((Long) (obj));
        else
            long1 = Long.valueOf(parcel.readLong());
        eswebmodule.setId(long1);
        // Stores the finished module under the id taken from the parcel, so later references to it
        // resolve through the map.
        parcelidentitymap.put(i, eswebmodule);
        return eswebmodule;
    }


}
