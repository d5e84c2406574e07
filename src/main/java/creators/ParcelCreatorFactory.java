/*
 * Lets the platform rebuild one of seven parcel wrapper types from a Parcel and make arrays of
 * that type, with the kind fixed at construction choosing which. createFromParcel and newArray
 * switch on the same kind values, so a kind added to one switch must be added to the other to keep
 * element type and array type matched.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelIdentityMap;

import com.albelix.blClass.model.BLScheduleItem$$Parcelable;
import com.albelix.blClass.model.BLSite$$Parcelable;
import com.albelix.blClass.model.BLSlot$$Parcelable;
import com.albelix.rewards.model.Outcome$$Parcelable;
import com.albelix.rewards.model.ProvisioningFrequency$$Parcelable;
import com.albelix.rewards.model.Reward$$Parcelable;
import com.albelix.rewards.model.RewardDetailModel$$Parcelable;

/**
 * The creator of several parcel wrappers; kind names the wrapper: 11 BLScheduleItem, 12 BLSite,
 * 13 BLSlot, 21 Outcome, 22 ProvisioningFrequency, 23 Reward, 24 RewardDetailModel. Each read
 * starts a fresh identity map, so shared references are kept within one parcel only.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Each case reads the model with the wrapper's static read and wraps the result, so the
        // object handed back is the wrapper, not the bare model.
        switch (kind) {
            case 11:
                return new BLScheduleItem$$Parcelable(BLScheduleItem$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 12:
                return new BLSite$$Parcelable(BLSite$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 13:
                return new BLSlot$$Parcelable(BLSlot$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 21:
                return new Outcome$$Parcelable(Outcome$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 22:
                return new ProvisioningFrequency$$Parcelable(ProvisioningFrequency$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 23:
                return new Reward$$Parcelable(Reward$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 24:
                return new RewardDetailModel$$Parcelable(RewardDetailModel$$Parcelable.read(parcel, new ParcelIdentityMap()));
            // Unlike a fallback default, any kind outside the seven listed fails here when the
            // first parcel is read, not when the creator is built.
            default:
                throw new IllegalArgumentException("No parcel wrapper of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // The array is typed by wrapper class with every slot null; a negative size throws
        // NegativeArraySizeException.
        switch (kind) {
            case 11:
                return new BLScheduleItem$$Parcelable[size];
            case 12:
                return new BLSite$$Parcelable[size];
            case 13:
                return new BLSlot$$Parcelable[size];
            case 21:
                return new Outcome$$Parcelable[size];
            case 22:
                return new ProvisioningFrequency$$Parcelable[size];
            case 23:
                return new Reward$$Parcelable[size];
            case 24:
                return new RewardDetailModel$$Parcelable[size];
            // Mirrors the check in createFromParcel, so an unknown kind fails here too instead of
            // giving an array of the wrong type.
            default:
                throw new IllegalArgumentException("No parcel wrapper of kind " + kind);
        }
    }
}
