/*
 * Flattens a Stream into an Android Parcel and rebuilds it, and the wrapper also holds the wrapped
 * instance for getParcel. write and read mirror each other: each field is written and read at the
 * same position. Any field added, removed or reordered on one side must change on the other side
 * too. A ParcelIdentityMap is shared across the nested TagGroupListItem writes and reads and gives
 * each object an integer id, so an instance met twice is written in full once and later sent as
 * its id alone.
 */
package com.albelix.videoPlayer;

import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.module.TypedParcelableCreator;

import exceptions.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import java.io.Serializable;

public class Stream$$Parcelable implements Parcelable, ParcelWrapper {

  /**
   * Creator the Android framework calls to rebuild instances from a Parcel; it comes from the
   * project's TypedParcelableCreator.
   */
  @SuppressWarnings("versioncheck")
  public static final android.os.Parcelable.Creator<Stream$$Parcelable> CREATOR = new TypedParcelableCreator(8);

  /**
   * The wrapped stream, returned unchanged by getParcel and written by writeToParcel.
   */
  private com.albelix.videoPlayer.Stream stream$$0;

  public Stream$$Parcelable(com.albelix.videoPlayer.Stream stream$$1) {
	  stream$$0 = stream$$1;
  }

  @Override
  public int describeContents() {
	  // No file descriptors or other special objects are written, so the content bitmask is zero.
	  return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
	  // A fresh identity map for each top-level write, so ids start over for each parcel and never
	  // refer to objects from an earlier write.
	  ParcelIdentityMap identityMap$$0 = new ParcelIdentityMap();
	  write(stream$$0, parcel$$0, flags, identityMap$$0);
  }

  public static void write(com.albelix.videoPlayer.Stream stream$$1, android.os.Parcel parcel$$1, int flags$$0, ParcelIdentityMap identityMap$$1) {
	  // An id other than -1 means this instance was already written into this parcel, so only its
	  // id goes out and read returns the instance it already built for that id.
	  int id$$0 = identityMap$$1.getId(stream$$1);
	  if (id$$0 != -1) {
		  parcel$$1.writeInt(id$$0);
	  } else {
		  // On the first sighting the id is reserved before any field, so a nested write that
		  // reaches this same instance emits the id instead of recursing.
		  parcel$$1.writeInt(identityMap$$1.reserve(stream$$1));
		  // Nullable Booleans use a marker int: -1 for null, otherwise 1 followed by 1 for true or
		  // 0 for false. TRUE writes 1,1, FALSE writes 1,0, and null writes only -1.
		  if (E_2.e(stream$$1, Stream.class, "commentsEnabled") == null) {
			  parcel$$1.writeInt(-1);
		  } else {
			  parcel$$1.writeInt(1);
		  parcel$$1.writeInt(((Boolean) E_2.e(stream$$1, Stream.class, "commentsEnabled")) ? 1 : 0);
		  }
		  if (E_2.e(stream$$1, Stream.class, "reactionsEnabled") == null) {
			  parcel$$1.writeInt(-1);
		  } else {
			  parcel$$1.writeInt(1);
		  parcel$$1.writeInt(((Boolean) E_2.e(stream$$1, Stream.class, "reactionsEnabled")) ? 1 : 0);
		  }
		  parcel$$1.writeString((String) E_2.e(stream$$1, Stream.class, "description"));
		  parcel$$1.writeString((String) E_2.e(stream$$1, Stream.class, "title"));
		  parcel$$1.writeString((String) E_2.e(stream$$1, Stream.class, "posterImage"));
		  parcel$$1.writeSerializable((Serializable) E_2.e(stream$$1, Stream.class, "plannedStart"));
		  // Enums travel by name and a null enum as a null string, so read can rebuild them with
		  // Enum.valueOf.
		  com.albelix.videoPlayer.StreamType type$$0 = (com.albelix.videoPlayer.StreamType) E_2.e(stream$$1, Stream.class, "type");
		  parcel$$1.writeString(type$$0 == null ? null : type$$0.name());
		  parcel$$1.writeString(stream$$1.duration);
		  parcel$$1.writeInt((Integer) E_2.e(stream$$1, Stream.class, "frameRate"));
		  parcel$$1.writeInt((Integer) E_2.e(stream$$1, Stream.class, "kbpsAudio"));
		  parcel$$1.writeString((String) E_2.e(stream$$1, Stream.class, "subTitle"));
		  parcel$$1.writeString((String) E_2.e(stream$$1, Stream.class, "videoUrl"));
		  // prevStartTime, prevEndTime, duration, havePreviewTime, reactions and items are public
		  // on Stream and are accessed directly.
		  parcel$$1.writeInt(stream$$1.prevStartTime);
		  parcel$$1.writeInt((Integer) E_2.e(stream$$1, Stream.class, "viewersCount"));
		  if (E_2.e(stream$$1, Stream.class, "previewIsBillable") == null) {
			  parcel$$1.writeInt(-1);
		  } else {
			  parcel$$1.writeInt(1);
		  parcel$$1.writeInt(((Boolean) E_2.e(stream$$1, Stream.class, "previewIsBillable")) ? 1 : 0);
		  }
		  parcel$$1.writeString((String) E_2.e(stream$$1, Stream.class, "id"));
		  parcel$$1.writeInt((Integer) E_2.e(stream$$1, Stream.class, "height"));
		  parcel$$1.writeString((String) E_2.e(stream$$1, Stream.class, "licence"));
		  parcel$$1.writeInt(stream$$1.prevEndTime);
		  if (E_2.e(stream$$1, Stream.class, "previewEnabled") == null) {
			  parcel$$1.writeInt(-1);
		  } else {
			  parcel$$1.writeInt(1);
		  parcel$$1.writeInt(((Boolean) E_2.e(stream$$1, Stream.class, "previewEnabled")) ? 1 : 0);
		  }
		  parcel$$1.writeInt((Integer) E_2.e(stream$$1, Stream.class, "commentsEndTimeExtension"));
		  parcel$$1.writeInt((Integer) E_2.e(stream$$1, Stream.class, "kbpsVideo"));
		  parcel$$1.writeString((String) E_2.e(stream$$1, Stream.class, "ingestURL"));
		  if (stream$$1.havePreviewTime == null) {
			  parcel$$1.writeInt(-1);
		  } else {
			  parcel$$1.writeInt(1);
		  parcel$$1.writeInt(stream$$1.havePreviewTime ? 1 : 0);
		  }
		  parcel$$1.writeString((String) E_2.e(stream$$1, Stream.class, "name"));
		  parcel$$1.writeInt((Integer) E_2.e(stream$$1, Stream.class, "width"));
		  // The whole reactions list goes out through Java serialization as one object.
		  parcel$$1.writeSerializable(stream$$1.reactions);
		  parcel$$1.writeString((String) E_2.e(stream$$1, Stream.class, "previewVideoUrl"));
		  // Lists use their size as the marker: -1 for null, otherwise the count followed by each
		  // element written with the same flags and identity map. An empty list writes just 0.
		  if (stream$$1.items == null) {
			  parcel$$1.writeInt(-1);
		  } else {
			  parcel$$1.writeInt(stream$$1.items.size());
			  for (com.albelix.bradaLor.modal.TagGroupListItem tagGroupListItem : stream$$1.items) {
				  com.albelix.bradaLor.modal.TagGroupListItem$$Parcelable.write(tagGroupListItem, parcel$$1, flags$$0, identityMap$$1);
			  }
		  }
		  if (E_2.e(stream$$1, Stream.class, "isFavorite") == null) {
			  parcel$$1.writeInt(-1);
		  } else {
			  parcel$$1.writeInt(1);
		  parcel$$1.writeInt(((Boolean) E_2.e(stream$$1, Stream.class, "isFavorite")) ? 1 : 0);
		  }
		  com.albelix.videoPlayer.PlayerState status$$0 = (com.albelix.videoPlayer.PlayerState) E_2.e(stream$$1, Stream.class, "status");
		  parcel$$1.writeString(status$$0 == null ? null : status$$0.name());
	  }
  }

  @Override
  public com.albelix.videoPlayer.Stream getParcel() {
	  return stream$$0;
  }

  /**
   * Reads exactly what write produced, in the same order. The leading int is either an id already
   * seen in this parcel or the reserved id of a full record that follows.
   */
  public static com.albelix.videoPlayer.Stream read(android.os.Parcel parcel$$2, ParcelIdentityMap identityMap$$2) {
	  int id$$1 = parcel$$2.readInt();
	  // A known id that is still in progress means the reader has looped back into an object it
	  // has not finished building, and it stops with ParcelLoopException. A finished id returns
	  // the shared instance.
	  if (identityMap$$2.contains(id$$1)) {
		if (identityMap$$2.isInProgress(id$$1)) {
			throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
		}
		return (com.albelix.videoPlayer.Stream) identityMap$$2.entries.get(id$$1);
	  }
	  // A key is reserved and the empty instance registered before any field is read, so the map
	  // holds an entry for this record while its nested items are read.
	  int key$$2 = identityMap$$2.reserve(ParcelIdentityMap.PLACEHOLDER);
	  com.albelix.videoPlayer.Stream stream$$2 = new com.albelix.videoPlayer.Stream();
	  identityMap$$2.put(key$$2, stream$$2);
	  // Inverse of the Boolean marker: a negative first int means null and no second int is read.
	  // Otherwise the second int decides, and only 1 gives true.
	  Boolean commentsEnabled$$0 = (parcel$$2.readInt() < 0)
		  ? null : parcel$$2.readInt() == 1;
	  E_2.g(Stream.class, stream$$2, "commentsEnabled", commentsEnabled$$0);
	  Boolean reactionsEnabled$$0 = (parcel$$2.readInt() < 0)
		  ? null : parcel$$2.readInt() == 1;
	  E_2.g(Stream.class, stream$$2, "reactionsEnabled", reactionsEnabled$$0);
	  E_2.g(Stream.class, stream$$2, "description", parcel$$2.readString());
	  E_2.g(Stream.class, stream$$2, "title", parcel$$2.readString());
	  E_2.g(Stream.class, stream$$2, "posterImage", parcel$$2.readString());
	  E_2.g(Stream.class, stream$$2, "plannedStart", (java.util.Date) parcel$$2.readSerializable());
	  String string$$0 = parcel$$2.readString();
	  // Enum.valueOf throws IllegalArgumentException if the name is not a constant of StreamType.
	  E_2.g(Stream.class, stream$$2, "type", (com.albelix.videoPlayer.StreamType) (string$$0 == null ? null : Enum.valueOf(com.albelix.videoPlayer.StreamType.class, string$$0)));
	  stream$$2.duration = parcel$$2.readString();
	  E_2.g(Stream.class, stream$$2, "frameRate", parcel$$2.readInt());
	  E_2.g(Stream.class, stream$$2, "kbpsAudio", parcel$$2.readInt());
	  E_2.g(Stream.class, stream$$2, "subTitle", parcel$$2.readString());
	  E_2.g(Stream.class, stream$$2, "videoUrl", parcel$$2.readString());
	  stream$$2.prevStartTime = parcel$$2.readInt();
	  E_2.g(Stream.class, stream$$2, "viewersCount", parcel$$2.readInt());
	  Boolean previewIsBillable$$0 = (parcel$$2.readInt() < 0)
		  ? null : parcel$$2.readInt() == 1;
	  E_2.g(Stream.class, stream$$2, "previewIsBillable", previewIsBillable$$0);
	  E_2.g(Stream.class, stream$$2, "id", parcel$$2.readString());
	  E_2.g(Stream.class, stream$$2, "height", parcel$$2.readInt());
	  E_2.g(Stream.class, stream$$2, "licence", parcel$$2.readString());
	  stream$$2.prevEndTime = parcel$$2.readInt();
	  Boolean previewEnabled$$0 = (parcel$$2.readInt() < 0)
		  ? null : parcel$$2.readInt() == 1;
	  E_2.g(Stream.class, stream$$2, "previewEnabled", previewEnabled$$0);
	  E_2.g(Stream.class, stream$$2, "commentsEndTimeExtension", parcel$$2.readInt());
	  E_2.g(Stream.class, stream$$2, "kbpsVideo", parcel$$2.readInt());
	  E_2.g(Stream.class, stream$$2, "ingestURL", parcel$$2.readString());
	  stream$$2.havePreviewTime = (parcel$$2.readInt() < 0)
		  ? null : parcel$$2.readInt() == 1;
	  E_2.g(Stream.class, stream$$2, "name", parcel$$2.readString());
	  E_2.g(Stream.class, stream$$2, "width", parcel$$2.readInt());
	  stream$$2.reactions = (java.util.ArrayList) parcel$$2.readSerializable();
	  E_2.g(Stream.class, stream$$2, "previewVideoUrl", parcel$$2.readString());
	  java.util.ArrayList<com.albelix.bradaLor.modal.TagGroupListItem> arrayList$$0;
	  // A negative count restores null. Otherwise exactly that many items are read, and each may
	  // resolve to an instance already read.
	  int int$$0 = parcel$$2.readInt();
	  if (int$$0 < 0) {
		  arrayList$$0 = null;
	  } else {
		  arrayList$$0 = new java.util.ArrayList<com.albelix.bradaLor.modal.TagGroupListItem>(int$$0);
		  for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
			  arrayList$$0.add(com.albelix.bradaLor.modal.TagGroupListItem$$Parcelable.read(parcel$$2, identityMap$$2));
		  }
	  }
	  stream$$2.items = arrayList$$0;
	  Boolean isFavorite$$0 = (parcel$$2.readInt() < 0)
		  ? null : parcel$$2.readInt() == 1;
	  E_2.g(Stream.class, stream$$2, "isFavorite", isFavorite$$0);
	  String string$$1 = parcel$$2.readString();
	  E_2.g(Stream.class, stream$$2, "status", (com.albelix.videoPlayer.PlayerState) (string$$1 == null ? null : Enum.valueOf(com.albelix.videoPlayer.PlayerState.class, string$$1)));
	  // The instance is recorded under the id read from the parcel, so later references to that id
	  // return this same object.
	  identityMap$$2.put(id$$1, stream$$2);
	  return stream$$2;
  }
}
