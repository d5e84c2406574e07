/*
 * Serves as the single Parcelable.Creator for many parcel wrapper types, choosing which one to
 * build from the integer kind it was constructed with. A wrapper's static CREATOR passes its own
 * number, as AchievementsModule$$Parcelable does with 8. The platform then calls createFromParcel
 * to rebuild one wrapped object, or newArray to allocate a typed array of wrappers. Both switches
 * use the same numbering, so a kind must map to the same wrapper type in each.
 */
package com.albelix.mfClass.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelIdentityMap;

import com.albelix.module.AchievementsModule$$Parcelable;
import com.albelix.module.AgreementsModule$$Parcelable;
import com.albelix.module.BLModule$$Parcelable;
import com.albelix.module.ClubSwitchModule$$Parcelable;
import com.albelix.module.CustomerCleverModule$$Parcelable;
import com.albelix.module.ESWebModule$$Parcelable;
import com.albelix.module.EmailModule$$Parcelable;
import com.albelix.module.EventTypeModule$$Parcelable;
import com.albelix.module.GSActivityModule$$Parcelable;
import com.albelix.module.InfoModule$$Parcelable;
import com.albelix.module.LegendModule$$Parcelable;
import com.albelix.module.LoginSettings$$Parcelable;
import com.albelix.module.MFBookingModule$$Parcelable;
import com.albelix.module.MembershipCardModule$$Parcelable;
import com.albelix.module.Module$$Parcelable;
import com.albelix.module.NativeAppModule$$Parcelable;
import com.albelix.module.NewsModule$$Parcelable;
import com.albelix.module.QRCodeScanner$$Parcelable;
import com.albelix.module.RewardsModule$$Parcelable;
import com.albelix.module.ScreenModule$$Parcelable;
import com.albelix.module.BradaLorModule$$Parcelable;
import com.albelix.module.TelephoneModule$$Parcelable;

/**
 * Implemented as a raw Creator so this one class can be assigned to each wrapper's typed CREATOR
 * field, at the cost of an unchecked conversion.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * Selects the wrapper type: 0 to 28 each have their own branch, and 29 or any other value,
     * negative ones included, reaches the TelephoneModule default.
     */
    public final int kind;
    /**
     * The kind is the only state, so two creators built with the same kind behave identically.
     */
    public ParcelableCreator(int kind) {
        this.kind = kind;
    }
    
    /**
     * Reads one object through the chosen wrapper's static read and wraps the result, so the
     * parcel must hold data in the layout that wrapper's read expects.
     */
    @Override  // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        // Every branch builds a new ParcelIdentityMap, so repeated references are resolved to one
        // instance only within a single top-level read, never across two createFromParcel calls.
        switch(this.kind) {
            // Cases 0 to 7 build wrappers from this package, and 8 onward build wrappers from
            // com.albelix.module.
            case 0: {
                // For example kind 0 reads an MFReservation from the parcel and returns it inside
                // a new MFReservation$$Parcelable.
                return new MFReservation$$Parcelable(MFReservation$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 1: {
                return new MFScheduleItem$$Parcelable(MFScheduleItem$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 2: {
                return new MFScheduleItemCategory$$Parcelable(MFScheduleItemCategory$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 3: {
                return new MFScheduleItemLeader$$Parcelable(MFScheduleItemLeader$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 4: {
                return new MFScheduleItemOffer$$Parcelable(MFScheduleItemOffer$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 5: {
                return new MFScheduleItemType$$Parcelable(MFScheduleItemType$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 6: {
                return new MFSpotItem$$Parcelable(MFSpotItem$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 7: {
                return new VideoContent$$Parcelable(VideoContent$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            // Kind 8 matches the number AchievementsModule$$Parcelable passes for its CREATOR;
            // changing either side alone would rebuild the wrong type.
            case 8: {
                return new AchievementsModule$$Parcelable(AchievementsModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 9: {
                return new AgreementsModule$$Parcelable(AgreementsModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 10: {
                return new BLModule$$Parcelable(BLModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 11: {
                return new ClubSwitchModule$$Parcelable(ClubSwitchModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 12: {
                return new CustomerCleverModule$$Parcelable(CustomerCleverModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 13: {
                return new ESWebModule$$Parcelable(ESWebModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 14: {
                return new EmailModule$$Parcelable(EmailModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 15: {
                return new EventTypeModule$$Parcelable(EventTypeModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 16: {
                return new GSActivityModule$$Parcelable(GSActivityModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 17: {
                return new InfoModule$$Parcelable(InfoModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 18: {
                return new LegendModule$$Parcelable(LegendModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 19: {
                // LoginSettings$$Parcelable has its own kind here, 19, while
                // AchievementsModule$$Parcelable also calls its static read and write directly for
                // a nested field.
                return new LoginSettings$$Parcelable(LoginSettings$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 20: {
                return new MFBookingModule$$Parcelable(MFBookingModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 21: {
                return new MembershipCardModule$$Parcelable(MembershipCardModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 22: {
                return new Module$$Parcelable(Module$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 23: {
                return new NativeAppModule$$Parcelable(NativeAppModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 24: {
                return new NewsModule$$Parcelable(NewsModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 25: {
                return new QRCodeScanner$$Parcelable(QRCodeScanner$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 26: {
                return new RewardsModule$$Parcelable(RewardsModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 27: {
                return new ScreenModule$$Parcelable(ScreenModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            case 28: {
                return new BradaLorModule$$Parcelable(BradaLorModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
            // Catches kind 29 and any value without a case, so a new wrapper needs its own case in
            // both this switch and newArray, or it will be read as a TelephoneModule.
            default: {
                return new TelephoneModule$$Parcelable(TelephoneModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
            }
        }
    }

    /**
     * Allocates an array of the chosen wrapper type with every slot null; for example kind 8 with
     * size 3 gives an AchievementsModule$$Parcelable[3].
     */
    @Override  // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        // The numbering has to match createFromParcel case by case, because the platform fills
        // this array with the wrappers that method returns.
        switch(this.kind) {
            case 0: {
                return new MFReservation$$Parcelable[size];
            }
            case 1: {
                return new MFScheduleItem$$Parcelable[size];
            }
            case 2: {
                return new MFScheduleItemCategory$$Parcelable[size];
            }
            case 3: {
                return new MFScheduleItemLeader$$Parcelable[size];
            }
            case 4: {
                return new MFScheduleItemOffer$$Parcelable[size];
            }
            case 5: {
                return new MFScheduleItemType$$Parcelable[size];
            }
            case 6: {
                return new MFSpotItem$$Parcelable[size];
            }
            case 7: {
                return new VideoContent$$Parcelable[size];
            }
            case 8: {
                return new AchievementsModule$$Parcelable[size];
            }
            case 9: {
                return new AgreementsModule$$Parcelable[size];
            }
            case 10: {
                return new BLModule$$Parcelable[size];
            }
            case 11: {
                return new ClubSwitchModule$$Parcelable[size];
            }
            case 12: {
                return new CustomerCleverModule$$Parcelable[size];
            }
            case 13: {
                return new ESWebModule$$Parcelable[size];
            }
            case 14: {
                return new EmailModule$$Parcelable[size];
            }
            case 15: {
                return new EventTypeModule$$Parcelable[size];
            }
            case 16: {
                return new GSActivityModule$$Parcelable[size];
            }
            case 17: {
                return new InfoModule$$Parcelable[size];
            }
            case 18: {
                return new LegendModule$$Parcelable[size];
            }
            case 19: {
                return new LoginSettings$$Parcelable[size];
            }
            case 20: {
                return new MFBookingModule$$Parcelable[size];
            }
            case 21: {
                return new MembershipCardModule$$Parcelable[size];
            }
            case 22: {
                return new Module$$Parcelable[size];
            }
            case 23: {
                return new NativeAppModule$$Parcelable[size];
            }
            case 24: {
                return new NewsModule$$Parcelable[size];
            }
            case 25: {
                return new QRCodeScanner$$Parcelable[size];
            }
            case 26: {
                return new RewardsModule$$Parcelable[size];
            }
            case 27: {
                return new ScreenModule$$Parcelable[size];
            }
            case 28: {
                return new BradaLorModule$$Parcelable[size];
            }
            // A negative size makes this allocation throw NegativeArraySizeException, as it would
            // in any branch.
            default: {
                return new TelephoneModule$$Parcelable[size];
            }
        }
    }
}
