/*
 * Converts a ModelHomeScreen to and from an Android Parcel. writeToParcel calls the static write
 * with a fresh ParcelIdentityMap, which emits an id and then eight fields in a fixed order. The
 * static read consumes the same id and fields in the same order and rebuilds an instance through
 * its setters. The identity map lets an instance already seen in the same pass be written as its
 * id alone and read back as the same object. Any field added to one method must be added at the
 * same position in the other.
 */
package com.albelix.myfitapplib.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import errors.ParcelLoopException;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;

import gsconfig.GSConfig;

public class ModelHomeScreen$$Parcelable
    implements Parcelable, ParcelWrapper
{
    private ModelHomeScreen modelHomeScreen$$0;

    public static final Parcelable.Creator<ModelHomeScreen$$Parcelable> CREATOR = new TypedParcelableCreator(16);

    public ModelHomeScreen$$Parcelable(ModelHomeScreen paramModelHomeScreen)
    {
        this.modelHomeScreen$$0 = paramModelHomeScreen;
    }

    public static ModelHomeScreen read(Parcel paramParcel, ParcelIdentityMap paramParcelIdentityMap)
    {
        // The first int is the id that write emitted. If the map already holds it, the stored
        // instance is returned without reading any fields, and a slot still in progress raises
        // ParcelLoopException.
        int i = paramParcel.readInt();

        if (paramParcelIdentityMap.contains(i))
        {
            if (paramParcelIdentityMap.isInProgress(i)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ModelHomeScreen)paramParcelIdentityMap.objects.get(i);
        }

        // A slot is reserved with PLACEHOLDER and filled with the new, still empty instance before
        // any field is read. Once all eight fields are set, the instance is also stored under the
        // stream id i.
        int j = paramParcelIdentityMap.add(ParcelIdentityMap.PLACEHOLDER);
        ModelHomeScreen modelHomeScreen = new ModelHomeScreen();
        paramParcelIdentityMap.put(j, modelHomeScreen);
        // Fields are read in exactly the order write emits them: color, GSConfig, name, visible
        // height, club id, image mode, clubBgImage, bitmap. The tiles array is not in the parcel,
        // so it stays null here.
        modelHomeScreen.setClubBgColor(paramParcel.readInt());
        modelHomeScreen.setGsConfig((GSConfig)paramParcel.readParcelable(ModelHomeScreen$$Parcelable.class.getClassLoader()));
        modelHomeScreen.setClubName(paramParcel.readString());
        modelHomeScreen.setVisibleContentHeight(paramParcel.readInt());
        modelHomeScreen.setClubId(paramParcel.readInt());
        modelHomeScreen.setClubBgImageMode(paramParcel.readString());
        modelHomeScreen.setClubBgImage(paramParcel.readString());
        modelHomeScreen.setClubBgImageImg((Bitmap)paramParcel.readParcelable(ModelHomeScreen$$Parcelable.class.getClassLoader()));
        paramParcelIdentityMap.put(i, modelHomeScreen);
        return modelHomeScreen;
    }

    public static void write(ModelHomeScreen paramModelHomeScreen, Parcel paramParcel, int paramInt, ParcelIdentityMap paramParcelIdentityMap)
    {
        // getId yields -1 for an instance not yet in the map. A known instance is written as its
        // id only, while a new one gets the id returned by add followed by its fields.
        int i = paramParcelIdentityMap.getId(paramModelHomeScreen);
        if (i != -1) {
            paramParcel.writeInt(i);
        } else {
            paramParcel.writeInt(paramParcelIdentityMap.add(paramModelHomeScreen));
            paramParcel.writeInt(paramModelHomeScreen.getClubBgColor());
            paramParcel.writeParcelable(paramModelHomeScreen.getGsConfig(), paramInt);
            paramParcel.writeString(paramModelHomeScreen.getClubName());
            paramParcel.writeInt(paramModelHomeScreen.getVisibleContentHeight());
            paramParcel.writeInt(paramModelHomeScreen.getClubId());
            paramParcel.writeString(paramModelHomeScreen.getClubBgImageMode());
            paramParcel.writeString(paramModelHomeScreen.getClubBgImage());
            paramParcel.writeParcelable(paramModelHomeScreen.getClubBgImageImg(), paramInt);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        // A new map on every call means identity sharing spans only this one write.
        write(this.modelHomeScreen$$0, paramParcel, paramInt, new ParcelIdentityMap());
    }

    @Override
    public ModelHomeScreen getParcel()
    {
        return this.modelHomeScreen$$0;
    }
}
