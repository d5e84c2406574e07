/*
 * Turns parcel data back into one of sixteen model wrappers from three packages, chosen by the
 * kind number each creator is built with. createFromParcel hands the parcel to the chosen
 * wrapper's static read and wraps the model it returns, and newArray gives an empty typed array of
 * that wrapper for Parcel to fill when it reads a list or array. Both methods switch over the same
 * sixteen kinds, so a kind added to one must be added to the other.
 */
package com.albelix.gsClass.modal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelIdentityMap;

/**
 * One creator class serves several wrapper types, and kind picks which one: each wrapper's CREATOR
 * passes its own number (Info$$Parcelable passes 2, MFPrice$$Parcelable 29), so a case here and
 * the number in that CREATOR must change together. An unknown kind is a programming error.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    /**
     * Fixed at construction and the only state the factory holds.
     */
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Every call starts a fresh ParcelIdentityMap, matching writeToParcel, which starts one per
     * write.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case reads with its own wrapper's read, so the parcel must hold that wrapper's
        // layout from the first int on; a kind that does not match the data reads the wrong fields
        // or throws.
        switch (this.kind) {
            // Kind 2 is the wrapper from the info package, the only one outside legend and
            // mfClass.
            case 2:
                return new com.albelix.info.Info$$Parcelable(com.albelix.info.Info$$Parcelable.read(parcel, new ParcelIdentityMap()));
            // Kinds 3 to 13 are legend wrappers; the numbers between them, such as 4 or 9, have no
            // case and throw.
            case 3:
                return new com.albelix.legend.modal.ActivitySlot$$Parcelable(com.albelix.legend.modal.ActivitySlot$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 6:
                return new com.albelix.legend.modal.LegendActivityType$$Parcelable(com.albelix.legend.modal.LegendActivityType$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 8:
                return new com.albelix.legend.modal.LegendFacility$$Parcelable(com.albelix.legend.modal.LegendFacility$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 10:
                return new com.albelix.legend.modal.LegendOffer$$Parcelable(com.albelix.legend.modal.LegendOffer$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 11:
                return new com.albelix.legend.modal.LegendPayment$$Parcelable(com.albelix.legend.modal.LegendPayment$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 12:
                return new com.albelix.legend.modal.LegendScheduleItem$$Parcelable(com.albelix.legend.modal.LegendScheduleItem$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 13:
                return new com.albelix.legend.modal.Site$$Parcelable(com.albelix.legend.modal.Site$$Parcelable.read(parcel, new ParcelIdentityMap()));
            // Kinds 21 to 29 are mfClass wrappers, with no 24.
            case 21:
                return new com.albelix.mfClass.model.MFEventScheduleButtons$$Parcelable(com.albelix.mfClass.model.MFEventScheduleButtons$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 22:
                return new com.albelix.mfClass.model.MFEventStatusOriginals$$Parcelable(com.albelix.mfClass.model.MFEventStatusOriginals$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 23:
                return new com.albelix.mfClass.model.MFFilterSectionStyle$$Parcelable(com.albelix.mfClass.model.MFFilterSectionStyle$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 25:
                return new com.albelix.mfClass.model.MFMetaItems$$Parcelable(com.albelix.mfClass.model.MFMetaItems$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 26:
                return new com.albelix.mfClass.model.MFPaymentStatus$$Parcelable(com.albelix.mfClass.model.MFPaymentStatus$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 27:
                return new com.albelix.mfClass.model.MFPaymentTemplate$$Parcelable(com.albelix.mfClass.model.MFPaymentTemplate$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 28:
                return new com.albelix.mfClass.model.MFPaymentTemplateResult$$Parcelable(com.albelix.mfClass.model.MFPaymentTemplateResult$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 29:
                return new com.albelix.mfClass.model.MFPrice$$Parcelable(com.albelix.mfClass.model.MFPrice$$Parcelable.read(parcel, new ParcelIdentityMap()));
            // Reached by any unlisted kind, including 0 and negatives; throwing makes a wrong
            // CREATOR number fail at once rather than yield an object of the wrong type.
            default:
                throw new IllegalStateException("No parcel wrapper for kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Arrays are of the wrapper class, not the model, to match what createFromParcel returns;
        // every entry starts null.
        switch (this.kind) {
            case 2:
                return new com.albelix.info.Info$$Parcelable[size];
            case 3:
                return new com.albelix.legend.modal.ActivitySlot$$Parcelable[size];
            case 6:
                return new com.albelix.legend.modal.LegendActivityType$$Parcelable[size];
            case 8:
                return new com.albelix.legend.modal.LegendFacility$$Parcelable[size];
            case 10:
                return new com.albelix.legend.modal.LegendOffer$$Parcelable[size];
            case 11:
                return new com.albelix.legend.modal.LegendPayment$$Parcelable[size];
            case 12:
                return new com.albelix.legend.modal.LegendScheduleItem$$Parcelable[size];
            case 13:
                return new com.albelix.legend.modal.Site$$Parcelable[size];
            case 21:
                return new com.albelix.mfClass.model.MFEventScheduleButtons$$Parcelable[size];
            case 22:
                return new com.albelix.mfClass.model.MFEventStatusOriginals$$Parcelable[size];
            case 23:
                return new com.albelix.mfClass.model.MFFilterSectionStyle$$Parcelable[size];
            case 25:
                return new com.albelix.mfClass.model.MFMetaItems$$Parcelable[size];
            case 26:
                return new com.albelix.mfClass.model.MFPaymentStatus$$Parcelable[size];
            case 27:
                return new com.albelix.mfClass.model.MFPaymentTemplate$$Parcelable[size];
            case 28:
                return new com.albelix.mfClass.model.MFPaymentTemplateResult$$Parcelable[size];
            case 29:
                return new com.albelix.mfClass.model.MFPrice$$Parcelable[size];
            // Same rule as createFromParcel: an unlisted kind throws instead of returning an
            // untyped array.
            default:
                throw new IllegalStateException("No parcel wrapper for kind " + this.kind);
        }
    }
}
