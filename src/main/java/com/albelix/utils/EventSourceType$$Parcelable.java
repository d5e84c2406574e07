/*
 * Parcels an EventSourceType enum value by its name, with the same index-then-value identity
 * scheme as Trainer$$Parcelable. write emits the instance's index and, the first time only, its
 * name; read resolves a known index or rebuilds the constant from the name.
 */
package com.albelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class EventSourceType$$Parcelable
implements Parcelable,
app.parcel.ParcelWrapper<com.albelix.utils.EventSourceType>
{

  private com.albelix.utils.EventSourceType eventSourceType$$0;

  public EventSourceType$$Parcelable(com.albelix.utils.EventSourceType eventSourceType$$2)
  {
    eventSourceType$$0 = eventSourceType$$2;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int i)
  {
    write(eventSourceType$$0, parcel, i, new app.parcel.ParcelIdentityMap());
  }

  public static void write(com.albelix.utils.EventSourceType eventSourceType, Parcel parcel, int i, app.parcel.ParcelIdentityMap identitymap)
  {
    int j = identitymap.getKey(eventSourceType);
    if(j != -1)
    {
      parcel.writeInt(j);
      return;
    } else
    {
      parcel.writeInt(identitymap.put(eventSourceType));
      // A null value is written as a null string, and read maps a null string back to null.
      parcel.writeString(eventSourceType != null ? eventSourceType.name() : null);
      return;
    }
  }

	public com.albelix.utils.EventSourceType getParcel()
	{
	return eventSourceType$$0;
	}

	public static final android.os.Parcelable.Creator<com.albelix.utils.EventSourceType$$Parcelable> CREATOR = new com.albelix.module.TypedParcelableCreator(4);



  public static com.albelix.utils.EventSourceType read(Parcel parcel, app.parcel.ParcelIdentityMap identitymap)
  {
    int i = parcel.readInt();
    if(identitymap.contains(i))
    {
      if(identitymap.isReserved(i))
        throw new exceptions.ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      else
        return (com.albelix.utils.EventSourceType)identitymap.values.get(i);
    } else
    {
      String s = parcel.readString();
      // Enum.valueOf throws IllegalArgumentException if the name matches no constant this enum
      // declares.
      com.albelix.utils.EventSourceType eventSourceType = s != null ? (com.albelix.utils.EventSourceType)Enum.valueOf(com.albelix.utils.EventSourceType.class, s) : null;
      // Unlike Trainer's read, no slot is reserved first, since an enum value has no fields that
      // could refer back to it; the value is stored at the index just read.
      identitymap.set(i, eventSourceType);
      return eventSourceType;
    }
  }

}
