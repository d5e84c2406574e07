package com.albelix.module;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.fasterxml.jackson.annotation.ParcelFieldReader;
import com.google.android.gms.internal.location.ClientIdentity;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.albelix.IAP.IAPSubscription$$Parcelable;
import com.albelix.agreements.MFAgreement$$Parcelable;
import com.albelix.myfitapplib.model.ModelHomeScreen$$Parcelable;
import com.albelix.myfitapplib.model.Template$$Parcelable;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo$$Parcelable;
import com.albelix.news.News$$Parcelable;
import com.albelix.personalComm.PCMessage$$Parcelable;
import com.albelix.personalComm.PCMessageSyncHistory$$Parcelable;
import com.albelix.utils.EventSourceType$$Parcelable;
import com.albelix.utils.PCConversation$$Parcelable;
import com.albelix.utils.PCUserConversation$$Parcelable;
import com.albelix.utils.SourceInfo$$Parcelable;
import com.albelix.videoPlayer.Stream$$Parcelable;
import com.albelix.videoPlayer.VideoStreamContent$$Parcelable;

import app.parcel.ParcelIdentityMap;

import callback.Callback;
import callback.CallbackProxy;
import callback.CallbackStub;
import callback.CallbackWrapper;

import bundle.ParcelBundle;
import klub.dto.KlubDto;

import java.util.List;

import club.ClubSummary;
import club.ClubDto;
import club.ClubLocation;
import club.ShareData;

import clubentry.ClubEntry;

import location.IdentityFlagRequest;
import location.LocationFixRequest;
import location.LocationQueryRequest;
import location.LocationStatus;

/**
 * Parcelable.Creator shared by several parcelable types; the type passed to the
 * constructor selects which one is created.
 */
public final class TypedParcelableCreator implements Parcelable.Creator {
	public final int type;

	public TypedParcelableCreator(int type) {
		this.type = type;
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int selectedType = type;
		boolean flag = false;
		ClientIdentity identity = null;
		Callback callback = null;
		switch (selectedType) {
			case 0:
				return new WebModule$$Parcelable(WebModule$$Parcelable.read(parcel, new ParcelIdentityMap()));
			case 1:
				return new News$$Parcelable(News$$Parcelable.read(parcel, new ParcelIdentityMap()));
			case 2:
				return new PCMessage$$Parcelable(PCMessage$$Parcelable.read(parcel, new V8.IdentityCollection()));
			case 3:
				return new PCMessageSyncHistory$$Parcelable(PCMessageSyncHistory$$Parcelable.read(parcel, new V8.IdentityCollection()));
			case 4:
				return new EventSourceType$$Parcelable(EventSourceType$$Parcelable.read(parcel, new ParcelIdentityMap()));
			case 5:
				return new PCConversation$$Parcelable(PCConversation$$Parcelable.read(parcel, new ParcelIdentityMap()));
			case 6:
				return new PCUserConversation$$Parcelable(PCUserConversation$$Parcelable.read(parcel, new ParcelIdentityMap()));
			case 7:
				return new SourceInfo$$Parcelable(SourceInfo$$Parcelable.read(parcel, new ParcelIdentityMap()));
			case 8:
				return new Stream$$Parcelable(Stream$$Parcelable.read(parcel, new ParcelIdentityMap()));
			case 9:
				return new VideoStreamContent$$Parcelable(VideoStreamContent$$Parcelable.read(parcel, new ParcelIdentityMap()));
			case 10: {
				CallbackWrapper wrapper = new CallbackWrapper();
				IBinder binder = parcel.readStrongBinder();
				int transactionCode = CallbackStub.TRANSACTION_CODE;
				if (binder != null) {
					// Use the local implementation when in-process, otherwise wrap the remote binder
					IInterface localInterface = binder.queryLocalInterface(Callback.DESCRIPTOR);
					if (localInterface != null && localInterface instanceof Callback) {
						callback = (Callback) localInterface;
					} else {
						CallbackProxy proxy = new CallbackProxy();
						callback = proxy;
						proxy.remote = binder;
					}
				}
				wrapper.callback = callback;
				return wrapper;
			}
			case 11:
				return new IAPSubscription$$Parcelable(IAPSubscription$$Parcelable.read(parcel, new ParcelIdentityMap()));
			case 12:
				return new ParcelBundle(parcel);
			case 13: {
				KlubDto obj = new KlubDto();
				obj.id = parcel.readInt();
				obj.klubName = parcel.readString();
				obj.city = parcel.readString();
				obj.zip = parcel.readString();
				obj.street = parcel.readString();
				obj.country = parcel.readString();
				return obj;
			}
			case 14: {
				ClubDto obj = new ClubDto();
				obj.id = parcel.readInt();
				obj.klubName = parcel.readString();
				obj.city = parcel.readString();
				obj.zip = parcel.readString();
				obj.street = parcel.readString();
				obj.country = parcel.readString();
				return obj;
			}
			case 15:
				return new ClubLocation(parcel);
			case 16:
				return new ModelHomeScreen$$Parcelable(ModelHomeScreen$$Parcelable.read(parcel, new ParcelIdentityMap()));
			case 17:
				return new ShareData(parcel);
			case 18:
				return new Template$$Parcelable(Template$$Parcelable.read(parcel, new ParcelIdentityMap()));
			case 19:
				return new ClubSummary(parcel);
			case 20:
				return new MFAgreement$$Parcelable(MFAgreement$$Parcelable.read(parcel, new ParcelIdentityMap()));
			case 21:
				return new ClubEntry(parcel);
			case 22:
				return new GSGlobalInfo$$Parcelable(GSGlobalInfo$$Parcelable.read(parcel, new ParcelIdentityMap()));
			case 23: {
				int end = ParcelFieldReader.validateObjectHeader(parcel);
				long field1 = Long.MAX_VALUE;
				int field2 = 0;
				boolean field3 = false;
				ClientIdentity field5 = null;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != '\u0001') {
						if (fieldId != '\u0002') {
							if (fieldId != '\u0003') {
								if (fieldId != '\u0005') {
									ParcelFieldReader.skipUnknownField(parcel, header);
									continue;
								}
								field5 = (ClientIdentity) ParcelFieldReader.createParcelable(parcel, header, ClientIdentity.CREATOR);
								continue;
							}
							field3 = ParcelFieldReader.readBoolean(parcel, header);
							continue;
						}
						field2 = ParcelFieldReader.readInt(parcel, header);
						continue;
					}
					field1 = ParcelFieldReader.readLong(parcel, header);
				}
				ParcelFieldReader.ensureAtEnd(parcel, end);
				return new LocationQueryRequest(field1, field2, field3, field5);
			}
			case 24: {
				int end = ParcelFieldReader.validateObjectHeader(parcel);
				long field3 = 0L;
				int field4 = 1000;
				int field1 = 1;
				int field2 = 1;
				LocationStatus[] statuses = null;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					switch ((char) header) {
						case '\u0001':
							field1 = ParcelFieldReader.readInt(parcel, header);
							continue;
						case '\u0002':
							field2 = ParcelFieldReader.readInt(parcel, header);
							continue;
						case '\u0003':
							field3 = ParcelFieldReader.readLong(parcel, header);
							continue;
						case '\u0004':
							field4 = ParcelFieldReader.readInt(parcel, header);
							continue;
						case '\u0005':
							statuses = (LocationStatus[]) ParcelFieldReader.createTypedArray(parcel, header, LocationStatus.CREATOR);
							continue;
						case '\u0006': {
							ParcelFieldReader.readBoolean(parcel, header);
							continue;
						}
						default:
							ParcelFieldReader.skipUnknownField(parcel, header);
							continue;
					}
				}
				ParcelFieldReader.ensureAtEnd(parcel, end);
				return new LocationAvailability(field4, field1, field2, field3, statuses);
			}
			case 25: {
				int end = ParcelFieldReader.validateObjectHeader(parcel);
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != '\u0001') {
						if (fieldId != '\u0002') {
							ParcelFieldReader.skipUnknownField(parcel, header);
							continue;
						}
						identity = (ClientIdentity) ParcelFieldReader.createParcelable(parcel, header, ClientIdentity.CREATOR);
						continue;
					}
					flag = ParcelFieldReader.readBoolean(parcel, header);
				}
				ParcelFieldReader.ensureAtEnd(parcel, end);
				return new IdentityFlagRequest(flag, identity);
			}
			case 26: {
				int end = ParcelFieldReader.validateObjectHeader(parcel);
				WorkSource workSource = new WorkSource();
				long field8 = 0L;
				long field11 = -1L;
				int field1 = 102;
				float field7 = 0.0F;
				long field5 = Long.MAX_VALUE;
				long field10 = Long.MAX_VALUE;
				boolean field9 = false;
				int field12 = 0;
				int field13 = 0;
				boolean field15 = false;
				int field6 = Integer.MAX_VALUE;
				ClientIdentity field17 = null;
				long field3 = 600000L;
				long field2 = 3600000L;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					switch ((char) header) {
						case '\u0001':
							field1 = ParcelFieldReader.readInt(parcel, header);
							continue;
						case '\u0002':
							field2 = ParcelFieldReader.readLong(parcel, header);
							continue;
						case '\u0003':
							field3 = ParcelFieldReader.readLong(parcel, header);
							continue;
						case '\u0005':
							field5 = ParcelFieldReader.readLong(parcel, header);
							continue;
						case '\u0006':
							field6 = ParcelFieldReader.readInt(parcel, header);
							continue;
						case '\u0007':
							field7 = ParcelFieldReader.readFloat(parcel, header);
							continue;
						case '\b':
							field8 = ParcelFieldReader.readLong(parcel, header);
							continue;
						case '\t':
							field9 = ParcelFieldReader.readBoolean(parcel, header);
							continue;
						case '\n':
							field10 = ParcelFieldReader.readLong(parcel, header);
							continue;
						case '\u000b':
							field11 = ParcelFieldReader.readLong(parcel, header);
							continue;
						case '\f':
							field12 = ParcelFieldReader.readInt(parcel, header);
							continue;
						case '\r':
							field13 = ParcelFieldReader.readInt(parcel, header);
							continue;
						case '\u000f':
							field15 = ParcelFieldReader.readBoolean(parcel, header);
							continue;
						case '\u0010':
							workSource = (WorkSource) ParcelFieldReader.createParcelable(parcel, header, WorkSource.CREATOR);
							continue;
						case '\u0011':
							field17 = (ClientIdentity) ParcelFieldReader.createParcelable(parcel, header, ClientIdentity.CREATOR);
							continue;
						default:
							ParcelFieldReader.skipUnknownField(parcel, header);
							continue;
					}
				}
				ParcelFieldReader.ensureAtEnd(parcel, end);
				return new LocationRequest(field1, field2, field3, field8, field5, field10, field6, field7, field9, field11, field12, field13, field15, workSource, field17);
			}
			case 27: {
				int end = ParcelFieldReader.validateObjectHeader(parcel);
				List locations = LocationResult.DEFAULT_LOCATIONS;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					if ((char) header != '\u0001') {
						ParcelFieldReader.skipUnknownField(parcel, header);
						continue;
					}
					locations = ParcelFieldReader.createTypedList(parcel, header, Location.CREATOR);
				}
				ParcelFieldReader.ensureAtEnd(parcel, end);
				return new LocationResult(locations);
			}
			case 28: {
				int end = ParcelFieldReader.validateObjectHeader(parcel);
				long field3 = -1L;
				long field4 = -1L;
				int field1 = 1;
				int field2 = 1;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char) header;
					if (fieldId != '\u0001') {
						if (fieldId != '\u0002') {
							if (fieldId != '\u0003') {
								if (fieldId != '\u0004') {
									ParcelFieldReader.skipUnknownField(parcel, header);
									continue;
								}
								field4 = ParcelFieldReader.readLong(parcel, header);
								continue;
							}
							field3 = ParcelFieldReader.readLong(parcel, header);
							continue;
						}
						field2 = ParcelFieldReader.readInt(parcel, header);
						continue;
					}
					field1 = ParcelFieldReader.readInt(parcel, header);
				}
				ParcelFieldReader.ensureAtEnd(parcel, end);
				return new LocationStatus(field1, field2, field3, field4);
			}
			default: {
				int end = ParcelFieldReader.validateObjectHeader(parcel);
				WorkSource workSource = new WorkSource();
				int field3 = 102;
				long field1 = Long.MAX_VALUE;
				long field4 = Long.MAX_VALUE;
				int field2 = 0;
				boolean field5 = false;
				int field7 = 0;
				ClientIdentity field9 = null;
				while (parcel.dataPosition() < end) {
					int header = parcel.readInt();
					switch ((char) header) {
						case '\u0001':
							field1 = ParcelFieldReader.readLong(parcel, header);
							continue;
						case '\u0002':
							field2 = ParcelFieldReader.readInt(parcel, header);
							continue;
						case '\u0003':
							field3 = ParcelFieldReader.readInt(parcel, header);
							continue;
						case '\u0004':
							field4 = ParcelFieldReader.readLong(parcel, header);
							continue;
						case '\u0005':
							field5 = ParcelFieldReader.readBoolean(parcel, header);
							continue;
						case '\u0006':
							workSource = (WorkSource) ParcelFieldReader.createParcelable(parcel, header, WorkSource.CREATOR);
							continue;
						case '\u0007':
							field7 = ParcelFieldReader.readInt(parcel, header);
							continue;
						case '\t':
							field9 = (ClientIdentity) ParcelFieldReader.createParcelable(parcel, header, ClientIdentity.CREATOR);
							continue;
						default:
							ParcelFieldReader.skipUnknownField(parcel, header);
							continue;
					}
				}
				ParcelFieldReader.ensureAtEnd(parcel, end);
				return new LocationFixRequest(field1, field2, field3, field4, field5, field7, workSource, field9);
			}
		}
	}

	@Override
	public final Object[] newArray(int size) {
		switch (type) {
			case 0:
				return new WebModule$$Parcelable[size];
			case 1:
				return new News$$Parcelable[size];
			case 2:
				return new PCMessage$$Parcelable[size];
			case 3:
				return new PCMessageSyncHistory$$Parcelable[size];
			case 4:
				return new EventSourceType$$Parcelable[size];
			case 5:
				return new PCConversation$$Parcelable[size];
			case 6:
				return new PCUserConversation$$Parcelable[size];
			case 7:
				return new SourceInfo$$Parcelable[size];
			case 8:
				return new Stream$$Parcelable[size];
			case 9:
				return new VideoStreamContent$$Parcelable[size];
			case 10:
				return new CallbackWrapper[size];
			case 11:
				return new IAPSubscription$$Parcelable[size];
			case 12:
				return new ParcelBundle[size];
			case 13:
				return new KlubDto[size];
			case 14:
				return new ClubDto[size];
			case 15:
				return new ClubLocation[size];
			case 16:
				return new ModelHomeScreen$$Parcelable[size];
			case 17:
				return new ShareData[size];
			case 18:
				return new Template$$Parcelable[size];
			case 19:
				return new ClubSummary[size];
			case 20:
				return new MFAgreement$$Parcelable[size];
			case 21:
				return new ClubEntry[size];
			case 22:
				return new GSGlobalInfo$$Parcelable[size];
			case 23:
				return new LocationQueryRequest[size];
			case 24:
				return new LocationAvailability[size];
			case 25:
				return new IdentityFlagRequest[size];
			case 26:
				return new LocationRequest[size];
			case 27:
				return new LocationResult[size];
			case 28:
				return new LocationStatus[size];
			default:
				return new LocationFixRequest[size];
		}
	}
}
