/*
 * Writes a LegendPayment into a Parcel and reads it back using the same scheme as the other
 * wrappers: an identity id int, then the fields. Seven fields follow in one fixed order, three
 * Strings and four doubles interleaved, with no null markers, so read and write must stay in step
 * position for position. The identity map lets a payment referenced more than once in a single
 * write be sent once and resolved to the same object on read.
 */
package com.albelix.legend.modal;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import runtime.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.gsClass.modal.ParcelCreatorFactory;

public class LegendPayment$$Parcelable implements Parcelable, ParcelWrapper<LegendPayment>
{
  /**
   * CREATOR is the static field the Parcelable contract requires by that exact name to rebuild
   * instances.
   */
  public static final Parcelable.Creator<LegendPayment$$Parcelable> CREATOR = new ParcelCreatorFactory(11);
  private LegendPayment legendPayment;

  public LegendPayment$$Parcelable( LegendPayment payload )
  {
    super();
    this.legendPayment = payload;
  }

  /**
   * Returns the payment already built for a repeated id; otherwise creates an empty payment,
   * registers it, fills its seven fields and registers it again under the id read from the parcel.
   */
  public static LegendPayment read( Parcel in, ParcelIdentityMap identityMap )
  { 
    LegendPayment legendPayment;
    int id;

    id = in.readInt();

    // An id seen before refers to an already read instance; one still being built means a cycle
    if( identityMap.contains( id ) )
    {
      if( !identityMap.isInProgress( id ) )
      { return (LegendPayment) identityMap.objects.get( id ); }
      else
      { throw new ParcelLoopException( "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." ); }
    }
    else
    {
      int refId = identityMap.reserveId( ParcelIdentityMap.PLACEHOLDER );
      legendPayment = new LegendPayment();
      identityMap.put( refId, legendPayment );
    }

    // Field order is itemType, amount, remainingValue, name, originalValue, id, useableValue, and
    // write emits them identically. The payment's own "id" String is separate from the identity id
    // int read above.
    E_2.g( LegendPayment.class, legendPayment, "itemType", in.readString() );
    legendPayment.amount = in.readDouble();
    E_2.g( LegendPayment.class, legendPayment, "remainingValue", in.readDouble() );
    E_2.g( LegendPayment.class, legendPayment, "name", in.readString() );
    E_2.g( LegendPayment.class, legendPayment, "originalValue", in.readDouble() );
    E_2.g( LegendPayment.class, legendPayment, "id", in.readString() );
    E_2.g( LegendPayment.class, legendPayment, "useableValue", in.readDouble() );
    identityMap.put( id, legendPayment );

    return legendPayment;
  }

  static public void write( LegendPayment legendPayment, Parcel dest, int flags, ParcelIdentityMap identityMap )
  { 
    // An id other than -1 means this instance was already written earlier in the same pass.
    int id = identityMap.getId( legendPayment );

    // An instance already written is referenced by its id only
    if( id != -1 )
    { 
      dest.writeInt( id );
    }
    else
    {
      // The reserved identity id precedes the fields so read can recognise a repeated instance
      // before decoding anything else.
      dest.writeInt( identityMap.reserveId( legendPayment ) );
      dest.writeString( (String) E_2.e( legendPayment, LegendPayment.class, "itemType" ) );
      dest.writeDouble( legendPayment.amount );
      dest.writeDouble( (Double) E_2.e( legendPayment, LegendPayment.class, "remainingValue" ) );
      dest.writeString( (String) E_2.e( legendPayment, LegendPayment.class, "name" ) );
      dest.writeDouble( (Double) E_2.e( legendPayment, LegendPayment.class, "originalValue" ) );
      dest.writeString( (String) E_2.e( legendPayment, LegendPayment.class, "id" ) );
      dest.writeDouble( (Double) E_2.e( legendPayment, LegendPayment.class, "useableValue" ) );
    }

  }

  /**
   * Returning 0 declares no special contents such as file descriptors.
   */
  @Override
  public int describeContents()
  { return 0; }

  /**
   * A fresh identity map per call limits repeated-instance tracking to this one parcel write.
   */
  @Override
  public void writeToParcel( Parcel dest, int flags )
  { write( this.legendPayment, dest, flags, new ParcelIdentityMap() ); }

  @Override
  public LegendPayment getParcel()
  { return this.legendPayment; }

}
