/*
 * Writes a NewsModule into an Android Parcel and reads it back, tracking objects in a
 * ParcelIdentityMap so a shared or repeated object is encoded once and afterwards only by id.
 * After the news-specific layout fields it writes the same inherited Module fields as the other
 * module writers, partly through E_2.e and E_2.g with a field name and declaring class, partly
 * through direct access. write and read are mirror images: every value appended by one is consumed
 * by the other in the same position, so a field added to one must be added to the other at the
 * same place.
 */
package com.albelix.module;

import exceptions.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.mfClass.model.ParcelableCreator;
import com.albelix.myfitapplib.model.Template$$Parcelable;
import com.albelix.news.NewsLayoutOption;

import java.util.ArrayList;

/**
 * Parcelable wrapper holding one NewsModule; getParcel returns the wrapped instance unchanged.
 */
public class NewsModule$$Parcelable implements Parcelable, ParcelWrapper {
  private NewsModule newsModule;

  public NewsModule$$Parcelable(NewsModule newsModule) {
    this.newsModule = newsModule;
  }

  /**
   * Serialises the module, handing the shared identityMap to the nested Template and LoginSettings
   * writers.
   */
  @SuppressWarnings("unchecked")
  public static void write(NewsModule newsModule, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
    // A repeat of an object already written in this pass costs only its id.
    int identity = identityMap.getId(newsModule);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // Reserving before the fields means a cycle back to this module inside a nested object ends at
    // this id.
    parcel.writeInt(identityMap.reserveId(newsModule));
    // The default layout is stored as its enum name, or a null string when unset.
    parcel.writeString(newsModule.defaultLayout == null ? null : newsModule.defaultLayout.name());
    // List layout: -1 for a null list, otherwise the element count and then one name-or-null
    // string per element; two options with the second null produce 2, a name, then a null string.
    if (newsModule.supportedLayoutOptions == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(newsModule.supportedLayoutOptions.size());
      for (NewsLayoutOption option$supportedLayoutOptions : newsModule.supportedLayoutOptions) {
            parcel.writeString(option$supportedLayoutOptions == null ? null : option$supportedLayoutOptions.name());
        }
    }
    parcel.writeInt((Integer)E_2.e(newsModule, Module.class, "untilMidnightDays"));
    // Each nullable Boolean is a presence int (-1 or 1), with 1 or 0 following only when present.
    if (((Boolean)E_2.e(newsModule, Module.class, "showActivityDensity")) == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(((Boolean)E_2.e(newsModule, Module.class, "showActivityDensity")) ? 1 : 0);
    }
    if (((Boolean)E_2.e(newsModule, Module.class, "licenceCheckEnabled")) == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(((Boolean)E_2.e(newsModule, Module.class, "licenceCheckEnabled")) ? 1 : 0);
    }
    parcel.writeString((String)E_2.e(newsModule, Module.class, "linkedMember"));
    if (newsModule.clubId == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(newsModule.clubId);
    }
    parcel.writeString((String)E_2.e(newsModule, Module.class, "helpUrl"));
    // The template is written inline through its own writer with the same identity map, so it may
    // appear as a full object or as a back-reference id.
    Template$$Parcelable.write(newsModule.facebookTemplate, parcel, flags, identityMap);
    parcel.writeInt(newsModule.modulePartOfApp ? 1 : 0);
    parcel.writeString((String)E_2.e(newsModule, Module.class, "filters"));
    parcel.writeString(newsModule.type == null ? null : newsModule.type.name());
    if (((Boolean)E_2.e(newsModule, Module.class, "hidePriceIfZero")) == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(((Boolean)E_2.e(newsModule, Module.class, "hidePriceIfZero")) ? 1 : 0);
    }
    parcel.writeString(newsModule.param1);
    parcel.writeInt((Integer)E_2.e(newsModule, Module.class, "srcType"));
    parcel.writeInt((Integer)E_2.e(newsModule, Module.class, "identityProviderId"));
    if (((Boolean)E_2.e(newsModule, Module.class, "showWaitListDetail")) == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(((Boolean)E_2.e(newsModule, Module.class, "showWaitListDetail")) ? 1 : 0);
    }
    parcel.writeString(newsModule.name);
    LoginSettings$$Parcelable.write((LoginSettings)E_2.e(newsModule, Module.class, "loginSettings"), parcel, flags, identityMap);
    parcel.writeString(newsModule.layoutType);
    // id is a nullable Long: flag first, then a long value when present.
    if (newsModule.id == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeLong(newsModule.id);
    }
    parcel.writeString(newsModule.additionalSettingsId);
  }

  /**
   * Reconstructs a NewsModule, reading values strictly in the order write laid them down.
   */
  public static NewsModule read(Parcel parcel, ParcelIdentityMap identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsId(identity)) {
      // Meeting an id whose object has not finished building means the data loops through an
      // instance that cannot be returned yet, so ParcelLoopException aborts the read.
      if (identityMap.isInProgress(identity)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }

      return (NewsModule) identityMap.instances.get(identity);
    } else {
      // Registering the empty instance first lets nested reads that point back at it receive this
      // same object.
      int reservation = identityMap.reserveId(ParcelIdentityMap.PLACEHOLDER);
      NewsModule newsModule = new com.albelix.module.NewsModule();
      identityMap.put(reservation, newsModule);
      String enumName$defaultLayout = parcel.readString();
      newsModule.defaultLayout = enumName$defaultLayout == null ? null : (NewsLayoutOption) Enum.valueOf(NewsLayoutOption.class, enumName$defaultLayout);
      ArrayList<NewsLayoutOption> supportedLayoutOptions = null;
      int size$supportedLayoutOptions = parcel.readInt();
      // A negative count restores null; 0 gives an empty list. Null entries stay null, and a name
      // with no matching NewsLayoutOption makes Enum.valueOf throw IllegalArgumentException.
      if (size$supportedLayoutOptions >= 0) {
        supportedLayoutOptions = new ArrayList<NewsLayoutOption>(size$supportedLayoutOptions);
        for (int i$supportedLayoutOptions = 0; i$supportedLayoutOptions < size$supportedLayoutOptions; i$supportedLayoutOptions++) {
          String enumName$supportedLayoutOptions;
          NewsLayoutOption value$supportedLayoutOptions;
          enumName$supportedLayoutOptions = parcel.readString();
          value$supportedLayoutOptions = enumName$supportedLayoutOptions == null ? null : (NewsLayoutOption) Enum.valueOf(NewsLayoutOption.class, enumName$supportedLayoutOptions);
          supportedLayoutOptions.add(value$supportedLayoutOptions);
        }
      }
      newsModule.supportedLayoutOptions = supportedLayoutOptions;
      E_2.g(Module.class, newsModule, "untilMidnightDays", parcel.readInt());
      // The flag is read first; a second int is read only when the flag is not negative, and 1
      // maps to true.
      E_2.g(Module.class, newsModule, "showActivityDensity", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      E_2.g(Module.class, newsModule, "licenceCheckEnabled", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      E_2.g(Module.class, newsModule, "linkedMember", parcel.readString());
      // Reads the flag, then the Integer value only when present, leaving clubId null otherwise.
      newsModule.clubId = parcel.readInt() < 0 ? null : parcel.readInt();
      E_2.g(Module.class, newsModule, "helpUrl", parcel.readString());
      newsModule.facebookTemplate = Template$$Parcelable.read(parcel, identityMap);
      newsModule.modulePartOfApp = parcel.readInt() == 1;
      E_2.g(Module.class, newsModule, "filters", parcel.readString());
      String enumName$type = parcel.readString();
      newsModule.type = enumName$type == null ? null : (Module.ModuleType) Enum.valueOf(Module.ModuleType.class, enumName$type);
      E_2.g(Module.class, newsModule, "hidePriceIfZero", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      newsModule.param1 = parcel.readString();
      E_2.g(Module.class, newsModule, "srcType", parcel.readInt());
      E_2.g(Module.class, newsModule, "identityProviderId", parcel.readInt());
      E_2.g(Module.class, newsModule, "showWaitListDetail", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      newsModule.name = parcel.readString();
      E_2.g(Module.class, newsModule, "loginSettings", LoginSettings$$Parcelable.read(parcel, identityMap));
      newsModule.layoutType = parcel.readString();
      // Nullable id: flag int, then readLong, matching write's writeLong.
      newsModule.id = parcel.readInt() < 0 ? null : parcel.readLong();
      newsModule.additionalSettingsId = parcel.readString();
      // Maps the id read at the start to the completed module for any later reference in this
      // read.
      identityMap.put(identity, newsModule);
      return newsModule;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts a new identity map, so ids are not shared across separate
    // parcels.
    NewsModule$$Parcelable.write(newsModule, parcel, flags, new ParcelIdentityMap());
  }

  @Override
  public NewsModule getParcel() {
    return newsModule;
  }

  /**
   * The framework reads this CREATOR field to recreate the wrapper; ParcelableCreator supplies
   * that behaviour.
   */
  public static final Parcelable.Creator<NewsModule$$Parcelable> CREATOR = new ParcelableCreator(24);
}
