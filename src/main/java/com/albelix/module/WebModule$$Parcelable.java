/*
 * Turns a WebModule into an Android Parcel and back, using its getters and setters. `write` sends
 * a per-object id and then each field, and `read` consumes them in the identical order. A
 * ParcelIdentityMap shared with LoginSettings$$Parcelable maps each object to one id, so an object
 * reached twice is written once and rebuilt as a single instance. Nullable Integer, Long and
 * Boolean values carry an int presence marker before their value. `writeToParcel` gives every
 * top-level write its own map.
 */
package com.albelix.module;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

public class WebModule$$Parcelable implements Parcelable, ParcelWrapper<WebModule> {

    /**
     * The wrapped module exposed by getParcel and written by writeToParcel.
     */
    private WebModule wrappedModule;

    public WebModule$$Parcelable(WebModule wrappedModule) {
        this.wrappedModule = wrappedModule;
    }

    /**
     * Android finds this static CREATOR field by reflection to recreate the wrapper from a parcel.
     */
    public static final Parcelable.Creator<WebModule$$Parcelable> CREATOR = new TypedParcelableCreator(0);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new identity map per call means ids are only meaningful inside this single parcel
        // write.
        write(wrappedModule, parcel, flags, new ParcelIdentityMap());
    }

    /**
     * Reconstructs a WebModule through its setters in the same order write emits fields; any
     * mismatch in order would shift every later value.
     */
    public static WebModule read(Parcel parcel, ParcelIdentityMap identityMap) {
        int identity = parcel.readInt();
        // A known id short-circuits to the earlier instance; a still-reserved slot means a
        // reference loop during construction and throws.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WebModule) identityMap.values.get(identity);
        }
        // Reserve an id before the instance exists so nested references can resolve to it
        int reservation = identityMap.put(ParcelIdentityMap.RESERVATION);
        WebModule webModule$$Type = new WebModule();
        // Swapping the reservation for the real object lets nested reads that refer back to this
        // module receive it before all fields are set.
        identityMap.set(reservation, webModule$$Type);
        webModule$$Type.setInjectCssParamsString(parcel.readString());
        webModule$$Type.setInjectJsParamsString(parcel.readString());
        webModule$$Type.setWebViewUrl(parcel.readString());
        webModule$$Type.setSsoTemplateString(parcel.readString());
        webModule$$Type.setInjectJsUrl(parcel.readString());
        webModule$$Type.setInjectCssUrl(parcel.readString());
        // Plain booleans are a single int, where 1 means true and any other value means false.
        webModule$$Type.setWebViewAllowBottomBar(parcel.readInt() == 1);
        webModule$$Type.setUntilMidnightDays(parcel.readInt());
        // Nullable Boolean: a negative first int means null, otherwise a second int decides, e.g.
        // 1,1 is true and 1,0 is false.
        webModule$$Type.setLicenceCheckEnabled(parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        webModule$$Type.setShowActivityDensity(parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        webModule$$Type.setLinkedMember(parcel.readString());
        webModule$$Type.setClubId(parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
        webModule$$Type.setHelpUrl(parcel.readString());
        webModule$$Type.setModulePartOfApp(parcel.readInt() == 1);
        webModule$$Type.setFilters(parcel.readString());
        String typeName = parcel.readString();
        // Type is stored by enum constant name; a null string restores null, and an unknown name
        // makes valueOf throw.
        webModule$$Type.setType(typeName == null ? null : Enum.valueOf(Module.ModuleType.class, typeName));
        webModule$$Type.setHidePriceIfZero(parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        webModule$$Type.setParam1(parcel.readString());
        webModule$$Type.setSrcType(parcel.readInt());
        webModule$$Type.setIdentityProviderId(parcel.readInt());
        webModule$$Type.setShowWaitListDetail(parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        webModule$$Type.setName(parcel.readString());
        // LoginSettings uses the same identity map so shared settings objects stay shared after
        // reading.
        webModule$$Type.setLoginSettings(LoginSettings$$Parcelable.read(parcel, identityMap));
        webModule$$Type.setLayoutType(parcel.readString());
        // The presence marker precedes the long, so a negative marker yields null without reading
        // a long.
        webModule$$Type.setId(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
        // Keys the instance by the id read from the parcel so later references with that id return
        // it.
        identityMap.set(identity, webModule$$Type);
        return webModule$$Type;
    }

    /**
     * Emits a bare id for a module already in the map; otherwise registers it and writes all
     * fields in read's order.
     */
    public static void write(WebModule webModule$$Type, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        int identity = identityMap.getKey(webModule$$Type);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new id from put comes first so read can both detect repeats and register this
            // instance.
            parcel.writeInt(identityMap.put(webModule$$Type));
            parcel.writeString(webModule$$Type.getInjectCssParamsString());
            parcel.writeString(webModule$$Type.getInjectJsParamsString());
            parcel.writeString(webModule$$Type.getWebViewUrl());
            parcel.writeString(webModule$$Type.getSsoTemplateString());
            parcel.writeString(webModule$$Type.getInjectJsUrl());
            parcel.writeString(webModule$$Type.getInjectCssUrl());
            parcel.writeInt(webModule$$Type.isWebViewAllowBottomBar() ? 1 : 0);
            parcel.writeInt(webModule$$Type.getUntilMidnightDays());

            // Null becomes a lone -1; a value becomes 1 followed by 1 or 0, as read expects.
            if (webModule$$Type.isLicenceCheckEnabled() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(webModule$$Type.isLicenceCheckEnabled() ? 1 : 0);
            }

            if (webModule$$Type.getShowActivityDensity() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(webModule$$Type.getShowActivityDensity() ? 1 : 0);
            }
            parcel.writeString(webModule$$Type.getLinkedMember());

            // The same marker scheme keeps a null clubId distinct from a real value of 0.
            if (webModule$$Type.getClubId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(webModule$$Type.getClubId());
            }
            parcel.writeString(webModule$$Type.getHelpUrl());
            parcel.writeInt(webModule$$Type.isModulePartOfApp() ? 1 : 0);
            parcel.writeString(webModule$$Type.getFilters());
            parcel.writeString(webModule$$Type.getType() == null ? null : webModule$$Type.getType().name());

            if (webModule$$Type.getHidePriceIfZero() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(webModule$$Type.getHidePriceIfZero() ? 1 : 0);
            }
            parcel.writeString(webModule$$Type.getParam1());
            parcel.writeInt(webModule$$Type.getSrcType());
            parcel.writeInt(webModule$$Type.getIdentityProviderId());

            if (webModule$$Type.getShowWaitListDetail() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(webModule$$Type.getShowWaitListDetail() ? 1 : 0);
            }
            parcel.writeString(webModule$$Type.getName());

            // Nested settings are written with the shared map, so a repeat becomes just its id.
            LoginSettings$$Parcelable.write(webModule$$Type.getLoginSettings(), parcel, flags, identityMap);

            parcel.writeString(webModule$$Type.getLayoutType());
            // A long cannot encode null, hence the leading int marker before writeLong.
            if (webModule$$Type.getId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(webModule$$Type.getId());
            }
        }
    }

    @Override
    public int describeContents() {
        // Nothing in this parcel is a file descriptor, so the content flags are zero.
        return 0;
    }

    @Override
    public WebModule getParcel() {
        return wrappedModule;
    }
}
