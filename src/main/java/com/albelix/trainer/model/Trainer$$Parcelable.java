/*
 * Wraps a Trainer so it can travel in an Android Parcel, and writes and rebuilds its fields with a
 * ParcelIdentityMap that gives each instance one index. writeToParcel starts a fresh map and calls
 * write. read mirrors write and must consume values in exactly the order write produced them:
 * identity index, firstName, lastName, password, roles count and items, id, username. A Trainer
 * met again in the same pass is written as its index only, and read returns the instance already
 * stored under that index.
 */
package com.albelix.trainer.model;

import creators.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

public class Trainer$$Parcelable
implements Parcelable,
app.parcel.ParcelWrapper<com.albelix.trainer.model.Trainer>
{

  private com.albelix.trainer.model.Trainer trainer$$0;

  public Trainer$$Parcelable(com.albelix.trainer.model.Trainer trainer$$2)
  {
    trainer$$0 = trainer$$2;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int i)
  {
    write(trainer$$0, parcel, i, new app.parcel.ParcelIdentityMap());
  }

  public static void write(com.albelix.trainer.model.Trainer trainer, Parcel parcel, int i, app.parcel.ParcelIdentityMap identitymap)
  {
    // getKey returns -1 for an instance not yet in the map; any other value means it was written
    // earlier in this pass, so only its index goes out.
    int j = identitymap.getKey(trainer);
    if(j != -1)
    {
      parcel.writeInt(j);
      return;
    } else
    {
      parcel.writeInt(identitymap.put(trainer));
      parcel.writeString((String)com.google.android.gms.internal.play_billing.E_2.e(trainer, com.albelix.trainer.model.Trainer.class, "firstName"));
      parcel.writeString((String)com.google.android.gms.internal.play_billing.E_2.e(trainer, com.albelix.trainer.model.Trainer.class, "lastName"));
      parcel.writeString((String)com.google.android.gms.internal.play_billing.E_2.e(trainer, com.albelix.trainer.model.Trainer.class, "password"));
      // Roles carry a count prefix, and -1 marks a null list so read can tell null from empty; for
      // example, two roles write 2 and then each string.
      if(com.google.android.gms.internal.play_billing.E_2.e(trainer, com.albelix.trainer.model.Trainer.class, "roles") == null)
      {
        parcel.writeInt(-1);
      } else
      {
        parcel.writeInt(((ArrayList)com.google.android.gms.internal.play_billing.E_2.e(trainer, com.albelix.trainer.model.Trainer.class, "roles")).size());
        for(Iterator iterator = ((ArrayList)com.google.android.gms.internal.play_billing.E_2.e(trainer, com.albelix.trainer.model.Trainer.class, "roles")).iterator(); iterator.hasNext(); parcel.writeString((String)iterator.next()));
      }
      parcel.writeString((String)com.google.android.gms.internal.play_billing.E_2.e(trainer, com.albelix.trainer.model.Trainer.class, "id"));
      parcel.writeString((String)com.google.android.gms.internal.play_billing.E_2.e(trainer, com.albelix.trainer.model.Trainer.class, "username"));
      return;
    }
  }

  public com.albelix.trainer.model.Trainer getParcel()
  {
    return trainer$$0;
  }

  public static final android.os.Parcelable.Creator<com.albelix.trainer.model.Trainer$$Parcelable> CREATOR = new ParcelCreator(2);



  public static com.albelix.trainer.model.Trainer read(Parcel parcel, app.parcel.ParcelIdentityMap identitymap)
  {
    int i = parcel.readInt();
    // A known index is either a back-reference to a finished Trainer or a slot still reserved
    // while its own fields are being read; the reserved case can't be resolved and aborts.
    if(identitymap.contains(i))
    {
      if(identitymap.isReserved(i))
        throw new exceptions.ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      else
        return (com.albelix.trainer.model.Trainer)identitymap.values.get(i);
    }
    // The slot is reserved and then filled with the new, empty Trainer before any field is read,
    // so the map already holds this instance during the reads below.
    int j = identitymap.put(app.parcel.ParcelIdentityMap.RESERVED);
    com.albelix.trainer.model.Trainer trainer = new com.albelix.trainer.model.Trainer();
    identitymap.set(j, trainer);
    com.google.android.gms.internal.play_billing.E_2.g(com.albelix.trainer.model.Trainer.class, trainer, "firstName", parcel.readString());
    com.google.android.gms.internal.play_billing.E_2.g(com.albelix.trainer.model.Trainer.class, trainer, "lastName", parcel.readString());
    com.google.android.gms.internal.play_billing.E_2.g(com.albelix.trainer.model.Trainer.class, trainer, "password", parcel.readString());
    ArrayList arraylist;
    int k;
    int l;
    int i1;
    l = parcel.readInt();
    // Any negative count, as written for a null list, yields null; a count of zero yields an empty
    // list.
    if(l < 0)
    {
      arraylist = null;
    } else
    {
      arraylist = new ArrayList(l);
      k = 0;
      while(k < l) 
      {
        arraylist.add(parcel.readString());
        i1 = k + 1;
        k = i1;
      }
    }
    com.google.android.gms.internal.play_billing.E_2.g(com.albelix.trainer.model.Trainer.class, trainer, "roles", arraylist);
    com.google.android.gms.internal.play_billing.E_2.g(com.albelix.trainer.model.Trainer.class, trainer, "id", parcel.readString());
    com.google.android.gms.internal.play_billing.E_2.g(com.albelix.trainer.model.Trainer.class, trainer, "username", parcel.readString());
    identitymap.set(i, trainer);
    return trainer;
  }

}
