/*
 * Wraps a DeepLinkInfo so Android can pass it in a Parcel, writing and reading its fields in one
 * fixed order. write gives each instance an id from a ParcelIdentityMap. When the same instance
 * was already written in that call, write emits only its id. read mirrors this: for a known id it
 * returns the earlier instance, and if that id is still being built it throws ParcelLoopException.
 * The parcel holds no field names, so write and read must keep the same order.
 */
package com.albelix.splash;

import creators.ParcelCreator;

import errors.ParcelLoopException;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

public class DeepLinkInfo$$Parcelable
    implements Parcelable, ParcelWrapper
{

    /**
     * Android reads this static field, which must be named CREATOR, to rebuild wrappers from a
     * parcel.
     */
    public static final android.os.Parcelable.Creator<DeepLinkInfo$$Parcelable> CREATOR = new creators.ParcelCreator(3);
    private DeepLinkInfo deepLinkInfo$$0;

    public DeepLinkInfo$$Parcelable(DeepLinkInfo deepLinkInfo)
    {
        deepLinkInfo$$0 = deepLinkInfo;
    }

    public static DeepLinkInfo read(Parcel parcel, ParcelIdentityMap parcelidentitymap)
    {
        int i = parcel.readInt();
        if(parcelidentitymap.containsKey(i))
        {
            if(parcelidentitymap.isInProgress(i))
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (DeepLinkInfo)parcelidentitymap.entries.get(i);
        }
        // The new object is registered under a freshly reserved id before any field is read, and
        // stored again under the id from the stream once it is complete.
        int reservedId = parcelidentitymap.assignId(ParcelIdentityMap.PLACEHOLDER);
        DeepLinkInfo deeplinkinfo = new DeepLinkInfo();
        parcelidentitymap.put(reservedId, deeplinkinfo);
        E_2.g(DeepLinkInfo.class, deeplinkinfo, "deepLinkUrl", parcel.readString());
        Boolean clearTop;
        // clearTop is a nullable Boolean written as a presence int and then a value int. A first
        // int of -1 means null and no second int follows; otherwise the next int is 1 for true, so
        // the pair 1,0 reads back as FALSE.
        if(parcel.readInt() < 0)
            clearTop = null;
        else
            clearTop = Boolean.valueOf(parcel.readInt() == 1);
        deeplinkinfo.clearTop = clearTop;
        E_2.g(DeepLinkInfo.class, deeplinkinfo, "referenceJSON", parcel.readString());
        E_2.g(DeepLinkInfo.class, deeplinkinfo, "webUrl", parcel.readString());
        deeplinkinfo.isLicenceCheck = parcel.readInt() == 1;
        E_2.g(DeepLinkInfo.class, deeplinkinfo, "eligibility", parcel.readString());
        E_2.g(DeepLinkInfo.class, deeplinkinfo, "appUrl", parcel.readString());
        E_2.g(DeepLinkInfo.class, deeplinkinfo, "params", parcel.readString());
        E_2.g(DeepLinkInfo.class, deeplinkinfo, "referenceUrl", parcel.readString());
        parcelidentitymap.put(i, deeplinkinfo);
        return deeplinkinfo;
    }

    public static void write(DeepLinkInfo deeplinkinfo, Parcel parcel, int i, ParcelIdentityMap parcelidentitymap)
    {
        // An id other than -1 means this instance was already written through this map, so only
        // its id goes out and read returns the same object for it.
        int j = parcelidentitymap.getIdFor(deeplinkinfo);
        if(j != -1)
        {
            parcel.writeInt(j);
            return;
        }
        // The field order from here must match read exactly: deepLinkUrl, clearTop, referenceJSON,
        // webUrl, isLicenceCheck, eligibility, appUrl, params, referenceUrl.
        parcel.writeInt(parcelidentitymap.assignId(deeplinkinfo));
        parcel.writeString((String)E_2.e(deeplinkinfo, DeepLinkInfo.class, "deepLinkUrl"));
        if(deeplinkinfo.clearTop == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            int k;
            if(deeplinkinfo.clearTop.booleanValue())
                k = 1;
            else
                k = 0;
            parcel.writeInt(k);
        }
        parcel.writeString((String)E_2.e(deeplinkinfo, DeepLinkInfo.class, "referenceJSON"));
        parcel.writeString((String)E_2.e(deeplinkinfo, DeepLinkInfo.class, "webUrl"));
        int l;
        if(deeplinkinfo.isLicenceCheck)
            l = 1;
        else
            l = 0;
        parcel.writeInt(l);
        parcel.writeString((String)E_2.e(deeplinkinfo, DeepLinkInfo.class, "eligibility"));
        parcel.writeString((String)E_2.e(deeplinkinfo, DeepLinkInfo.class, "appUrl"));
        parcel.writeString((String)E_2.e(deeplinkinfo, DeepLinkInfo.class, "params"));
        parcel.writeString((String)E_2.e(deeplinkinfo, DeepLinkInfo.class, "referenceUrl"));
    }

    public int describeContents()
    {
        return 0;
    }

    public DeepLinkInfo getParcel()
    {
        return deepLinkInfo$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh identity map for each top-level write means repeated references are shared only
        // within this one parcel write.
        write(deepLinkInfo$$0, parcel, i, new ParcelIdentityMap());
    }
}
