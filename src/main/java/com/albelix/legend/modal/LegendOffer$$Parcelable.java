/*
 * Writes a LegendOffer into an Android Parcel and rebuilds it from one, with write and read
 * sharing a single wire format: an identity id int, then every field in one fixed order. Strings
 * and the currency go out directly, nullable fields such as originalPrice or isGuest carry an int
 * null marker, and booleans travel as ints. A ParcelIdentityMap passed through one write or one
 * read lets an instance met again be sent as its id alone and resolved to the object already
 * built. writeToParcel supplies a fresh map for the wrapped offer, and getParcel hands that offer
 * back.
 */
package com.albelix.legend.modal;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import runtime.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.gsClass.modal.ParcelCreatorFactory;

import java.io.Serializable;
import java.util.Currency;

public class LegendOffer$$Parcelable implements Parcelable, ParcelWrapper<LegendOffer>
{
  /**
   * CREATOR is the static field the Parcelable contract requires by that exact name to rebuild
   * instances, so it must stay public, static and final.
   */
  public static final Parcelable.Creator<LegendOffer$$Parcelable> CREATOR = new ParcelCreatorFactory(10);
  /**
   * The wrapped offer, set by the constructor, serialized by writeToParcel and returned unchanged
   * by getParcel.
   */
  private LegendOffer legendOffer;

  public LegendOffer$$Parcelable( LegendOffer payload )
  {
    super();
    this.legendOffer = payload;
  }

  /**
   * Rebuilds one offer from the parcel's current position. An unseen id creates an empty
   * LegendOffer and registers it before any field is read, then fills each field in exactly the
   * order write emits them, and finally registers the finished object under the id it read,
   * returning either that new instance or the one already built for a repeated id.
   */
  public static LegendOffer read( Parcel in, ParcelIdentityMap identityMap )
  { 
    LegendOffer legendOffer;
    int id;

    id = in.readInt();

    // An id seen before refers to an already read instance; one still being built means a cycle
    if( identityMap.contains( id ) )
    {
      if( !identityMap.isInProgress( id ) )
      { return (LegendOffer) identityMap.objects.get( id ); }
      else
      { throw new ParcelLoopException( "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." ); }
    }
    else
    {
      int refId = identityMap.reserveId( ParcelIdentityMap.PLACEHOLDER );
      legendOffer = new LegendOffer();
      identityMap.put( refId, legendOffer );
    }

    // From here on each read mirrors one write at the same position in write; reading a single
    // field out of order shifts every later value, for example a marker int being taken for the
    // first bytes of a double.
    legendOffer.birthday = in.readString();
    legendOffer.lastName = in.readString();
    // Nullable values carry an int marker first: write emits -1 for null, or 1 followed by the
    // value. Any negative marker gives null here and any other marker means a value follows, so a
    // marker of 0 would also be read as present.
    int idOriginalPrice = in.readInt();
    Double originalPrice;

    if (idOriginalPrice < 0)
    {
      originalPrice = null;
    }
    else
    {
      originalPrice = in.readDouble();
    }

    legendOffer.originalPrice = originalPrice;
    int idIsGuest = in.readInt();
    Boolean isGuest;

    if (idIsGuest < 0)
    {
      isGuest = null;
    }
    else
    {
      // Only an int of 1 reads back as true. Example: isGuest = false is written as marker 1 then
      // 0, and 0 == 1 gives false; isGuest = null is written as -1 alone, so no second int is
      // consumed.
      isGuest = ( in.readInt() == 1 );
    }

    legendOffer.isGuest = isGuest;
    legendOffer.gender = in.readString();
    int idAgeMax = in.readInt();
    Double ageMax;

    if (idAgeMax < 0)
    {
      ageMax = null;
    }
    else
    {
      ageMax = in.readDouble();
    }

    legendOffer.ageMax = ageMax;
    E_2.g( LegendOffer.class, legendOffer, "description", in.readString() );
    int idTicketTypeId = in.readInt();
    Integer ticketTypeId;

    if (idTicketTypeId < 0)
    {
      ticketTypeId = null;
    }
    else
    {
      ticketTypeId = in.readInt();
    }

    legendOffer.ticketTypeId = ticketTypeId;
    legendOffer.title = in.readString();
    int idGuestNumber = in.readInt();
    Integer guestNumber;

    if (idGuestNumber < 0)
    {
      guestNumber = null;
    }
    else
    {
      guestNumber = in.readInt();
    }

    legendOffer.guestNumber = guestNumber;
    int idSpace = in.readInt();
    Integer space;

    if (idSpace < 0)
    {
      space = null;
    }
    else
    {
      space = in.readInt();
    }

    legendOffer.space = space;
    // isShowDetail and isHeader are written without a null marker, each as one int, so they occupy
    // exactly one int slot here.
    legendOffer.isShowDetail = ( in.readInt() == 1 );
    // price and guestPrice likewise take a single double slot with no marker before them.
    E_2.g( LegendOffer.class, legendOffer, "price", in.readDouble() );
    // The currency is read with readSerializable at the same position where write calls
    // writeSerializable.
    E_2.g( LegendOffer.class, legendOffer, "currency", (Currency) in.readSerializable() );
    int idIsApproved = in.readInt();
    Boolean isApproved;

    if (idIsApproved < 0)
    {
      isApproved = null;
    }
    else
    {
      isApproved = ( in.readInt() == 1 );
    }

    legendOffer.isApproved = isApproved;
    legendOffer.memberId = in.readString();
    legendOffer.identifier = in.readString();
    int idIsLoggedUser = in.readInt();
    Boolean isLoggedUser;

    if (idIsLoggedUser < 0)
    {
      isLoggedUser = null;
    }
    else
    {
      isLoggedUser = ( in.readInt() == 1 );
    }

    legendOffer.isLoggedUser = isLoggedUser;
    int idIsContactMember = in.readInt();
    Boolean isContactMember;

    if (idIsContactMember < 0)
    {
      isContactMember = null;
    }
    else
    {
      isContactMember = ( in.readInt() == 1 );
    }

    E_2.g( LegendOffer.class, legendOffer, "isContactMember", isContactMember );
    legendOffer.userName = in.readString();
    legendOffer.firstName = in.readString();
    int idAgeMin = in.readInt();
    Double ageMin;

    if (idAgeMin < 0)
    {
      ageMin = null;
    }
    else
    {
      ageMin = in.readDouble();
    }

    legendOffer.ageMin = ageMin;
    E_2.g( LegendOffer.class, legendOffer, "guestPrice", in.readDouble() );
    legendOffer.isHeader = ( in.readInt() == 1 );
    legendOffer.name = in.readString();
    int idUpdateMemberPrice = in.readInt();
    Boolean updateMemberPrice;

    if (idUpdateMemberPrice < 0)
    {
      updateMemberPrice = null;
    }
    else
    {
      updateMemberPrice = ( in.readInt() == 1 );
    }

    E_2.g( LegendOffer.class, legendOffer, "updateMemberPrice", updateMemberPrice );
    legendOffer.status = in.readString();
    // The completed instance is stored under the id read from the parcel, so a later occurrence of
    // that id within the same read returns this object instead of building a duplicate.
    identityMap.put( id, legendOffer );

    return legendOffer;
  }

  /**
   * Appends one offer. If the map already holds an id for this instance, only that id is written
   * and read resolves it to the object it built earlier; otherwise a new id is reserved for the
   * object and written first, followed by every field in the order read expects.
   */
  static public void write( LegendOffer legendOffer, Parcel dest, int flags, ParcelIdentityMap identityMap )
  { 
    int id = identityMap.getId( legendOffer );

    // An instance already written is referenced by its id only
    if( id != -1 )
    { 
      dest.writeInt( id );
    }
    else
    {
      // The reserved id goes out before the fields, because read needs it first to decide whether
      // fields follow at all.
      dest.writeInt( identityMap.reserveId( legendOffer ) );
      dest.writeString( legendOffer.birthday );
      dest.writeString( legendOffer.lastName );

      if (legendOffer.originalPrice == null)
      {
        // A null field becomes the single int -1 with no value after it, which is what read's
        // negative check turns back into null.
        dest.writeInt( -1 );
      }
      else
      {
        dest.writeInt( 1 );
        dest.writeDouble( legendOffer.originalPrice );
      }

      if (legendOffer.isGuest == null)
      {
        dest.writeInt( -1 );
      }
      else
      {
        dest.writeInt( 1 );
        dest.writeInt( legendOffer.isGuest ? 1 : 0 );
      }

      dest.writeString( legendOffer.gender );

      if (legendOffer.ageMax == null)
      {
        dest.writeInt( -1 );
      }
      else
      {
        dest.writeInt( 1 );
        dest.writeDouble( legendOffer.ageMax );
      }

      dest.writeString( (String) E_2.e( legendOffer, LegendOffer.class, "description" ) );

      if (legendOffer.ticketTypeId == null)
      {
        dest.writeInt( -1 );
      }
      else
      {
        dest.writeInt( 1 );
        dest.writeInt( legendOffer.ticketTypeId );
      }

      dest.writeString( legendOffer.title );

      if (legendOffer.guestNumber == null)
      {
        dest.writeInt( -1 );
      }
      else
      {
        dest.writeInt( 1 );
        dest.writeInt( legendOffer.guestNumber );
      }

      if (legendOffer.space == null)
      {
        dest.writeInt( -1 );
      }
      else
      {
        dest.writeInt( 1 );
        dest.writeInt( legendOffer.space );
      }

      // Booleans are flattened to 1 for true and 0 for false, matching read's comparison with 1.
      dest.writeInt( legendOffer.isShowDetail ? 1 : 0 );
      dest.writeDouble( (Double) E_2.e( legendOffer, LegendOffer.class, "price" ) );
      dest.writeSerializable( (Serializable) E_2.e( legendOffer, LegendOffer.class, "currency" ) );

      if (legendOffer.isApproved == null)
      {
        dest.writeInt( -1 );
      }
      else
      {
        dest.writeInt( 1 );
        dest.writeInt( legendOffer.isApproved ? 1 : 0 );
      }

      dest.writeString( legendOffer.memberId );
      dest.writeString( legendOffer.identifier );

      if (legendOffer.isLoggedUser == null)
      {
        dest.writeInt( -1 );
      }
      else
      {
        dest.writeInt( 1 );
        dest.writeInt( legendOffer.isLoggedUser ? 1 : 0 );
      }

      if (E_2.e( legendOffer, LegendOffer.class, "isContactMember" ) == null)
      {
        dest.writeInt( -1 );
      }
      else
      {
        dest.writeInt( 1 );
        dest.writeInt( (Boolean) E_2.e( legendOffer, LegendOffer.class, "isContactMember" ) ? 1 : 0 );
      }

      dest.writeString( legendOffer.userName );
      dest.writeString( legendOffer.firstName );

      if (legendOffer.ageMin == null)
      {
        dest.writeInt( -1 );
      }
      else
      {
        dest.writeInt( 1 );
        dest.writeDouble( legendOffer.ageMin );
      }

      dest.writeDouble( (Double) E_2.e( legendOffer, LegendOffer.class, "guestPrice" ) );
      dest.writeInt( legendOffer.isHeader ? 1 : 0 );
      dest.writeString( legendOffer.name );

      if (E_2.e( legendOffer, LegendOffer.class, "updateMemberPrice" ) == null)
      {
        dest.writeInt( -1 );
      }
      else
      {
        dest.writeInt( 1 );
        dest.writeInt( (Boolean) E_2.e( legendOffer, LegendOffer.class, "updateMemberPrice" ) ? 1 : 0 );
      }

      dest.writeString( legendOffer.status );
    }

  }

  /**
   * Returning 0 declares that the parcel carries no special contents such as file descriptors.
   */
  @Override
  public int describeContents()
  { return 0; }

  /**
   * A new identity map per call means repeated-instance tracking spans only this one parcel write.
   */
  @Override
  public void writeToParcel( Parcel dest, int flags )
  { write( this.legendOffer, dest, flags, new ParcelIdentityMap() ); }

  @Override
  public LegendOffer getParcel()
  { return this.legendOffer; }

}
