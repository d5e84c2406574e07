/*
 * Flattens an IAPSubscription into an Android Parcel and rebuilds it from one, using a shared
 * ParcelIdentityMap so that an object met twice in one write is sent only once, the second time as
 * its key. writeToParcel starts a fresh map and hands off to the static write. read must consume
 * the values in exactly the order write produced them. Nullable boxed fields travel as an int
 * marker (-1 for null, 1 for present) followed by the value, while strings are written directly.
 */
package com.albelix.IAP;

import common.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;

public class IAPSubscription$$Parcelable implements Parcelable, ParcelWrapper {

    /**
     * The wrapped object; getParcel hands back this same reference.
     */
    private IAPSubscription subscription;

    public IAPSubscription$$Parcelable(IAPSubscription iapSubscription) {
        subscription = iapSubscription;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write gets its own identity map, so keys only match up references within
        // this one parcel.
        write(subscription, parcel, flags, new ParcelIdentityMap());
    }

    public static void write(IAPSubscription subscription, Parcel parcel, int flags,  ParcelIdentityMap identityMap) {
        // A key other than -1 means this object was already written into this parcel, so only its
        // key is emitted and its fields are skipped.
        int identity = identityMap.getKey(subscription);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // New objects are registered first and their key is written ahead of the fields. The
            // order of the writes below is the wire format that read mirrors, so adding or
            // reordering a field means changing both methods together.
            parcel.writeInt(identityMap.add(subscription));
            // Example: a null amount writes just -1, while an amount of 9.99 writes 1 and then
            // 9.99.
            if (subscription.realmGet$amount() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                    parcel.writeDouble(subscription.realmGet$amount());
            }
            parcel.writeString(subscription.realmGet$purchaseToken());
            parcel.writeString(subscription.realmGet$productId());
            // A present Boolean takes two ints: the marker 1, then 1 for true or 0 for false.
            if (subscription.realmGet$acknowledged() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                    parcel.writeInt(subscription.realmGet$acknowledged() ? 1 : 0);
            }
            parcel.writeString(subscription.realmGet$orderId());
            parcel.writeString(subscription.realmGet$methodId());
            if (subscription.realmGet$isUpdated() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                    parcel.writeInt(subscription.realmGet$isUpdated() ? 1 : 0);
            }
            parcel.writeString(subscription.realmGet$userId());
            if (subscription.realmGet$purchaseTime() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                    parcel.writeLong(subscription.realmGet$purchaseTime());
            }
            parcel.writeString(subscription.realmGet$currency());
            parcel.writeString(subscription.realmGet$id());
            parcel.writeString(subscription.realmGet$packageName());
            parcel.writeString(subscription.realmGet$subscriptionId());
            if (subscription.realmGet$purchaseState() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                    parcel.writeInt(subscription.realmGet$purchaseState());
            }
            if (subscription.realmGet$autoRenewing() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                    parcel.writeInt(subscription.realmGet$autoRenewing() ? 1 : 0);
            }
            parcel.writeString(subscription.realmGet$status());
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are carried, so the contents mask is 0.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the wrapper from a parcel.
     */
    public static final Parcelable.Creator<IAPSubscription$$Parcelable> CREATOR = new TypedParcelableCreator(11);

    @Override
    public IAPSubscription getParcel() {
        return subscription;
    }

    public static IAPSubscription read(Parcel parcel,  ParcelIdentityMap identityMap) {
        int identity = parcel.readInt();
        // A known identity points either at a finished object, which is returned as is, or at a
        // reservation still being filled, which means the parcel refers back to an object under
        // construction.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (IAPSubscription) identityMap.entries.get(identity);
        }
        // The slot is reserved before the instance is built so that such a back-reference can be
        // detected. It is then replaced at once by the empty instance, so later references resolve
        // to it.
        int key = identityMap.add(ParcelIdentityMap.RESERVATION);
        IAPSubscription subscription = new IAPSubscription();
        identityMap.put(key, subscription);
            // Each nullable value reads its marker first. A negative marker yields null and the
            // value itself is not read, which keeps the stream aligned with write.
            subscription.realmSet$amount((Double) (((parcel.readInt() < 0)) ? null : parcel.readDouble()));
            subscription.realmSet$purchaseToken((String) parcel.readString());
            subscription.realmSet$productId((String) parcel.readString());
            // A present Boolean reads a second int, and only 1 maps to true; any other value maps
            // to false.
            subscription.realmSet$acknowledged((Boolean) (((parcel.readInt() < 0)) ? null : ((parcel.readInt() == 1) ? Boolean.TRUE : Boolean.FALSE)));
            subscription.realmSet$orderId((String) parcel.readString());
            subscription.realmSet$methodId((String) parcel.readString());
            subscription.realmSet$isUpdated((Boolean) (((parcel.readInt() < 0)) ? null : ((parcel.readInt() == 1) ? Boolean.TRUE : Boolean.FALSE)));
            subscription.realmSet$userId((String) parcel.readString());
            subscription.realmSet$purchaseTime((Long) (((parcel.readInt() < 0)) ? null : parcel.readLong()));
            subscription.realmSet$currency((String) parcel.readString());
            subscription.realmSet$id((String) parcel.readString());
            subscription.realmSet$packageName((String) parcel.readString());
            subscription.realmSet$subscriptionId((String) parcel.readString());
            subscription.realmSet$purchaseState((Integer) (((parcel.readInt() < 0)) ? null : parcel.readInt()));
            subscription.realmSet$autoRenewing((Boolean) (((parcel.readInt() < 0)) ? null : ((parcel.readInt() == 1) ? Boolean.TRUE : Boolean.FALSE)));
            subscription.realmSet$status((String) parcel.readString());


        // The finished object is also stored under the identity read from the parcel, so later
        // references using that number return it.
        identityMap.put(identity, subscription);
        return subscription;
    }
}
