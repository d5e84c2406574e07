/*
 * Acts as one Parcelable.Creator shared by many unrelated types: the int kind, fixed at
 * construction, selects which type createFromParcel rebuilds and which element type newArray
 * allocates. Both methods switch over the same kind values 0 through 28, and any other value falls
 * to the AddOnOption$$Parcelable branch, so each instance serves exactly one type. Some branches
 * hand the Parcel to a type's own constructor or static read method. Others read fields inline in
 * a fixed order, and kinds 13 to 17 walk a sequence of headed fields until a computed end
 * position.
 */
package app.locationfinder;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.p_2;

import androidx.fragment.app.LaunchedFragmentRecord;
import androidx.fragment.app.FragmentManagerSavedState;
import androidx.fragment.app.FragmentSavedState;

import com.fasterxml.jackson.annotation.U_2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.StatusResult;
import com.google.android.gms.internal.location.FullClientIdentity;
import com.google.android.gms.internal.location.LocationListenerRegistration;
import com.google.android.gms.internal.location.LocationRequestInternal;
import com.google.android.gms.internal.location.LocationUpdateRequest;
import com.google.android.gms.location.LocationRequest;
import com.albelix.courses.CourseItem$$Parcelable;
import com.albelix.eventTypeList.Event$$Parcelable;
import com.albelix.eventTypeList.EventTypeCategory$$Parcelable;
import com.albelix.gsActivity.entity.ActivityRef;
import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsActivity.entity.GSSlot$$Parcelable;
import com.albelix.gsActivity.entity.NamedEntity;
import com.albelix.gsActivity.entity.Site2;
import com.albelix.gsClass.modal.AddOnOption$$Parcelable;
import com.albelix.locationFinder.Location$$Parcelable;
import com.albelix.login.LoginViewButton$$Parcelable;

import app.parcel.ParcelIdentityMap;
import widget.SliderSavedState;
import app.cart.CartAdapter;
import com.google.android.gms.internal.location.ClientIdentity;
import features.Capability;

import java.util.ArrayList;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the branch in both createFromParcel and newArray; being final, it ties an instance
     * to one type for its whole life, e.g. kind 7 always yields RatingCompat objects and
     * RatingCompat arrays.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every inline branch must read values in exactly the order the matching writer wrote
        // them; the plain reads carry no field names, so swapping two reads silently shifts every
        // later value.
        switch (this.kind) {
            case 0:
                // Each $$Parcelable branch passes a fresh ParcelIdentityMap to the type's static
                // read, so no map is shared between separate createFromParcel calls.
                return new Location$$Parcelable(Location$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 1:
                // The CartAdapter constructor consumes its part of the Parcel first; count is the
                // int that follows it, so this read must stay after the constructor call.
                CartAdapter cartAdapter = new CartAdapter(parcel);
                cartAdapter.count = parcel.readInt();
                return cartAdapter;
            case 2:
                return new LoginViewButton$$Parcelable(LoginViewButton$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 3:
                // After the constructor reads its share, the rest follows as float, float, byte,
                // float, five ints, byte, byte; each boolean is stored as one byte, where any
                // nonzero byte means true and 0 means false.
                SliderSavedState sliderSavedState = new SliderSavedState(parcel);
                sliderSavedState.scrollX = parcel.readFloat();
                sliderSavedState.scrollY = parcel.readFloat();
                sliderSavedState.flinging = parcel.readByte() != 0;
                sliderSavedState.velocity = parcel.readFloat();
                sliderSavedState.itemWidth = parcel.readInt();
                sliderSavedState.itemHeight = parcel.readInt();
                sliderSavedState.spacing = parcel.readInt();
                sliderSavedState.columns = parcel.readInt();
                sliderSavedState.rows = parcel.readInt();
                sliderSavedState.expanded = parcel.readByte() != 0;
                sliderSavedState.animating = parcel.readByte() != 0;
                return sliderSavedState;
            case 4:
                return new MediaBrowserCompat$MediaItem(parcel);
            case 5:
                // The framework MediaDescription is read first and then converted; a null result
                // from its creator makes this branch return null rather than an empty
                // MediaDescriptionCompat.
                Object fromParcel = MediaDescription.CREATOR.createFromParcel(parcel);
                if (fromParcel != null) {
                    MediaDescription mediaDescription = (MediaDescription) fromParcel;
                    String mediaId = mediaDescription.getMediaId();
                    CharSequence title = mediaDescription.getTitle();
                    CharSequence subtitle = mediaDescription.getSubtitle();
                    CharSequence descriptionText = mediaDescription.getDescription();
                    Bitmap iconBitmap = mediaDescription.getIconBitmap();
                    Uri iconUri = mediaDescription.getIconUri();
                    Bundle extras = mediaDescription.getExtras();
                    if (extras != null) {
                        // The bundle is replaced by the result of p_2.R before its keys are
                        // inspected; a null bundle skips this and all the key handling below.
                        extras = p_2.R(extras);
                    }
                    Uri uri = null;
                    if (extras != null) {
                        // A URI stored under this key in extras takes priority; getMediaUri() is
                        // only consulted further down when no URI was found here.
                        uri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    }
                    if (uri != null) {
                        // If extras holds exactly the URI key and the null-bundle flag, it is
                        // dropped entirely; otherwise both keys are stripped and the rest kept,
                        // e.g. {MEDIA_URI, NULL_BUNDLE_FLAG} gives null extras, while {MEDIA_URI,
                        // NULL_BUNDLE_FLAG, "a"} gives {"a"}.
                        if (!extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") || extras.size() != 2) {
                            extras.remove("android.support.v4.media.description.MEDIA_URI");
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        } else {
                            extras = null;
                        }
                    }
                    if (uri == null) {
                        uri = mediaDescription.getMediaUri();
                    }
                    MediaDescriptionCompat mediaDescriptionCompat = new MediaDescriptionCompat(mediaId, title, subtitle, descriptionText, iconBitmap, iconUri, extras, uri);
                    mediaDescriptionCompat.t = mediaDescription;
                    return mediaDescriptionCompat;
                }
                return null;
            case 6:
                return new MediaMetadataCompat(parcel);
            case 7:
                // The int is read before the float and both go straight to the constructor, so the
                // writer must use the same order.
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 8:
                return new androidx.fragment.app.BackStackRecordSavedState(parcel);
            case 9:
                return new androidx.fragment.app.NamedBackStackSavedState(parcel);
            case 10:
                // Only two values are restored, the who string and then the request code int;
                // readString yields null when null was written.
                LaunchedFragmentRecord p = new LaunchedFragmentRecord();
                p.who = parcel.readString();
                p.requestCode = parcel.readInt();
                return p;
            case 11:
                return new FragmentManagerSavedState(parcel);
            case 12:
                return new FragmentSavedState(parcel);
            case 13:
                // Kinds 13 to 17 share one pattern: the end comes from U_2.H, each loop pass reads
                // an int header whose low 16 bits name the field, recognised ids are decoded using
                // that header, other ids go to U_2.G, and U_2.l is called with the end once the
                // loop stops.
                int end = U_2.H(parcel);
                IBinder firstBinder = null;
                IBinder secondBinder = null;
                PendingIntent pendingIntent = null;
                String text = null;
                // Fields absent from the Parcel keep these starting values, so a missing field 1
                // leaves operation at 0 and missing objects stay null.
                int operation = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits, so a header whose low 16 bits
                    // equal 4 selects the PendingIntent field whatever its upper bits hold.
                    char field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    // Field 5 has no branch here and is passed to U_2.G like any
                                    // unknown id.
                                    if (field != 6) {
                                        U_2.G(parcel, header);
                                    } else {
                                        text = U_2.h(parcel, header);
                                    }
                                } else {
                                    pendingIntent = (PendingIntent) U_2.g(parcel, header, PendingIntent.CREATOR);
                                }
                            } else {
                                secondBinder = U_2.B(parcel, header);
                            }
                        } else {
                            firstBinder = U_2.B(parcel, header);
                        }
                    } else {
                        operation = U_2.C(parcel, header);
                    }
                }
                U_2.l(parcel, end);
                return new LocationListenerRegistration(operation, firstBinder, secondBinder, pendingIntent, text);
            case 14:
                int requestEnd = U_2.H(parcel);
                LocationRequest locationRequest = null;
                ArrayList clients = null;
                boolean fourthFlag = false;
                boolean secondFlag = false;
                boolean firstFlag = false;
                boolean thirdFlag = false;
                // With field 14 absent, maxAge stays Long.MAX_VALUE, and all four flags stay false
                // unless their fields appear.
                long maxAge = Long.MAX_VALUE;
                while (parcel.dataPosition() < requestEnd) {
                    int requestHeader = parcel.readInt();
                    switch ((char) requestHeader) {
                        case 1:
                            locationRequest = (LocationRequest) U_2.g(parcel, requestHeader, LocationRequest.CREATOR);
                            break;
                        case 5:
                            clients = U_2.k(parcel, requestHeader, ClientIdentity.CREATOR);
                            break;
                        case 8:
                            // Flag ids map as field 8 to firstFlag, 9 to secondFlag, 11 to
                            // thirdFlag and 12 to fourthFlag, matching the constructor's argument
                            // order below rather than the order the variables are declared in.
                            firstFlag = U_2.w(parcel, requestHeader);
                            break;
                        case 9:
                            secondFlag = U_2.w(parcel, requestHeader);
                            break;
                        case 11:
                            thirdFlag = U_2.w(parcel, requestHeader);
                            break;
                        case 12:
                            fourthFlag = U_2.w(parcel, requestHeader);
                            break;
                        case 13:
                            // read and discarded
                            U_2.h(parcel, requestHeader);
                            break;
                        case 14:
                            maxAge = U_2.E(parcel, requestHeader);
                            break;
                        default:
                            U_2.G(parcel, requestHeader);
                            break;
                    }
                }
                U_2.l(parcel, requestEnd);
                return new LocationRequestInternal(locationRequest, clients, firstFlag, secondFlag, thirdFlag, fourthFlag, maxAge);
            case 15:
                int updateEnd = U_2.H(parcel);
                String updateText = null;
                IBinder firstUpdateBinder = null;
                IBinder secondUpdateBinder = null;
                PendingIntent updateIntent = null;
                IBinder thirdUpdateBinder = null;
                LocationRequestInternal innerRequest = null;
                // Unlike kind 13, the operation here defaults to 1 when field 1 is absent.
                int updateOperation = 1;
                while (parcel.dataPosition() < updateEnd) {
                    int updateHeader = parcel.readInt();
                    switch ((char) updateHeader) {
                        case 1:
                            updateOperation = U_2.C(parcel, updateHeader);
                            break;
                        case 2:
                            // The nested request is decoded through LocationRequestInternal's own creator, which leads
                            // back into the kind 14 branch of a creator for that type.
                            innerRequest = (LocationRequestInternal) U_2.g(parcel, updateHeader, LocationRequestInternal.CREATOR);
                            break;
                        case 3:
                            firstUpdateBinder = U_2.B(parcel, updateHeader);
                            break;
                        case 4:
                            updateIntent = (PendingIntent) U_2.g(parcel, updateHeader, PendingIntent.CREATOR);
                            break;
                        case 5:
                            secondUpdateBinder = U_2.B(parcel, updateHeader);
                            break;
                        case 6:
                            thirdUpdateBinder = U_2.B(parcel, updateHeader);
                            break;
                        // Field 7 shares the default label, so it is passed to U_2.G exactly like
                        // an unknown id.
                        case 7:
                        default:
                            U_2.G(parcel, updateHeader);
                            break;
                        case 8:
                            updateText = U_2.h(parcel, updateHeader);
                            break;
                    }
                }
                U_2.l(parcel, updateEnd);
                // Arguments follow field ids 1, 2, 3, 4, 5, 6 and then 8, the same mapping the
                // switch above applies.
                return new LocationUpdateRequest(updateOperation, innerRequest, firstUpdateBinder, secondUpdateBinder, updateIntent, thirdUpdateBinder, updateText);
            case 16:
                int identityEnd = U_2.H(parcel);
                String firstName = null;
                String secondName = null;
                String thirdName = null;
                ArrayList entries = null;
                FullClientIdentity nested = null;
                int identityCode = 0;
                while (parcel.dataPosition() < identityEnd) {
                    int identityHeader = parcel.readInt();
                    char identityField = (char) identityHeader;
                    if (identityField != 1) {
                        if (identityField != 3) {
                            if (identityField != 4) {
                                if (identityField != 6) {
                                    if (identityField != 7) {
                                        // The char '\b' equals 8, so field 8 selects the list read
                                        // with Capability.CREATOR.
                                        if (identityField != '\b') {
                                            U_2.G(parcel, identityHeader);
                                        } else {
                                            entries = U_2.k(parcel, identityHeader, Capability.CREATOR);
                                        }
                                    } else {
                                        // Field 7 nests another FullClientIdentity decoded through
                                        // its own CREATOR, so one identity can carry a chain of
                                        // further identities.
                                        nested = (FullClientIdentity) U_2.g(parcel, identityHeader, FullClientIdentity.CREATOR);
                                    }
                                } else {
                                    thirdName = U_2.h(parcel, identityHeader);
                                }
                            } else {
                                secondName = U_2.h(parcel, identityHeader);
                            }
                        } else {
                            firstName = U_2.h(parcel, identityHeader);
                        }
                    } else {
                        identityCode = U_2.C(parcel, identityHeader);
                    }
                }
                U_2.l(parcel, identityEnd);
                return new FullClientIdentity(identityCode, firstName, secondName, thirdName, entries, nested);
            case 17:
                int statusEnd = U_2.H(parcel);
                Status status = null;
                while (parcel.dataPosition() < statusEnd) {
                    int statusHeader = parcel.readInt();
                    // Only field 1 is kept; every other id goes to U_2.G, and with no field 1 the
                    // StatusResult wraps a null Status.
                    if ((char) statusHeader != 1) {
                        U_2.G(parcel, statusHeader);
                    } else {
                        status = (Status) U_2.g(parcel, statusHeader, Status.CREATOR);
                    }
                }
                U_2.l(parcel, statusEnd);
                return new StatusResult(status);
            case 18:
                // Three m_2 values and then a PointForwardValidator are read in that order, each
                // with its own class's classloader, followed by a trailing int.
                com.google.android.material.datepicker.m_2 first = (com.google.android.material.datepicker.m_2) parcel.readParcelable(com.google.android.material.datepicker.m_2.class.getClassLoader());
                com.google.android.material.datepicker.m_2 second = (com.google.android.material.datepicker.m_2) parcel.readParcelable(com.google.android.material.datepicker.m_2.class.getClassLoader());
                com.google.android.material.datepicker.m_2 third = (com.google.android.material.datepicker.m_2) parcel.readParcelable(com.google.android.material.datepicker.m_2.class.getClassLoader());
                com.google.android.material.datepicker.PointForwardValidator dateValue = (com.google.android.material.datepicker.PointForwardValidator) parcel.readParcelable(com.google.android.material.datepicker.PointForwardValidator.class.getClassLoader());
                // Argument order differs from read order: values read as first, second, third,
                // validator, int are passed as first, second, validator, third, int.
                return new com.google.android.material.datepicker.b_2(first, second, dateValue, third, parcel.readInt());
            case 19:
                // A single long is the whole state for this kind.
                return new com.google.android.material.datepicker.PointForwardValidator(parcel.readLong());
            case 20:
                // Java evaluates arguments left to right, so the first int read becomes the first
                // argument to m_2.a.
                return com.google.android.material.datepicker.m_2.a(parcel.readInt(), parcel.readInt());
            case 21:
                return new CourseItem$$Parcelable(CourseItem$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 22:
                return new Event$$Parcelable(Event$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 23:
                return new EventTypeCategory$$Parcelable(EventTypeCategory$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 24:
                // Kinds 24 to 27 leave all reading to each type's Parcel constructor.
                return new NamedEntity(parcel);
            case 25:
                return new Site2(parcel);
            case 26:
                return new ActivityRef(parcel);
            case 27:
                return new BookableItem(parcel);
            case 28:
                return new GSSlot$$Parcelable(GSSlot$$Parcelable.read(parcel, new ParcelIdentityMap()));
            // Any kind outside 0 to 28, negatives included, lands here, so a mistyped kind yields
            // an AddOnOption$$Parcelable instead of an error.
            default:
                return new AddOnOption$$Parcelable(AddOnOption$$Parcelable.read(parcel, new ParcelIdentityMap()));
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new Location$$Parcelable[size];
            case 1:
                return new CartAdapter[size];
            case 2:
                return new LoginViewButton$$Parcelable[size];
            case 3:
                return new SliderSavedState[size];
            case 4:
                return new MediaBrowserCompat$MediaItem[size];
            case 5:
                return new MediaDescriptionCompat[size];
            case 6:
                return new MediaMetadataCompat[size];
            case 7:
                return new RatingCompat[size];
            case 8:
                return new androidx.fragment.app.BackStackRecordSavedState[size];
            case 9:
                return new androidx.fragment.app.NamedBackStackSavedState[size];
            case 10:
                return new LaunchedFragmentRecord[size];
            case 11:
                return new FragmentManagerSavedState[size];
            case 12:
                return new FragmentSavedState[size];
            case 13:
                return new LocationListenerRegistration[size];
            case 14:
                return new LocationRequestInternal[size];
            case 15:
                return new LocationUpdateRequest[size];
            case 16:
                return new FullClientIdentity[size];
            case 17:
                return new StatusResult[size];
            case 18:
                return new com.google.android.material.datepicker.b_2[size];
            case 19:
                return new com.google.android.material.datepicker.PointForwardValidator[size];
            case 20:
                return new com.google.android.material.datepicker.m_2[size];
            case 21:
                return new CourseItem$$Parcelable[size];
            case 22:
                return new Event$$Parcelable[size];
            case 23:
                return new EventTypeCategory$$Parcelable[size];
            case 24:
                return new NamedEntity[size];
            case 25:
                return new Site2[size];
            case 26:
                return new ActivityRef[size];
            case 27:
                return new BookableItem[size];
            case 28:
                return new GSSlot$$Parcelable[size];
            // Same catch-all as createFromParcel: every unmatched kind gets
            // AddOnOption$$Parcelable arrays.
            default:
                return new AddOnOption$$Parcelable[size];
        }
    }
}
