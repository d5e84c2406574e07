/*
 * Writes a Site into a Parcel and rebuilds it: an identity id int, then its fields in one fixed
 * order. Its activities list is written as a count followed by each LegendScheduleItem through
 * that type's own wrapper, sharing the same identity map, so an item occurring more than once in a
 * single write is sent once and later occurrences become id references. read must consume the same
 * sequence, nested items included, in the same order.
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
import java.util.ArrayList;
import java.util.TimeZone;

public class Site$$Parcelable implements Parcelable, ParcelWrapper<Site>
{
  public static final Parcelable.Creator<Site$$Parcelable> CREATOR = new ParcelCreatorFactory(13);
  private Site site;

  public Site$$Parcelable( Site payload )
  {
    super();
    this.site = payload;
  }

  /**
   * The new site is registered in the map before its activities are read, so the nested item reads
   * run against a map that already contains it.
   */
  public static Site read( Parcel in, ParcelIdentityMap identityMap )
  { 
    Site site;
    int id;

    id = in.readInt();

    // An id seen before refers to an already read instance; one still being built means a cycle
    if( identityMap.contains( id ) )
    {
      if( !identityMap.isInProgress( id ) )
      { return (Site) identityMap.objects.get( id ); }
      else
      { throw new ParcelLoopException( "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." ); }
    }
    else
    {
      int refId = identityMap.reserveId( ParcelIdentityMap.PLACEHOLDER );
      site = new Site();
      identityMap.put( refId, site );
    }

    // The time zone travels as a Serializable at the position where write calls writeSerializable.
    E_2.g( Site.class, site, "timeZone", (TimeZone) in.readSerializable() );
    site.isExpanded = ( in.readInt() == 1 );
    E_2.g( LegendActivitySection.class, site, "hasActivities", in.readInt() == 1 );
    // A negative count means the list was null; otherwise it is both the element count and the
    // initial capacity. For example, two activities arrive as 2 followed by two nested records,
    // and an empty list arrives as 0 and comes back as an empty, non-null list.
    int idActivities = in.readInt();
    ArrayList<LegendScheduleItem> activities;

    if (idActivities < 0)
    {
      activities = null;
    }
    else
    {
      activities = new ArrayList<LegendScheduleItem>( idActivities );

      for( int i = 0; i < idActivities; i++ )
      { activities.add( LegendScheduleItem$$Parcelable.read( in, identityMap ) ); }

    }

    site.activities = activities;
    site.name = in.readString();
    site.canShow = ( in.readInt() == 1 );
    E_2.g( LegendActivitySection.class, site, "id", in.readString() );
    identityMap.put( id, site );

    return site;
  }

  static public void write( Site site, Parcel dest, int flags, ParcelIdentityMap identityMap )
  { 
    int id = identityMap.getId( site );

    // An instance already written is referenced by its id only
    if( id != -1 )
    { 
      dest.writeInt( id );
    }
    else
    {
      // The reserved id is written before the fields, so read can resolve a repeated site before
      // decoding anything else.
      dest.writeInt( identityMap.reserveId( site ) );
      dest.writeSerializable( (Serializable) E_2.e( site, Site.class, "timeZone" ) );
      dest.writeInt( site.isExpanded ? 1 : 0 );
      dest.writeInt( (Boolean) E_2.e( site, LegendActivitySection.class, "hasActivities" ) ? 1 : 0 );

      if (site.activities == null)
      {
        dest.writeInt( -1 );
      }
      else
      { 
        // read depends on this size to know how many nested records follow, so it must equal the
        // number of items written next.
        dest.writeInt( site.activities.size() );

        for( LegendScheduleItem legendScheduleItem : site.activities )
        { LegendScheduleItem$$Parcelable.write( legendScheduleItem, dest, flags, identityMap ); }

      }

      dest.writeString( site.name );
      dest.writeInt( site.canShow ? 1 : 0 );
      dest.writeString( (String) E_2.e( site, LegendActivitySection.class, "id" ) );
    }

  }

  @Override
  public int describeContents()
  { return 0; }

  /**
   * A fresh identity map per call shares instance tracking between the site and its nested
   * activities, but only within this one parcel write.
   */
  @Override
  public void writeToParcel( Parcel dest, int flags )
  { write( this.site, dest, flags, new ParcelIdentityMap() ); }

  @Override
  public Site getParcel()
  { return this.site; }

}
