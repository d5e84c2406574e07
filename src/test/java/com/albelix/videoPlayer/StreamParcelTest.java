/*
 * Round-trips a Stream through an Android Parcel with its Stream$$Parcelable wrapper, under
 * Robolectric with a plain Application as the app. One test writes and reads a filled-in stream
 * and compares each value. The other writes the same instance twice with one identity map and
 * checks that reading both entries with another map gives back a single object.
 */
package com.albelix.videoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import app.parcel.ParcelIdentityMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A live stream handed to the player screen in a parcel comes back with its values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StreamParcelTest {

    /**
     * Mixes a TRUE, a null and a FALSE boxed Boolean so the round trip shows all three survive
     * separately.
     */
    private static Stream stream() {
        Stream stream = new Stream();
        stream.setId("s-1");
        stream.setTitle("Morning yoga");
        stream.setVideoUrl("https://video.example.com/s-1.m3u8");
        stream.setViewersCount(42);
        stream.setCommentsEnabled(Boolean.TRUE);
        stream.setReactionsEnabled(null);
        stream.setFavorite(Boolean.FALSE);
        stream.setStatus(PlayerState.LIVE);
        return stream;
    }

    @Test
    public void streamSurvivesTheParcel() {
        Parcel parcel = Parcel.obtain();
        new Stream$$Parcelable(stream()).writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; it must be rewound to 0 before
        // reading.
        parcel.setDataPosition(0);

        Stream read = Stream$$Parcelable.read(parcel, new ParcelIdentityMap());
        // recycle returns the parcel to Android's pool, so it is called only once reading is
        // finished.
        parcel.recycle();

        assertEquals("s-1", read.getId());
        assertEquals("Morning yoga", read.getTitle());
        assertEquals("https://video.example.com/s-1.m3u8", read.getVideoUrl());
        assertEquals(42, read.getViewersCount());
        assertEquals(Boolean.TRUE, read.getCommentsEnabled());
        assertNull(read.getReactionsEnabled());
        assertEquals(Boolean.FALSE, read.getFavorite());
        assertEquals(PlayerState.LIVE, read.getStatus());
    }

    @Test
    public void aStreamWrittenTwiceIsReadAsOneInstance() {
        Stream stream = stream();
        ParcelIdentityMap written = new ParcelIdentityMap();
        Parcel parcel = Parcel.obtain();
        // Both writes share one identity map, so the second write of the same object can refer
        // back to the first.
        Stream$$Parcelable.write(stream, parcel, 0, written);
        Stream$$Parcelable.write(stream, parcel, 0, written);
        parcel.setDataPosition(0);

        ParcelIdentityMap read = new ParcelIdentityMap();
        Stream first = Stream$$Parcelable.read(parcel, read);
        Stream second = Stream$$Parcelable.read(parcel, read);
        parcel.recycle();

        assertSame(first, second);
    }
}
