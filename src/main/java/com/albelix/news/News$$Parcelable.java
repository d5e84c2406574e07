/*
 * Copies a News article into an Android Parcel and rebuilds it, field by field, in one fixed
 * order. write and read must agree exactly on that order and on the null markers, or every later
 * field is read from the wrong bytes. A ParcelIdentityMap gives each article an index. The first
 * time an article is written, its index is followed by its fields. A repeat of the same object
 * writes only the index, and read returns the instance it already built for that index.
 */
package com.albelix.news;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import parcelerrors.ParcelLoopException;

import com.albelix.module.TypedParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class News$$Parcelable
    implements Parcelable, ParcelWrapper
{

    private News news$$0;
    public static final android.os.Parcelable.Creator<News$$Parcelable> CREATOR = new TypedParcelableCreator(1);


    public News$$Parcelable(News news)
    {
        news$$0 = news;
    }

    public int describeContents()
    {
        return 0;
    }

    public News getParcel()
    {
        return news$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh identity map is made on each call, so repeated references are collapsed only
        // within this one write.
        write(news$$0, parcel, i, new ParcelIdentityMap());
    }


    public static News read(Parcel parcel, ParcelIdentityMap parcelidentitymap)
    {
        int i = parcel.readInt();
        // A known index is a back-reference. If that index is still only reserved, the article is
        // not yet complete, so a ParcelLoopException is thrown instead of returning it.
        if (parcelidentitymap.containsKey(i))
        {
            if (parcelidentitymap.isReserved(i)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (News)parcelidentitymap.values.get(i);
        } else
        {
            // The empty article is registered under a new slot before any field is read, and at
            // the end it is also stored under the index read from the parcel.
            int j = parcelidentitymap.put(ParcelIdentityMap.RESERVATION);
            News news = new News();
            parcelidentitymap.put(j, news);
            news.defaultCssUrl = parcel.readString();
            news.publishDate = (Date)parcel.readSerializable();
            news.shareBody = parcel.readString();
            Boolean featuredImageAuto;
            // A negative int means null; otherwise a second int holds the value, with 1 for true.
            // Example: false was written as 1 then 0, so this reads 1, then 0, giving false.
            if (parcel.readInt() < 0)
            {
                featuredImageAuto = null;
            } else
            {
                boolean flag;
                if (parcel.readInt() == 1)
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                featuredImageAuto = Boolean.valueOf(flag);
            }
            news.featuredImageAuto = featuredImageAuto;
            news.title = parcel.readString();
            news.body = parcel.readString();
            news.url = parcel.readString();
            news.thumbImageUrl = parcel.readString();
            news.shareSubject = parcel.readString();
            news.newsBaseUrl = parcel.readString();
            news.imageUrl = parcel.readString();
            news.shortDesc = parcel.readString();
            Long id;
            // The id uses the same marker scheme: -1 alone for null, else 1 followed by the long.
            if (parcel.readInt() < 0)
            {
                id = null;
            } else
            {
                id = Long.valueOf(parcel.readLong());
            }
            news.id = id;
            parcelidentitymap.put(i, news);
            return news;
        }
    }

    public static void write(News news, Parcel parcel, int i, ParcelIdentityMap parcelidentitymap)
    {
        // getKey returns -1 for an article not yet in this map; any other value is written alone
        // as a back-reference.
        i = parcelidentitymap.getKey(news);
        if (i != -1)
        {
            parcel.writeInt(i);
            return;
        }
        // The index returned by put comes before the fields, and read uses it as the key for this
        // article.
        parcel.writeInt(parcelidentitymap.put(news));
        parcel.writeString(news.defaultCssUrl);
        parcel.writeSerializable(news.publishDate);
        parcel.writeString(news.shareBody);
        // A null value becomes -1 with no second int, and read checks that sign to know whether a
        // value follows.
        if (news.featuredImageAuto == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            int j;
            if (news.featuredImageAuto.booleanValue())
            {
                j = 1;
            } else
            {
                j = 0;
            }
            parcel.writeInt(j);
        }
        parcel.writeString(news.title);
        parcel.writeString(news.body);
        parcel.writeString(news.url);
        parcel.writeString(news.thumbImageUrl);
        parcel.writeString(news.shareSubject);
        parcel.writeString(news.newsBaseUrl);
        parcel.writeString(news.imageUrl);
        parcel.writeString(news.shortDesc);
        if (news.id == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeLong(news.id.longValue());
        }
    }
}
