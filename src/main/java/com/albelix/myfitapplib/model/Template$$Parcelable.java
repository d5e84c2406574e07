/*
 * Converts a Template, made of the three strings name, type and content, to and from an Android
 * Parcel. write emits an id from the ParcelIdentityMap followed by the three strings, or only the
 * id when the instance is already in the map. read takes the id and returns a known instance
 * directly; otherwise it builds a new Template and assigns the strings to its fields in the same
 * order. writeToParcel starts every call with a new map.
 */
package com.albelix.myfitapplib.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;

public class Template$$Parcelable
    implements Parcelable, ParcelWrapper
{
    private Template template$$0;

    public static final Parcelable.Creator<Template$$Parcelable> CREATOR = new TypedParcelableCreator(18);

    public Template$$Parcelable(Template paramTemplate)
    {
        this.template$$0 = paramTemplate;
    }

    public static Template read(Parcel paramParcel, ParcelIdentityMap paramParcelIdentityMap)
    {
        // An id already in the map returns the stored Template without reading anything else. One
        // still in progress means a cycle and throws ParcelLoopException.
        int i = paramParcel.readInt();

        if (paramParcelIdentityMap.contains(i))
        {
            if (paramParcelIdentityMap.isInProgress(i)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Template)paramParcelIdentityMap.objects.get(i);
        }

        // The empty Template is stored in a reserved slot before its strings are read, and is
        // stored again under the stream id at the end.
        int j = paramParcelIdentityMap.add(ParcelIdentityMap.PLACEHOLDER);
        Template template = new Template();
        paramParcelIdentityMap.put(j, template);
        // The order must match write: name, type, content. Swapping two reads would put each
        // string into the other's field.
        template.name = paramParcel.readString();
        template.type = paramParcel.readString();
        template.content = paramParcel.readString();
        paramParcelIdentityMap.put(i, template);
        return template;
    }

    public static void write(Template paramTemplate, Parcel paramParcel, int paramInt, ParcelIdentityMap paramParcelIdentityMap)
    {
        // -1 means the map has not seen this Template yet, so its three strings follow the newly
        // added id.
        int i = paramParcelIdentityMap.getId(paramTemplate);
        if (i != -1) {
            paramParcel.writeInt(i);
        } else {
            paramParcel.writeInt(paramParcelIdentityMap.add(paramTemplate));
            paramParcel.writeString(paramTemplate.name);
            paramParcel.writeString(paramTemplate.type);
            paramParcel.writeString(paramTemplate.content);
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
        write(this.template$$0, paramParcel, paramInt, new ParcelIdentityMap());
    }

    @Override
    public Template getParcel()
    {
        return this.template$$0;
    }
}
