/*
 * Bundles many unrelated roles into one class, p_2, whose three untyped slots primaryRef,
 * secondaryRef and tertiaryRef hold different objects depending on which constructor built the
 * instance, with dispatchKind recording that choice. The roles include a two-way string table, a
 * bit-stream text decoder that switches between numeric, alphanumeric and ISO 646 modes, a media
 * session wrapper, a SQLite favourites table, emoji sequence matching, key routing into a Flutter
 * text input, Glide image header reading, sticky header caching, location requests, Cast RPC
 * calls, markup rendering and a Realm object observable. Each method casts the slots to the types
 * its own role stores, so it only works on an instance built by that role's constructor; a slot of
 * another type fails at the cast and a null slot fails at its first use. Where two roles share one
 * interface method, the method branches on dispatchKind, and the static helpers use no instance
 * state.
 */
package android.support.v4.media.session;

import com.albelix.myfitapplib.R;
import castapi.CartListHolder;

import imaging.AnalyticsProvider;
import imaging.DateFormatter;

import app.callbacks.CallbackAdapter;
import callbacks.CompositeHandler;

import app.charset.ElementNode;
import app.charset.Escaper;
import app.charset.MarkupNode;
import app.charset.PlayerMediaController;
import app.charset.RenderState;
import app.charset.TextFragment;

import view.walk.ModalItemAdapter;

import common.Checks;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.LocationManager;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.WorkSource;
import android.support.v4.media.MediaMetadataCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.bumptech.glide.load.ImageHeaderParser;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.internal.cast.CastParcels;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FabSizes;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.gsActivity.entity.ActivityRef;
import com.albelix.gsActivity.entity.Site2;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.App;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.CodepointCallback;
import com.albelix.utils.DispatchingCallback;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AppDatabaseHelper;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.LocationPermissionHandler;
import com.albelix.utils.LocationUpdateCallback;
import com.albelix.utils.CurrentLocationCallback;
import com.albelix.utils.LocationFetchCallback;
import com.albelix.utils.DispatchRunnable;
import com.albelix.views.ActionCallback;
import com.albelix.views.PrettyDialog;

import emoji.ClickListenerHolder;
import emoji.EmojiNode;
import emoji.EmojiSpan;
import emoji.GlyphChecker;
import emoji.PaintGlyphChecker;
import emoji.SequenceMatcher;
import emoji.SpanCallback;

import embedding.ChannelHandler;
import embedding.HostView;
import embedding.KeyDataHandler;
import embedding.ViewDelegate;

import io.realm.RealmConfiguration;
import io.realm.RealmModel;
import io.realm.RealmObject;

import app.ui2.AlertParams;
import app.ui2.LoginHolder;
import app.ui2.MessageChannel;

import account.AccountIdHolder;
import actions.ListenerRemover;
import app.api3.ApiError;
import registration.CallbackHolder;
import apiinternal.ResultHandler;
import appid.DecodedChar;
import appid.DecodedDigits;
import appid.DecodedInfo;
import appid.EncodingMode;
import appid.FieldParser;
import backhandling.Api33BackHelper;
import backhandling.Api34BackHelper;
import backhandling.BackCallbackDelegate;
import barcode.BitStream;
import builders.RegistrationBuilder;
import calls.RegisterCall;
import castchannel.CastDeviceClient;
import castclient.CastClient;
import castclient.CastSession;
import clicks.IndexedClickListener;
import androidx.collection.LongSparseArray;
import emojicompat.MetadataRepoHolder;
import encoders.Encoder;
import writer.EncodingException;
import writer.ObjectEncoder;
import encoding.StreamEncoder;
import glideutil.ArgumentChecks;
import glideutil.SourceStream;
import layout.MarginHelper;
import imageheaders.HeaderParserUtils;
import app.inject.InstanceProvider;
import keychannel.KeyEventChannelHandler;
import keychannel.KeyboardChannel;
import layout.ViewSizeHolder;
import location.LocationFixRequest;
import locationapi.LocationApis;
import locationapi.LocationCallbackBase;
import locationapi.PriorityCheck;
import media.ButtonReceiverInfo;
import com.albelix.utils.AppBaseFragment;
import mqtt.MessageDatabaseHelper;
import permcompat.PermissionChecks;
import permissions.RetryAction;
import permrequest.PermissionRequests;
import pools.ByteArrayPool;
import providers.MetadataListener;
import reactive.ValueListener;
import realmrx.ObjectChange;
import realmrx.ObjectChangeListener;
import realmrx.ObjectRefCounter;
import realmrx.RealmObservableFactory;
import registration.RegistrationHandle;
import registry.RegistryHolder;
import remote.ConnectionListener;
import rxdispose.RunnableDisposable;
import rxsupport.DisposableSetter;
import screens.HostFragment;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.schedule.decoration.StickyHeaderAdapter;
import persistence.EventStore;
import support.BuilderState;
import app.ui.SharedHolder;
import app.ui.SheetSettleTask;
import tasks.MainExecutors;
import tasks.PendingTask;
import app.tasks2.RpcCallback;
import tasks.TaskListener;
import textcompat.GlyphSupport;
import textout.ContentWriter;
import textout.StringPadding;
import app.scheduling.SchedulerConfig;
import transport.TransportScheduler;
import traversal.TextRenderer;
import ui.DismissClickListener;
import app.actions.TaggedDispatcher;
import app.actions.TaskRunnable;
import validation.Validation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

import recycler.ViewHolderBase;

/**
 * Implements many callback and provider interfaces at once; each interface method reads the slots
 * in the layout its own constructor set up, so an instance is only meaningful through the
 * interfaces of the role it was built for.
 */
public class p_2 implements ConnectionListener, ResultHandler, ValueListener, MetadataListener, ServerlessCallback, AnalyticsProvider, TaskListener, FlashMessageListener, TextRenderer, ActionCallback {
    /**
     * Filled by the media session constructor with 320 dp converted to pixels and rounded to
     * nearest by adding 0.5 before the int cast; for example a density of 2.0 gives 640.5, stored
     * as 640. Later constructions keep the first value because the assignment only runs while the
     * field is still 0.
     */
    public static int maxWidthPx;
    public static p_2 primaryInstance;
    public static p_2 secondaryInstance;
    // Selects which of the merged roles this instance plays.
    public final int dispatchKind;
    /**
     * The three general slots; their types change with the role, so every read casts them, and the
     * order in which each constructor fills them is part of the contract with that role's methods.
     */
    public Object primaryRef;
    public Object secondaryRef;
    public Object tertiaryRef;

    /**
     * Leaves all three slots null; a cast of null succeeds, so a method called on such an instance
     * fails only where it first dereferences a slot that nothing has assigned.
     */
    public p_2(int kind) {
        this.dispatchKind = kind;
    }

    /**
     * Markup traversal role: secondaryRef is the ContentWriter output and tertiaryRef the
     * RenderState. Every render method shares them, so head and tail calls write to the same
     * stream with the same settings.
     */
    public void renderNodeHead(PlayerMediaController node, int depth) {
        node.renderOpening((ContentWriter) this.secondaryRef, (RenderState) this.tertiaryRef);
    }

    /**
     * Writes only the element's opening part. Its closing part comes from renderElementTail when
     * the traversal leaves the element, so the pair must be driven by head and tail in that order.
     */
    public void renderElementHead(ElementNode element, int depth) {
        element.renderOpening((ContentWriter) this.secondaryRef, (RenderState) this.tertiaryRef);
    }

    public void renderElementTail(ElementNode element, int depth) {
        element.renderClosing((ContentWriter) this.secondaryRef, (RenderState) this.tertiaryRef);
    }

    /**
     * Two-way lookup table role (kind 7): primaryRef maps a name to a value, secondaryRef maps the
     * value back to its name, and tertiaryRef maps the name to an int. putEntry is the only method
     * that fills them.
     */
    public p_2() {
        this.dispatchKind = 7;
        this.primaryRef = new HashMap();
        this.secondaryRef = new HashMap();
        this.tertiaryRef = new HashMap();
    }

    /**
     * Generic role constructor that stores the three objects in order; what they must be depends
     * entirely on which methods are later called on an instance of this kind.
     */
    public p_2(Object first, Object second, Object third, int kind) {
        this.dispatchKind = kind;
        this.primaryRef = first;
        this.secondaryRef = second;
        this.tertiaryRef = third;
    }

    /**
     * Same as the four-argument form but rotated: first goes to tertiaryRef, second to primaryRef
     * and third to secondaryRef. The boolean only selects this overload and is not stored.
     */
    public p_2(Object first, Object second, Object third, int kind, boolean z) {
        this.dispatchKind = kind;
        this.tertiaryRef = first;
        this.primaryRef = second;
        this.secondaryRef = third;
    }

    /**
     * Keeps the three maps in step. Example: putEntry(3, "a", "b") stores a to b, b to a and a to
     * 3. A repeated key overwrites the earlier entry in the map keyed by it, so after putEntry(1,
     * "a", "x") and putEntry(2, "b", "x") the reverse map gives b for x while the forward map
     * still holds a to x.
     */
    public void putEntry(int i, String str, String str2) {
        ((HashMap) this.primaryRef).put(str, str2);
        ((HashMap) this.secondaryRef).put(str2, str);
        ((HashMap) this.tertiaryRef).put(str, Integer.valueOf(i));
    }

    /**
     * Builds the whole text by calling decodeSegment repeatedly from position, running each
     * segment's raw text through FieldParser.parseFields and appending any non-null result to
     * builder. A segment that ended with a leftover digit passes it on as a string, so that digit
     * becomes the first character of the next segment's buffer.
     */
    public String decodeText(StringBuilder builder, int position) throws com.google.zxing.FormatException, com.google.zxing.NotFoundException {
        String remaining = null;
        while (true) {
            DecodedInfo info = decodeSegment(position, remaining);
            String parsed = FieldParser.parseFields(info.text);
            if (parsed != null) {
                builder.append(parsed);
            }
            // Example: a segment that ended on a numeric pair whose first digit was the terminator
            // 10 and whose second digit was 7 carries remainingValue 7, and the next decodeSegment
            // call starts with "7" in its buffer.
            remaining = info.hasRemaining ? String.valueOf(info.remainingValue) : null;
            int newPosition = info.newPosition;
            // A segment that consumed no bits is the only exit from this loop, and the text built
            // so far is returned.
            if (position == newPosition) {
                return builder.toString();
            }
            position = newPosition;
        }
    }

    // Decodes characters from the current position, switching between numeric, alphanumeric and ISO 646 modes.
    public DecodedInfo decodeSegment(int position, String remaining) throws com.google.zxing.FormatException {
        // Decoder role (kind 18): primaryRef is the BitStream, secondaryRef a BuilderState whose
        // position is the bit index and whose state is the current EncodingMode, and tertiaryRef a
        // StringBuilder reused for every segment. The mode persists between calls, so a segment
        // starts in whatever mode the previous one left.
        BitStream bits = (BitStream) this.primaryRef;
        BuilderState state = (BuilderState) this.secondaryRef;
        StringBuilder buffer = (StringBuilder) this.tertiaryRef;
        // The buffer is shared across calls, so it is cleared first and then seeded with any digit
        // carried over from the previous segment.
        buffer.setLength(0);
        if (remaining != null) {
            buffer.append(remaining);
        }
        state.position = position;
        int startPosition;
        SharedHolder result;
        boolean finished;
        int endPosition;
        // Each pass runs one step in the current mode: it decodes characters until none fits,
        // switches mode, or finishes the segment.
        do {
            startPosition = state.position;
            EncodingMode mode = (EncodingMode) state.state;
            // Alphanumeric step. A character is present when 5 bits read a value from 5 to 15, or
            // when 6 bits read a value from 16 to 62; otherwise control falls to the mode switches
            // below.
            if (mode == EncodingMode.ALPHA) {
                while (true) {
                    int current = state.position;
                    alphaCheck: {
                        if (current + 5 <= bits.size) {
                            int fiveBits = readBits(current, 5, bits);
                            // Example: bits 00111 read 7, inside 5 to 15, so a 5-bit character is
                            // taken; bits 10000 read 16, outside that range, so the 6-bit value is
                            // checked instead, and only if 6 more bits exist.
                            if (fiveBits < 5 || fiveBits >= 16) {
                                if (current + 6 > bits.size) {
                                    break alphaCheck;
                                }
                                int sixBits = readBits(current, 6, bits);
                                if (sixBits < 16 || sixBits >= 63) {
                                    break alphaCheck;
                                }
                            }
                            int charStart = state.position;
                            int value = readBits(charStart, 5, bits);
                            DecodedChar decoded;
                            // Value 15 decodes to '$', which this decoder treats as the segment
                            // end marker at the check below, not as a character to keep.
                            if (value == 15) {
                                decoded = new DecodedChar('$', charStart + 5);
                            } else if (value >= 5 && value < 15) {
                                // Values 5 to 14 map to character codes 48 to 57 by adding 43; for
                                // example 9 becomes code 52.
                                decoded = new DecodedChar((char) (value + 43), charStart + 5);
                            } else {
                                // Otherwise the 6-bit value decides: 32 to 57 add 33, so 40
                                // becomes code 73, values 58 to 62 go through the table below, and
                                // any other value throws IllegalStateException.
                                int sixValue = readBits(charStart, 6, bits);
                                if (sixValue >= 32 && sixValue < 58) {
                                    decoded = new DecodedChar((char) (sixValue + 33), charStart + 6);
                                } else {
                                    int symbol;
                                    switch (sixValue) {
                                        case 58:
                                            symbol = 42;
                                            break;
                                        case 59:
                                            symbol = 44;
                                            break;
                                        case 60:
                                            symbol = 45;
                                            break;
                                        case 61:
                                            symbol = 46;
                                            break;
                                        case 62:
                                            symbol = 47;
                                            break;
                                        default:
                                            throw new IllegalStateException(io.realm.j_2.g(sixValue,
                                                    "Decoding invalid alphanumeric value: "));
                                    }
                                    decoded = new DecodedChar((char) symbol, charStart + 6);
                                }
                            }
                            // The decoded character moves the position past its 5 or 6 bits before
                            // the end check, so a finished segment resumes after the marker.
                            int newPosition = state.position = decoded.newPosition;
                            char ch = decoded.value;
                            // The end marker finishes the segment with a DecodedInfo holding the
                            // text collected so far; the marker itself is never appended.
                            if (ch == '$') {
                                DecodedInfo info = new DecodedInfo(newPosition, buffer.toString());
                                result = new SharedHolder(info, true);
                                break;
                            }
                            buffer.append(ch);
                            continue;
                        }
                    }
                    // No character fits here. When three bits remain and all three are clear, the
                    // mode latches to NUMERIC and skips them; otherwise, if the 00100 pattern from
                    // isModeTerminated is present, the mode latches to ISO_IEC_646 and skips five
                    // bits, clamped to the stream end.
                    int scan = state.position;
                    int limit = scan + 3;
                    latchCheck: {
                        if (limit <= bits.size) {
                            while (true) {
                                if (scan >= limit) {
                                    state.position += 3;
                                    state.state = EncodingMode.NUMERIC;
                                    break latchCheck;
                                }
                                if (bits.get(scan)) {
                                    break;
                                }
                                scan++;
                            }
                        }
                        if (isModeTerminated(state.position)) {
                            int latchPosition = state.position;
                            int size = bits.size;
                            if (latchPosition + 5 < size) {
                                latchPosition += 5;
                                state.position = latchPosition;
                            } else {
                                // Example: with 20 bits and the latch at 17, 17 + 5 is not below
                                // 20, so position becomes 20 rather than 22.
                                state.position = size;
                            }
                            state.state = EncodingMode.ISO_IEC_646;
                        }
                    }
                    // Reached when no character fits, with or without a latch; the pass ends and
                    // the outer loop decides from the position and the holder's flag whether to
                    // run another pass.
                    result = new SharedHolder(8);
                    break;
                }
                finished = result.flag;
            } else if (mode == EncodingMode.ISO_IEC_646) {
                // ISO 646 step. A character is present when 5 bits read 5 to 15, 7 bits read 64 to
                // 115, or 8 bits read 232 to 252; each wider read is tried only if the narrower
                // one failed and enough bits remain.
                while (true) {
                    int current = state.position;
                    isoCheck: {
                        if (current + 5 <= bits.size) {
                            int fiveBits = readBits(current, 5, bits);
                            if (fiveBits < 5 || fiveBits >= 16) {
                                if (current + 7 > bits.size) {
                                    break isoCheck;
                                }
                                int sevenBits = readBits(current, 7, bits);
                                if (sevenBits < 64 || sevenBits >= 116) {
                                    if (current + 8 > bits.size) {
                                        break isoCheck;
                                    }
                                    int eightBits = readBits(current, 8, bits);
                                    if (eightBits < 232 || eightBits >= 253) {
                                        break isoCheck;
                                    }
                                }
                            }
                            int charStart = state.position;
                            int value = readBits(charStart, 5, bits);
                            DecodedChar decoded;
                            // The 5-bit cases match the alphanumeric mode: 15 is the end marker
                            // and 5 to 14 add 43.
                            if (value == 15) {
                                decoded = new DecodedChar('$', charStart + 5);
                            } else if (value >= 5 && value < 15) {
                                decoded = new DecodedChar((char) (value + 43), charStart + 5);
                            } else {
                                int sevenValue = readBits(charStart, 7, bits);
                                // 7-bit values 64 to 89 add 1, so 70 becomes code 71, and 90 to
                                // 115 add 7, so 95 becomes code 102; other values fall to the
                                // 8-bit table.
                                if (sevenValue >= 64 && sevenValue < 90) {
                                    decoded = new DecodedChar((char) (sevenValue + 1), charStart + 7);
                                } else if (sevenValue >= 90 && sevenValue < 116) {
                                    decoded = new DecodedChar((char) (sevenValue + 7), charStart + 7);
                                } else {
                                    int symbol;
                                    switch (readBits(charStart, 8, bits)) {
                                        case 232:
                                            symbol = 33;
                                            break;
                                        case 233:
                                            symbol = 34;
                                            break;
                                        case 234:
                                            symbol = 37;
                                            break;
                                        case 235:
                                            symbol = 38;
                                            break;
                                        case 236:
                                            symbol = 39;
                                            break;
                                        case 237:
                                            symbol = 40;
                                            break;
                                        case 238:
                                            symbol = 41;
                                            break;
                                        case 239:
                                            symbol = 42;
                                            break;
                                        case 240:
                                            symbol = 43;
                                            break;
                                        case 241:
                                            symbol = 44;
                                            break;
                                        case 242:
                                            symbol = 45;
                                            break;
                                        case 243:
                                            symbol = 46;
                                            break;
                                        case 244:
                                            symbol = 47;
                                            break;
                                        case 245:
                                            symbol = 58;
                                            break;
                                        case 246:
                                            symbol = 59;
                                            break;
                                        case 247:
                                            symbol = 60;
                                            break;
                                        case 248:
                                            symbol = 61;
                                            break;
                                        case 249:
                                            symbol = 62;
                                            break;
                                        case 250:
                                            symbol = 63;
                                            break;
                                        case 251:
                                            symbol = 95;
                                            break;
                                        case 252:
                                            symbol = 32;
                                            break;
                                        default:
                                            // An 8-bit value outside 232 to 252 throws
                                            // FormatException here, whereas the alphanumeric mode
                                            // throws IllegalStateException for its out-of-table
                                            // values.
                                            throw com.google.zxing.FormatException.getFormatInstance();
                                    }
                                    decoded = new DecodedChar((char) symbol, charStart + 8);
                                }
                            }
                            int newPosition = state.position = decoded.newPosition;
                            char ch = decoded.value;
                            if (ch == '$') {
                                DecodedInfo info = new DecodedInfo(newPosition, buffer.toString());
                                result = new SharedHolder(info, true);
                                break;
                            }
                            buffer.append(ch);
                            continue;
                        }
                    }
                    // Same latches as the alphanumeric mode, except that the 00100 pattern
                    // switches back to ALPHA.
                    int scan = state.position;
                    int limit = scan + 3;
                    latchCheck: {
                        if (limit <= bits.size) {
                            while (true) {
                                if (scan >= limit) {
                                    state.position += 3;
                                    state.state = EncodingMode.NUMERIC;
                                    break latchCheck;
                                }
                                if (bits.get(scan)) {
                                    break;
                                }
                                scan++;
                            }
                        }
                        if (isModeTerminated(state.position)) {
                            int latchPosition = state.position;
                            int size = bits.size;
                            if (latchPosition + 5 < size) {
                                latchPosition += 5;
                                state.position = latchPosition;
                            } else {
                                state.position = size;
                            }
                            state.state = EncodingMode.ALPHA;
                        }
                    }
                    result = new SharedHolder(8);
                    break;
                }
                finished = result.flag;
            } else {
                // Numeric step: digits come in pairs packed into 7 bits, with a shorter 4-bit form
                // near the end of the stream.
                while (true) {
                    int current = state.position;
                    int size = bits.size;
                    boolean digitsAvailable;
                    numericCheck: {
                        // With at least 7 bits left, a digit pair is present unless the next four
                        // bits are all clear. A set bit among the first three ends the scan early
                        // with true; if all three are clear, the fourth bit decides.
                        if (current + 7 <= size) {
                            int index = current;
                            while (true) {
                                int end = current + 3;
                                if (index >= end) {
                                    digitsAvailable = bits.get(end);
                                    break numericCheck;
                                }
                                if (bits.get(index)) {
                                    break;
                                }
                                index++;
                            }
                            digitsAvailable = true;
                        } else {
                            // With fewer than 7 bits left, a digit form is present only if at
                            // least 4 bits remain; for example position 5 in a 10-bit stream gives
                            // 9, which is not above 10, so the result is true.
                            current += 4;
                            if (current > size) {
                                digitsAvailable = false;
                            } else {
                                digitsAvailable = true;
                            }
                        }
                    }
                    if (digitsAvailable) {
                        int start = state.position;
                        int end = start + 7;
                        DecodedDigits digits;
                        if (end > bits.size) {
                            // Short form: 4 bits of 0 make both digits the terminator value 10;
                            // any other value gives that value minus 1 followed by a terminator,
                            // so 0110 reads 6 and yields digit 5. The position jumps to the stream
                            // end.
                            int fourBits = readBits(start, 4, bits);
                            if (fourBits == 0) {
                                digits = new DecodedDigits(bits.size, 10, 10);
                            } else {
                                digits = new DecodedDigits(bits.size, fourBits - 1, 10);
                            }
                        } else {
                            // Full form: subtract 8, then the quotient and remainder by 11 give
                            // the two digits, with 10 standing for the terminator. Example: 46
                            // minus 8 is 38, giving 3 and 5; 118 minus 8 is 110, giving 10 and 0.
                            int sevenBits = readBits(start, 7, bits) - 8;
                            int first = sevenBits / 11;
                            int second = sevenBits % 11;
                            digits = new DecodedDigits(end, first, second);
                        }
                        int newPosition = digits.newPosition;
                        state.position = newPosition;
                        int firstDigit = digits.firstDigit;
                        boolean firstIsTerminator = firstDigit == 10;
                        int secondDigit = digits.secondDigit;
                        // A terminator first digit ends the segment. If the second digit is a real
                        // digit, it is carried as the remaining value for the next segment instead
                        // of being appended.
                        if (firstIsTerminator) {
                            DecodedInfo info = secondDigit == 10 ? new DecodedInfo(newPosition, buffer.toString())
                                    : new DecodedInfo(buffer.toString(), newPosition, secondDigit);
                            result = new SharedHolder(info, true);
                        } else {
                            // A normal first digit is appended. A terminator second digit ends the
                            // segment after it; otherwise the loop reads the next pair.
                            buffer.append(firstDigit);
                            if (secondDigit != 10) {
                                buffer.append(secondDigit);
                                continue;
                            }
                            DecodedInfo info = new DecodedInfo(state.position, buffer.toString());
                            result = new SharedHolder(info, true);
                        }
                    } else {
                        // No digit form: if at least one bit remains and up to four bits from here
                        // are clear, with the stream end counting as clear, the mode latches to
                        // ALPHA and skips four bits. A set bit within them leaves the mode
                        // unchanged.
                        int start = state.position;
                        boolean canLatch;
                        latchCheck: {
                            if (start + 1 <= bits.size) {
                                int offset = 0;
                                while (true) {
                                    if (offset < 4) {
                                        int index = offset + start;
                                        if (index < bits.size) {
                                            if (bits.get(index)) {
                                                break;
                                            }
                                            offset++;
                                            continue;
                                        }
                                    }
                                    canLatch = true;
                                    break latchCheck;
                                }
                            }
                            canLatch = false;
                        }
                        if (canLatch) {
                            state.state = EncodingMode.ALPHA;
                            state.position += 4;
                        }
                        result = new SharedHolder(8);
                    }
                    finished = result.flag;
                    break;
                }
            }
            endPosition = state.position;
        } while ((startPosition != endPosition || finished) && !finished);
        // If the final pass carried a leftover digit, it is returned with the text so that
        // decodeText can seed the next segment with it; otherwise only the text and the end
        // position are returned.
        DecodedInfo last = (DecodedInfo) result.owner;
        if (last != null && last.hasRemaining) {
            return new DecodedInfo(buffer.toString(), endPosition, last.remainingValue);
        }
        return new DecodedInfo(endPosition, buffer.toString());
    }

    /**
     * Checks for the 5-bit latch pattern 00100 at position, where running past the stream end
     * after at least one bit counts as a match. Examples: 0,0,1,0,0 returns true; 0,1 returns
     * false at the second bit; 0,0,1 followed by the end returns true; a position already at the
     * end returns false.
     */
    public boolean isModeTerminated(int position) {
        BitStream bitStream = (BitStream) this.primaryRef;
        if (position + 1 > bitStream.size) {
            return false;
        }
        for (int offset = 0; offset < 5; offset++) {
            int index = offset + position;
            if (index >= bitStream.size) {
                return true;
            }
            if (offset == 2) {
                if (!bitStream.get(position + 2)) {
                    return false;
                }
            } else if (bitStream.get(index)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Media session role (kind 0). A null componentName is replaced by the single MEDIA_BUTTON
     * receiver declared in this package, or stays null when there are none or several. If the
     * caller gave no PendingIntent, one is built from that component and marked FLAG_MUTABLE on
     * API 31 and later.
     */
    public p_2(Context context, ComponentName componentName, PendingIntent pendingIntent) {
        this.dispatchKind = 0;
        this.tertiaryRef = new ArrayList();
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (TextUtils.isEmpty("CastMediaSession")) {
            throw new IllegalArgumentException("tag must not be null or empty");
        }
        if (componentName == null) {
            int marker = ButtonReceiverInfo.marker;
            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
            intent.setPackage(context.getPackageName());
            List<ResolveInfo> listQueryBroadcastReceivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            if (listQueryBroadcastReceivers.size() == 1) {
                ResolveInfo resolveInfo = listQueryBroadcastReceivers.get(0);
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
            } else {
                if (listQueryBroadcastReceivers.size() > 1) {
                    Log.w("MediaButtonReceiver", "More than one BroadcastReceiver that handles android.intent.action.MEDIA_BUTTON was found, returning null.");
                }
                componentName = null;
            }
            if (componentName == null) {
                Log.w("MediaSessionCompat", "Couldn't find a unique registered media button receiver in the given context.");
            }
        }
        if (componentName != null && pendingIntent == null) {
            Intent intent2 = new Intent("android.intent.action.MEDIA_BUTTON");
            intent2.setComponent(componentName);
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent2, Build.VERSION.SDK_INT >= 31 ? 33554432 : 0);
        }
        // The session object is chosen by API level 29 and up, 28, or lower. It must be in
        // primaryRef before the callback and the media button receiver are set below, because both
        // read that slot.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            this.primaryRef = new n_2(context);
        } else if (sdkInt >= 28) {
            this.primaryRef = new m_2(context);
        } else {
            this.primaryRef = new l_2(context);
        }
        // Callbacks run on the constructing thread's looper when it has one, otherwise on the main
        // looper.
        Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        setCallbackWithHandler(new h_2(), handler);
        ((l_2) this.primaryRef).a.setMediaButtonReceiver(pendingIntent);
        // secondaryRef gets a CompositeHandler built with the context and this wrapper.
        this.secondaryRef = new CompositeHandler(context, this);
        if (maxWidthPx == 0) {
            maxWidthPx = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320.0f, context.getResources().getDisplayMetrics()) + 0.5f);
        }
    }

    /**
     * Returns the bundle after forcing it to unpack with this class's class loader. Bundle.isEmpty
     * makes the bundle read its parcelled contents, so a BadParcelableException surfaces here and
     * becomes a null return with an error log. A null bundle gives null.
     */
    public static Bundle unparcel(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        attachClassLoader(bundle);
        try {
            bundle.isEmpty();
            return bundle;
        } catch (BadParcelableException e) {
            Log.e("MediaSessionCompat", "Could not unparcel the data.");
            return null;
        }
    }

    /**
     * Sets the class loader so that custom Parcelable values inside the bundle can be rebuilt; a
     * null bundle is ignored.
     */
    public static void attachClassLoader(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(p_2.class.getClassLoader());
        }
    }

    /**
     * Reads count bits from start as an unsigned number, first bit most significant. Example: bits
     * 1,0,1 with count 3 give 4 + 1 = 5. The callers in decodeSegment check the remaining length
     * before each read.
     */
    public static int readBits(int start, int count, BitStream bitStream) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            if (bitStream.get(start + i)) {
                value |= 1 << ((count - i) - 1);
            }
        }
        return value;
    }

    /**
     * context must be a BaseActivity. Latitude and longitude are recorded only for the
     * success event. A zero duration and a null accuracy are left out.
     */
    public static void logLocationEvent(Context context, String eventType, double latitude, double longitude, Float accuracy, long duration) {
        AnalyticsEventRecorder recorder = ((BaseActivity) context).getEventRecorder();
        recorder.putHeadParam(eventType, "eventType");
        recorder.putHeadParam(null, "sourceId");
        if (eventType == AnalyticsEvent.MF_GET_LOCATION_SUCCESS.getValue()) {
            recorder.putDetailParam(latitude, "latitude");
            recorder.putDetailParam(longitude, "longitude");
        }
        if (duration != 0L) {
            recorder.putDetailParam(duration, "duration");
        }
        if (accuracy != null) {
            recorder.putDetailParam(accuracy, "accuracy");
        }
        recorder.complete();
        recorder.send();
    }

    /**
     * Serializer role: primaryRef maps a class to its ObjectEncoder, secondaryRef is a second
     * encoder map, and tertiaryRef is an ObjectEncoder; all three go into the StreamEncoder
     * context.
     */
    public void encode(Object value, ByteArrayOutputStream stream) throws IOException {
        HashMap encoders = (HashMap) this.primaryRef;
        StreamEncoder encoderContext = new StreamEncoder(stream, encoders, (HashMap) this.secondaryRef, (ObjectEncoder) this.tertiaryRef);
        // The top-level lookup uses the exact runtime class, so a subclass with no entry of its
        // own throws EncodingException even when its parent class has one.
        Encoder encoder = (ObjectEncoder) encoders.get(value.getClass());
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(value.getClass()));
        }
        encoder.encode(value, encoderContext);
    }

    /**
     * Favourites role (kind 2): tertiaryRef is the column list used by every query and
     * secondaryRef the database helper, while primaryRef is reopened on each call. fromCursor
     * reads these columns by position, so their order here is fixed.
     */
    public p_2(Context context) {
        this.dispatchKind = 2;
        this.tertiaryRef = new String[]{"id", "activityId", "activityName", "siteId", "siteName", "typeId", "typeName", "reservationId"};
        this.secondaryRef = new AppDatabaseHelper(context);
    }

    /**
     * Chooses the match key by priority: reservationId when set, else activityId, else the item's
     * id compared against the activityId column. Example: an item with reservationId r1 and
     * activityId a1 queries reservationId = r1. Any query exception is logged and reported as not
     * found, and the helper is closed before returning.
     */
    public boolean isFavourite(GSScheduleItem gSScheduleItem) {
        this.primaryRef = ((AppDatabaseHelper) this.secondaryRef).getWritableDatabase();
        String str = "activityId = ?";
        String[] selectionArgs = {gSScheduleItem.getId()};
        if (gSScheduleItem.getReservationId() != null) {
            str = "reservationId = ?";
            selectionArgs = new String[]{gSScheduleItem.getReservationId()};
        } else if (gSScheduleItem.getActivityId() != null) {
            str = "activityId = ?";
            selectionArgs = new String[]{gSScheduleItem.getActivityId()};
        }
        boolean found = false;
        try {
            Cursor cursor = ((SQLiteDatabase) this.primaryRef).query("gsFavourites", (String[]) this.tertiaryRef, str, selectionArgs, null, null, null);
            try {
                if (cursor.getCount() > 0) {
                    found = true;
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log.d("isFavourite", e.getMessage());
        }
        ((AppDatabaseHelper) this.secondaryRef).close();
        return found;
    }

    /**
     * Uses the same key priority as isFavourite, so it deletes exactly the rows isFavourite would
     * match. Exceptions are dropped, and the helper is closed in either case.
     */
    public void deleteFavourite(GSScheduleItem gSScheduleItem) {
        this.primaryRef = ((AppDatabaseHelper) this.secondaryRef).getWritableDatabase();
        String str = "activityId = ?";
        String[] selectionArgs = {gSScheduleItem.getId()};
        if (gSScheduleItem.getReservationId() != null) {
            str = "reservationId = ?";
            selectionArgs = new String[]{gSScheduleItem.getReservationId()};
        } else if (gSScheduleItem.getActivityId() != null) {
            str = "activityId = ?";
            selectionArgs = new String[]{gSScheduleItem.getActivityId()};
        }
        try {
            String id = gSScheduleItem.getId();
            System.out.println("Comment deleted with id: " + id);
            ((SQLiteDatabase) this.primaryRef).delete("gsFavourites", str, selectionArgs);
        } catch (Exception e) {
        }
        ((AppDatabaseHelper) this.secondaryRef).close();
    }

    /**
     * Reads columns by index in the order of the kind 2 column list: 1 (activityId) becomes the
     * item id, 2 its title, 3 and 4 the site, 5 and 6 the type, and 7 the reservationId; column 0
     * is not read. A cursor with another column order fills the wrong fields.
     */
    public static GSScheduleItem fromCursor(Cursor cursor) {
        GSScheduleItem gSScheduleItem = new GSScheduleItem();
        gSScheduleItem.setId(cursor.getString(1));
        gSScheduleItem.setTitle(cursor.getString(2));
        gSScheduleItem.setSite(new Site2());
        try {
            gSScheduleItem.getSite().id = cursor.getString(3);
        } catch (NullPointerException e) {
        }
        try {
            gSScheduleItem.getSite().name = cursor.getString(4);
        } catch (NullPointerException e2) {
        }
        gSScheduleItem.setType(new ActivityRef());
        gSScheduleItem.getType().id = cursor.getString(5);
        gSScheduleItem.getType().name = cursor.getString(6);
        gSScheduleItem.setReservationId(cursor.getString(7));
        return gSScheduleItem;
    }

    /**
     * Removes a whole EmojiSpan in one key press. It applies only with no modifier keys and a
     * collapsed cursor. With z true (forward delete), a span starting at the cursor is removed;
     * with z false (backspace), a span ending at the cursor is removed; a cursor strictly inside a
     * span removes it either way. Example: span 4..6, cursor 6, z false deletes 4..6 and returns
     * true; otherwise false.
     */
    public static boolean deleteSpanOnBackspace(Editable editable, KeyEvent keyEvent, boolean z) {
        if (KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                EmojiSpan[] emojiSpanArr = (EmojiSpan[]) editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
                if (emojiSpanArr != null && emojiSpanArr.length > 0) {
                    for (EmojiSpan emojiSpan : emojiSpanArr) {
                        int spanStart = editable.getSpanStart(emojiSpan);
                        int spanEnd = editable.getSpanEnd(emojiSpan);
                        if ((z && spanStart == selectionStart) || ((!z && spanEnd == selectionStart) || (selectionStart > spanStart && selectionStart < spanEnd))) {
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Keyboard role (kind 27) path for key events: tertiaryRef is the host view and secondaryRef
     * the set of events being redispatched. Only key-down events are handled against the last
     * input connection, and only while the input method is accepting text.
     */
    public void sendKeyToInputConnection(KeyEvent keyEvent) {
        HashSet hashSet = (HashSet) this.secondaryRef;
        ViewDelegate delegate = (ViewDelegate) this.tertiaryRef;
        if (delegate != null) {
            HostView hostView = (HostView) delegate;
            io.flutter.plugin.editing.TextInputPlugin textInputPlugin = hostView.textInputPlugin;
            boolean acceptingText = textInputPlugin.inputMethodManager.isAcceptingText();
            boolean handled = false;
            if (acceptingText) {
                io.flutter.plugin.editing.InputConnectionAdaptor inputConnection = textInputPlugin.lastInputConnection;
                if (inputConnection != null) {
                    SpannableStringBuilder spannableStringBuilder = inputConnection.editable;
                    if (keyEvent.getAction() == 0) {
                        // Key codes 21 and 22 are the DPAD left and right keys, 19 and 20 up and
                        // down; each call passes whether shift is held.
                        if (keyEvent.getKeyCode() == 21) {
                            handled = inputConnection.handleHorizontalMovement(true, keyEvent.isShiftPressed());
                        } else if (keyEvent.getKeyCode() == 22) {
                            handled = inputConnection.handleHorizontalMovement(false, keyEvent.isShiftPressed());
                        } else if (keyEvent.getKeyCode() == 19) {
                            handled = inputConnection.handleVerticalMovement(true, keyEvent.isShiftPressed());
                        } else if (keyEvent.getKeyCode() == 20) {
                            handled = inputConnection.handleVerticalMovement(false, keyEvent.isShiftPressed());
                        } else {
                            EditorInfo editorInfo;
                            // Enter (66) or numpad Enter (160) in a field without the multi-line
                            // input flag 131072 runs the editor action taken from imeOptions
                            // masked to its low 8 bits.
                            if ((keyEvent.getKeyCode() == 66 || keyEvent.getKeyCode() == 160)
                                    && ((editorInfo = inputConnection.editorInfo).inputType & 131072) == 0) {
                                inputConnection.performEditorAction(editorInfo.imeOptions & 255);
                                handled = true;
                            } else {
                                // Any other key with a non-zero unicode char replaces the
                                // selection inside one batch edit. Example: selection 5..2 is
                                // ordered to 2..5, those chars are deleted, the char is inserted
                                // at 2, and the cursor moves to 3.
                                int selectionStart = Selection.getSelectionStart(spannableStringBuilder);
                                int selectionEnd = Selection.getSelectionEnd(spannableStringBuilder);
                                int unicodeChar = keyEvent.getUnicodeChar();
                                if (selectionStart >= 0 && selectionEnd >= 0 && unicodeChar != 0) {
                                    int iMin = Math.min(selectionStart, selectionEnd);
                                    int iMax = Math.max(selectionStart, selectionEnd);
                                    inputConnection.beginBatchEdit();
                                    if (iMin != iMax) {
                                        spannableStringBuilder.delete(iMin, iMax);
                                    }
                                    spannableStringBuilder.insert(iMin, String.valueOf((char) unicodeChar));
                                    int cursor = iMin + 1;
                                    inputConnection.setSelection(cursor, cursor);
                                    inputConnection.endBatchEdit();
                                    handled = true;
                                }
                            }
                        }
                    }
                }
            }
            // An unhandled event is added to the set before it is redispatched to the root view,
            // so that dispatchToHandlers recognises and removes it instead of routing it round
            // again. If the event is still in the set afterwards, a view consumed it before it
            // came back, and that is logged.
            if (!handled) {
                hashSet.add(keyEvent);
                hostView.getRootView().dispatchKeyEvent(keyEvent);
                if (hashSet.remove(keyEvent)) {
                    Log.w("KeyboardManager", "A redispatched key event was consumed before reaching KeyboardManager");
                }
            }
        }
    }

    /**
     * Image header role (kind 13): primaryRef wraps the source in a BufferedStreamRewinder,
     * secondaryRef is the byte array pool and tertiaryRef the list of header parsers. Each read
     * resets the buffered stream first, so every parser and the decoder start from its mark.
     */
    @Override
    public int getImageOrientation() {
        List list = (List) this.tertiaryRef;
        DateFormatter stream = (DateFormatter) ((com.bumptech.glide.load.data.BufferedStreamRewinder) this.primaryRef).bufferedStream;
        stream.reset();
        return HeaderParserUtils.getOrientation(list, stream, (ByteArrayPool) this.secondaryRef);
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
        DateFormatter stream = (DateFormatter) ((com.bumptech.glide.load.data.BufferedStreamRewinder) this.primaryRef).bufferedStream;
        stream.reset();
        return BitmapFactory.decodeStream(stream, null, options);
    }

    @Override
    public ImageHeaderParser.ImageType getImageType() {
        List list = (List) this.tertiaryRef;
        DateFormatter stream = (DateFormatter) ((com.bumptech.glide.load.data.BufferedStreamRewinder) this.primaryRef).bufferedStream;
        stream.reset();
        return HeaderParserUtils.getType(list, stream, (ByteArrayPool) this.secondaryRef);
    }

    /**
     * Sets markLimit to the current buffer length while holding the stream's lock, so the buffer
     * is not enlarged beyond its present size to keep the mark valid.
     */
    @Override
    public void stopGrowingBuffers() {
        DateFormatter stream = (DateFormatter) ((com.bumptech.glide.load.data.BufferedStreamRewinder) this.primaryRef).bufferedStream;
        synchronized (stream) {
            stream.markLimit = stream.buf.length;
        }
    }

    /**
     * Emoji role (kind 24): walks the codepoint trie from the MetadataRepoHolder root in
     * secondaryRef and reports each matched sequence to callback. It stops at end, after maxEmojis
     * matches, or when callback.handle returns false, then returns callback.result().
     * sequenceStart marks where the current candidate began.
     */
    public Object segmentEmojiSequence(CharSequence charSequence, int start, int end, int maxEmojis, boolean processAll, SpanCallback callback) {
        SequenceMatcher matcher = new SequenceMatcher((EmojiNode) ((MetadataRepoHolder) this.secondaryRef).root);
        int codePoint = Character.codePointAt(charSequence, start);
        int emojiCount = 0;
        boolean keepGoing = true;
        outer:
        while (true) {
            int sequenceStart = start;
            while (start < end && emojiCount < maxEmojis && keepGoing) {
                SparseArray children = ((EmojiNode) matcher.current).children;
                EmojiNode next;
                if (children == null) {
                    next = null;
                } else {
                    next = (EmojiNode) children.get(codePoint);
                }
                int action;
                // Matcher state 2 means a partial match is in progress. From any other state, a
                // codepoint with a trie child starts a match (action 2); without one the matcher
                // resets (action 1).
                if (matcher.state != 2) {
                    if (next == null) {
                        matcher.reset();
                        action = 1;
                    } else {
                        matcher.state = 2;
                        matcher.current = next;
                        matcher.matchCount = 1;
                        action = 2;
                    }
                } else if (next != null) {
                    matcher.current = next;
                    matcher.matchCount++;
                    action = 2;
                } else if (codePoint == 65038) {
                    matcher.reset();
                    action = 1;
                } else if (codePoint != 65039) {
                    EmojiNode current = (EmojiNode) matcher.current;
                    if (current.metadata != null) {
                        if (matcher.matchCount == 1) {
                            if (!matcher.isEmojiStyle()) {
                                matcher.reset();
                                action = 1;
                            } else {
                                matcher.flushNode = (EmojiNode) matcher.current;
                                matcher.reset();
                                action = 3;
                            }
                        } else {
                            matcher.flushNode = current;
                            matcher.reset();
                            action = 3;
                        }
                    } else {
                        matcher.reset();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                matcher.lastCodepoint = codePoint;
                // Action 1 restarts one codepoint after sequenceStart, so a failed candidate is
                // retried from its second codepoint. Action 2 advances by one codepoint, which is
                // two chars for a surrogate pair, and keeps scanning.
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // Action 3 reports the range from sequenceStart to start. Unless
                        // processAll is set, sequences the paint already renders are skipped
                        // without a callback. In both cases start is not advanced, so the
                        // codepoint that ended the match begins the next candidate.
                        if (!processAll && checkGlyphSupport(charSequence, sequenceStart, start, ((EmojiNode) matcher.flushNode).metadata)) {
                            continue outer;
                        }
                        keepGoing = callback.handle(charSequence, sequenceStart, start, ((EmojiNode) matcher.flushNode).metadata);
                        emojiCount++;
                        continue outer;
                    }
                    start = Character.charCount(codePoint) + start;
                    if (start < end) {
                        codePoint = Character.codePointAt(charSequence, start);
                    }
                    continue;
                }
                start = Character.charCount(Character.codePointAt(charSequence, sequenceStart)) + sequenceStart;
                if (start < end) {
                    codePoint = Character.codePointAt(charSequence, start);
                }
                continue outer;
            }
            // At the end of the range, a match still in progress is reported under the same rules
            // as action 3, including the glyph check, the count limit and the stop flag.
            if (matcher.state == 2 && ((EmojiNode) matcher.current).metadata != null && (matcher.matchCount > 1 || matcher.isEmojiStyle()) && emojiCount < maxEmojis && keepGoing
                    && (processAll || !checkGlyphSupport(charSequence, sequenceStart, start, ((EmojiNode) matcher.current).metadata))) {
                callback.handle(charSequence, sequenceStart, start, ((EmojiNode) matcher.current).metadata);
            }
            return callback.result();
        }
    }

    /**
     * Message store role: returns the messageId of the first row for clientHandle, or 0 when there
     * is none. It reads the database held in primaryRef, which deleteMessages assigns, so a
     * database must already be open in primaryRef.
     */
    public int queryMessageId(String clientHandle) {
        String[] columns = {"messageId"};
        String[] strArr = {clientHandle};
        Cursor cursorQuery = ((SQLiteDatabase) this.primaryRef).query("MqttArrivedMessageTable", columns, "clientHandle=?", strArr, null, null, null);
        int messageId = cursorQuery.moveToFirst() ? cursorQuery.getInt(0) : 0;
        cursorQuery.close();
        return messageId;
    }

    /**
     * Opens the writable database into primaryRef. A null handle deletes every row of the table;
     * otherwise only that client's rows are deleted.
     */
    public void deleteMessages(String clientHandle) {
        SQLiteDatabase writableDatabase = ((MessageDatabaseHelper) this.secondaryRef).getWritableDatabase();
        this.primaryRef = writableDatabase;
        String[] strArr = {clientHandle};
        if (clientHandle == null) {
            writableDatabase.delete("MqttArrivedMessageTable", null, null);
        } else {
            writableDatabase.delete("MqttArrivedMessageTable", "clientHandle=?", strArr);
        }
    }

    /**
     * Continuous location updates for the scanner activity. Without fine or coarse permission, it
     * requests both with code 1524, stores a RetryAction as the activity's permission callback and
     * returns. With permission, the previous client's callback is removed first, so a repeated
     * call does not leave the earlier callback registered.
     */
    public void startLocationUpdates(QRCodeScannActivity activity) {
        LocationManager systemService = (LocationManager) activity.getSystemService("location");
        if (PermissionChecks.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION", activity) != 0
                && PermissionChecks.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION", activity) != 0) {
            PermissionRequests.requestPermissions(activity,
                    new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                    1524);
            activity.permissionCallback = new RetryAction(this, activity, activity, 5);
            return;
        }
        com.google.android.gms.internal.location.FusedLocationProviderClient previousClient = (com.google.android.gms.internal.location.FusedLocationProviderClient) this.primaryRef;
        if (previousClient != null) {
            LocationCallbackBase previousCallback = (LocationCallbackBase) this.tertiaryRef;
            if (previousCallback != null) {
                previousClient.removeLocationUpdates(previousCallback);
            }
        }
        com.google.android.gms.common.api.ApiHandle api = LocationApis.api;
        this.primaryRef = new com.google.android.gms.internal.location.FusedLocationProviderClient(activity, com.google.android.gms.internal.location.FusedLocationProviderClient.API_KEY,
                com.google.android.gms.common.api.ApiOptions.NO_OPTIONS, com.google.android.gms.common.api.ApiSettings.DEFAULT_SETTINGS);
        // The request is kept in secondaryRef and given the values 10000 and 5000 and priority
        // 100, the fused location high accuracy priority, after PriorityCheck.validate accepts it.
        LocationRequest request = LocationRequest.a();
        this.secondaryRef = request;
        request.c(10000L);
        LocationRequest fastestRequest = (LocationRequest) this.secondaryRef;
        fastestRequest.n = 5000L;
        LocationRequest priorityRequest = (LocationRequest) this.secondaryRef;
        PriorityCheck.validate(100);
        priorityRequest.e_3 = 100;
        long currentTimeMillis = System.currentTimeMillis();
        LocationUpdateCallback updateCallback = new LocationUpdateCallback(this, currentTimeMillis);
        this.tertiaryRef = updateCallback;
        com.google.android.gms.internal.location.FusedLocationProviderClient client = (com.google.android.gms.internal.location.FusedLocationProviderClient) this.primaryRef;
        LocationRequest locationRequest = (LocationRequest) this.secondaryRef;
        // Updates are delivered on the main looper. The current thread's looper is only a fallback
        // and must exist, or checkNotNull fails.
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) {
            mainLooper = Looper.myLooper();
            Checks.checkNotNull(mainLooper, "invalid null looper");
        }
        // The listener holder, registration handle and register call are combined in a
        // RegistrationBuilder with method key 2436 before the client registers it; the same handle
        // also serves as the unregister call.
        CallbackHolder holder = CallbackAdapter.createListenerHolder(mainLooper, updateCallback, LocationCallbackBase.class.getSimpleName());
        RegistrationHandle handle = new RegistrationHandle(client, holder);
        RegisterCall registerCall = new RegisterCall(8, handle, locationRequest, false);
        RegistrationBuilder builder = new RegistrationBuilder(2);
        builder.registerCall = registerCall;
        builder.unregisterCall = handle;
        builder.holder = holder;
        builder.methodKey = 2436;
        client.registerListener(builder.build());
    }

    /**
     * One-shot current location for a BaseActivity, reported through callback. Permission handling
     * mirrors startLocationUpdates but stores a LocationPermissionHandler carrying the callback.
     * The previous listener is removed, and a CurrentLocationCallback is kept in tertiaryRef so
     * that the next call can remove it in turn.
     */
    public void fetchCurrentLocation(Context context, DispatchingCallback callback) {
        BaseActivity activity = (BaseActivity) context;
        LocationManager systemService = (LocationManager) context.getSystemService("location");
        if (PermissionChecks.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION", context) != 0
                && PermissionChecks.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION", context) != 0) {
            PermissionRequests.requestPermissions(activity,
                    new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                    1524);
            activity.permissionCallback = new LocationPermissionHandler(this, activity, context, callback);
            return;
        }
        com.google.android.gms.internal.location.FusedLocationProviderClient previousClient = (com.google.android.gms.internal.location.FusedLocationProviderClient) this.primaryRef;
        if (previousClient != null) {
            LocationCallbackBase previousCallback = (LocationCallbackBase) this.tertiaryRef;
            if (previousCallback != null) {
                previousClient.removeLocationUpdates(previousCallback);
            }
        }
        com.google.android.gms.common.api.ApiHandle api = LocationApis.api;
        this.primaryRef = new com.google.android.gms.internal.location.FusedLocationProviderClient(context, com.google.android.gms.internal.location.FusedLocationProviderClient.API_KEY,
                com.google.android.gms.common.api.ApiOptions.NO_OPTIONS, com.google.android.gms.common.api.ApiSettings.DEFAULT_SETTINGS);
        this.secondaryRef = LocationRequest.a();
        long currentTimeMillis = System.currentTimeMillis();
        this.tertiaryRef = new CurrentLocationCallback(this, context, currentTimeMillis, callback);
        // With the gps provider off, it logs the permission-denied location event with zero
        // coordinates and no accuracy or duration, then shows a non-cancelable dialog instead of
        // asking for a fix; callback is not invoked by this method on that path.
        if (!systemService.isProviderEnabled("gps")) {
            logLocationEvent(context, AnalyticsEvent.MF_GET_LOCATION_PERMISSION_DENIED.getValue(), 0.0, 0.0, null, 0L);
            BuilderState dialogBuilder = new BuilderState(context);
            String string = App.instance.getString(R.string.p_2_text_3);
            AlertParams alertParams = (AlertParams) dialogBuilder.state;
            alertParams.message = string;
            alertParams.cancelable = false;
            dialogBuilder.setPositiveButton(R.string.p_2_text_2, new IndexedClickListener(11, context));
            dialogBuilder.setNegativeButton(R.string.p_2_text, new DismissClickListener(25));
            dialogBuilder.create().show();
            return;
        }
        com.google.android.gms.common.api.GoogleApi client = (com.google.android.gms.internal.location.FusedLocationProviderClient) this.primaryRef;
        PriorityCheck.validate(100);
        // Asks once for a fix at priority 100 with the values 10000 and Long.MAX_VALUE and an
        // empty WorkSource. The task result goes to LocationFetchCallback on the main executor,
        // together with the start time and callback.
        LocationFixRequest locationParams = new LocationFixRequest(10000L, 0, 100, Long.MAX_VALUE, false, 0, new WorkSource(null), null);
        SheetSettleTask taskBuilder = SheetSettleTask.createDefault();
        taskBuilder.callback = new CompositeHandler(20, locationParams);
        taskBuilder.state = 2415;
        PendingTask task = client.runCall(0, taskBuilder.build());
        LocationFetchCallback fetchCallback = new LocationFetchCallback(currentTimeMillis, context, callback);
        task.addListener(MainExecutors.main, fetchCallback);
    }

    /**
     * Sticky header role (kind 21): primaryRef is the adapter, secondaryRef a cache of header
     * views keyed by header id, and tertiaryRef the AccountIdHolder passed in.
     */
    public p_2(StickyHeaderAdapter stickyHeaderAdapter, AccountIdHolder accountIdHolder) {
        this.dispatchKind = 21;
        this.secondaryRef = new LongSparseArray();
        this.primaryRef = stickyHeaderAdapter;
        this.tertiaryRef = accountIdHolder;
    }

    /**
     * Returns one measured and laid-out header view per header id, building it on first request.
     * Items that share a header id share the view, and nothing in this method evicts cache
     * entries, so later requests for the same id reuse the first view as it was bound.
     */
    public View createMeasuredItemView(RecyclerView recyclerView, int position) {
        StickyHeaderAdapter stickyHeaderAdapter = (StickyHeaderAdapter) this.primaryRef;
        long headerId = stickyHeaderAdapter.getHeaderId(position);
        LongSparseArray longSparseArray = (LongSparseArray) this.secondaryRef;
        View view = (View) longSparseArray.get(headerId);
        if (view != null) {
            return view;
        }
        RecyclerView.ViewHolder headerViewHolder = stickyHeaderAdapter.createHeaderViewHolder(recyclerView);
        stickyHeaderAdapter.bindHeaderViewHolder(headerViewHolder, position);
        View headerView = headerViewHolder.itemView;
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        }
        int widthSpec;
        int heightSpec;
        // Orientation 1 is vertical: the header gets the list width exactly and an unbounded
        // height, and horizontal lists swap the two. Padding is subtracted through
        // getChildMeasureSpec, and missing layout params default to wrap content on both axes.
        if (AccountIdHolder.getOrientation(recyclerView) == 1) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), 1073741824);
            heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), 0);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), 0);
            heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), 1073741824);
        }
        headerView.measure(ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.getPaddingRight() + recyclerView.getPaddingLeft(), headerView.getLayoutParams().width), ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.getPaddingBottom() + recyclerView.getPaddingTop(), headerView.getLayoutParams().height));
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        longSparseArray.put(headerId, headerView);
        return headerView;
    }

    /**
     * Class stack role (kind 22): a linked list in which primaryRef is the parent entry and
     * secondaryRef the class at this level.
     */
    public p_2(p_2 parent, Class cls) {
        this.dispatchKind = 22;
        this.primaryRef = parent;
        this.secondaryRef = cls;
    }

    /**
     * Only kind 22 prints the stack, listing class names from this entry up to the root. Example:
     * an entry for class B whose parent entry is for A, with no self-reference list, prints
     * [ClassStack (self-refs: 0) B A] using the full class names.
     */
    @Override
    public String toString() {
        if (this.dispatchKind != 22) {
            return super.toString();
        }
        StringBuilder sb2 = new StringBuilder("[ClassStack (self-refs: ");
        ArrayList arrayList = (ArrayList) this.tertiaryRef;
        sb2.append(arrayList == null ? "0" : String.valueOf(arrayList.size()));
        sb2.append(')');
        for (p_2 entry = this; entry != null; entry = (p_2) entry.primaryRef) {
            sb2.append(' ');
            sb2.append(((Class) entry.secondaryRef).getName());
        }
        return sb2.append(']').toString();
    }

    /**
     * Removes the pending entry keyed by secondaryRef while holding the lock of the pending
     * collection, then cancels the scheduled future in tertiaryRef without interrupting it if it
     * is already running.
     */
    @Override
    public void onComplete(PendingTask pendingTask) {
        RegistryHolder registryHolder = (RegistryHolder) this.primaryRef;
        String str = (String) this.secondaryRef;
        Future future = (ScheduledFuture) this.tertiaryRef;
        synchronized (registryHolder.pending) {
            registryHolder.pending.remove(str);
        }
        future.cancel(false);
    }

    /**
     * Entry point for each key event in the keyboard role. An event found in the redispatch set is
     * one that sendKeyToInputConnection sent back through the view tree, so it is removed and
     * false is returned. With no handlers the event goes straight to text input; otherwise each
     * handler gets its own SharedHolder, flag false, owned by one SheetSettleTask for this event,
     * and true is returned.
     */
    public boolean dispatchToHandlers(KeyEvent keyEvent) {
        ChannelHandler[] handlers = (ChannelHandler[]) this.primaryRef;
        if (((HashSet) this.secondaryRef).remove(keyEvent)) {
            return false;
        }
        if (handlers.length <= 0) {
            sendKeyToInputConnection(keyEvent);
            return true;
        }
        SheetSettleTask sheetSettleTask = new SheetSettleTask(this, keyEvent);
        for (ChannelHandler handler : handlers) {
            SharedHolder sharedHolder = new SharedHolder();
            sharedHolder.owner = sheetSettleTask;
            sharedHolder.flag = false;
            handler.handleEvent(keyEvent, sharedHolder);
        }
        return true;
    }

    /**
     * Emoji role constructor. The slots are assigned before the loop because segmentEmojiSequence
     * reads secondaryRef. Each int array in set becomes a string that is matched with processAll
     * true and a limit of one emoji, using a CodepointCallback built for that string.
     */
    public p_2(MetadataRepoHolder repoHolder, AccountIdHolder accountIdHolder, PaintGlyphChecker glyphChecker, Set set) {
        this.dispatchKind = 24;
        this.primaryRef = accountIdHolder;
        this.secondaryRef = repoHolder;
        this.tertiaryRef = glyphChecker;
        if (!set.isEmpty()) {
            for (Object item : set) {
                int[] codepoints = (int[]) item;
                String str = new String(codepoints, 0, codepoints.length);
                CodepointCallback codepointCallback = new CodepointCallback(3, str);
                segmentEmojiSequence(str, 0, str.length(), 1, true, codepointCallback);
            }
        }
    }

    /**
     * Caches glyph support in the low two bits of flags: 0 unknown, 1 no glyph, 2 has glyph, with
     * the 4 bit kept. The first call copies the range into a per-thread StringBuilder and asks
     * Paint.hasGlyph on the PaintGlyphChecker in tertiaryRef. Example: flags 4 with a glyph
     * becomes 6, and 6 & 3 is 2, so true; later calls skip the check.
     */
    public boolean checkGlyphSupport(CharSequence charSequence, int start, int end, ClickListenerHolder clickListenerHolder) {
        if ((clickListenerHolder.flags & 3) == 0) {
            GlyphChecker glyphChecker = (GlyphChecker) this.tertiaryRef;
            ModalItemAdapter metadataItem = clickListenerHolder.getMetadataItem();
            int offset = metadataItem.offsetOf(8);
            if (offset != 0) {
                ((ByteBuffer) metadataItem.buffer).getShort(offset + metadataItem.bufferPosition);
            }
            PaintGlyphChecker paintGlyphChecker = (PaintGlyphChecker) glyphChecker;
            ThreadLocal threadLocal = PaintGlyphChecker.builderCache;
            if (threadLocal.get() == null) {
                threadLocal.set(new StringBuilder());
            }
            StringBuilder sb2 = (StringBuilder) threadLocal.get();
            sb2.setLength(0);
            for (int index = start; index < end; index++) {
                sb2.append(charSequence.charAt(index));
            }
            Paint paint = paintGlyphChecker.paint;
            String string = sb2.toString();
            int marker = GlyphSupport.marker;
            boolean zHasGlyph = paint.hasGlyph(string);
            int preservedFlags = clickListenerHolder.flags & 4;
            clickListenerHolder.flags = zHasGlyph ? preservedFlags | 2 : preservedFlags | 1;
        }
        return (clickListenerHolder.flags & 3) == 2;
    }

    /**
     * Floating button size role: tertiaryRef is the ExtendedFloatingActionButton whose extended
     * padding is reported.
     */
    @Override
    public int getPaddingEnd() {
        return FabSizes.extendedPaddingEnd((ExtendedFloatingActionButton) this.tertiaryRef);
    }

    @Override
    public int getPaddingStart() {
        return FabSizes.extendedPaddingStart((ExtendedFloatingActionButton) this.tertiaryRef);
    }

    /**
     * Stores the compat metadata on the session, then converts it once into a framework
     * MediaMetadata by writing it to a Parcel and reading it back through MediaMetadata.CREATOR,
     * caching that in its m field for later calls. Resetting the data position to 0 between the
     * write and the read makes the read start at the beginning; the parcel is recycled afterwards.
     */
    public void setMetadata(MediaMetadataCompat mediaMetadataCompat) {
        l_2 session = (l_2) this.primaryRef;
        session.g = mediaMetadataCompat;
        MediaSession mediaSession = session.a;
        if (mediaMetadataCompat.m == null) {
            Parcel parcel = Parcel.obtain();
            mediaMetadataCompat.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            mediaMetadataCompat.m = MediaMetadata.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        mediaSession.setMetadata(mediaMetadataCompat.m);
    }

    /**
     * Profile role (kind 26) from JSON: primary goes to primaryRef, initials to secondaryRef and
     * profileImage to tertiaryRef as strings. Absent or null keys leave their slot null, and a
     * JSON exception stops reading and leaves the remaining slots null.
     */
    public p_2(JSONObject jSONObject) {
        this.dispatchKind = 26;
        try {
            if (!jSONObject.isNull("primary")) {
                this.primaryRef = jSONObject.getString("primary");
            }
            if (!jSONObject.isNull("secondary")) {
                jSONObject.getString("secondary");
            }
            if (!jSONObject.isNull("initials")) {
                this.secondaryRef = jSONObject.getString("initials");
            }
            if (!jSONObject.isNull("profileImage")) {
                this.tertiaryRef = jSONObject.getString("profileImage");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Cast device role (kind 4): the device must not be null, and the listener is kept in
     * secondaryRef.
     */
    public p_2(CastDevice castDevice, CartListHolder listener) {
        this.dispatchKind = 4;
        Checks.checkNotNull(castDevice, "CastDevice parameter cannot be null");
        this.primaryRef = castDevice;
        this.secondaryRef = listener;
    }

    public p_2(AccountIdHolder accountIdHolder) {
        this.dispatchKind = 20;
        MarginHelper handler = new MarginHelper(21);
        this.tertiaryRef = new Rect();
        this.secondaryRef = accountIdHolder;
        this.primaryRef = handler;
    }

    /**
     * Bit decoder constructor: decoding starts at bit 0 in NUMERIC mode with an empty buffer, and
     * decodeSegment updates this state across calls.
     */
    public p_2(BitStream bitStream) {
        this.dispatchKind = 18;
        BuilderState state = new BuilderState();
        state.position = 0;
        state.state = EncodingMode.NUMERIC;
        this.secondaryRef = state;
        this.tertiaryRef = new StringBuilder();
        this.primaryRef = bitStream;
    }

    /**
     * Back handling role (kind 11): the helper is picked by API level, 34 and above or 33, and is
     * null below 33, so code reading primaryRef must handle null.
     */
    public p_2(BackCallbackDelegate delegate, View view) {
        this.dispatchKind = 11;
        int sdkInt = Build.VERSION.SDK_INT;
        this.primaryRef = sdkInt >= 34 ? new Api34BackHelper() : sdkInt >= 33 ? new Api33BackHelper() : null;
        this.secondaryRef = delegate;
        this.tertiaryRef = view;
    }

    public p_2(Context context, LocationManager locationManager) {
        this.dispatchKind = 28;
        this.tertiaryRef = new LoginHolder();
        this.primaryRef = context;
        this.secondaryRef = locationManager;
    }

    /**
     * Keyboard role constructor: two channel handlers on the host view's binary messenger receive
     * each key event in dispatchToHandlers, the HashSet tracks redispatched events, and this
     * instance is set as keyboardManager on a new KeyboardChannel.
     */
    public p_2(ViewDelegate viewDelegate) {
        this.dispatchKind = 27;
        this.secondaryRef = new HashSet<>();
        this.tertiaryRef = viewDelegate;
        HostView hostView = (HostView) viewDelegate;
        this.primaryRef = new ChannelHandler[]{new KeyDataHandler(hostView.getBinaryMessenger()),
                new KeyEventChannelHandler(new MessageChannel(hostView.getBinaryMessenger()))};
        new KeyboardChannel(hostView.getBinaryMessenger()).keyboardManager = this;
    }

    /**
     * The pool and the parser list are both checked for null, and the source stream is wrapped in
     * a BufferedStreamRewinder that shares the same pool.
     */
    public p_2(SourceStream stream, ArrayList parsers, ByteArrayPool pool) {
        this.dispatchKind = 13;
        ArgumentChecks.checkNotNull(pool, "Argument must not be null");
        this.secondaryRef = pool;
        ArgumentChecks.checkNotNull(parsers, "Argument must not be null");
        this.tertiaryRef = parsers;
        this.primaryRef = new com.bumptech.glide.load.data.BufferedStreamRewinder(stream, pool);
    }

    /**
     * A stored original size of 0 becomes -2, wrap content, on that axis; any other value,
     * including -1, is passed through unchanged.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.tertiaryRef;
        int width = FabSizes.originalWidth(extendedFloatingActionButton);
        if (width == 0) {
            width = -2;
        }
        int height = FabSizes.originalHeight(extendedFloatingActionButton);
        return new ViewGroup.LayoutParams(width, height != 0 ? height : -2);
    }

    /**
     * Width resolution: -1 (match parent) asks primaryRef, 0 or -2 falls back to secondaryRef, and
     * any other value is returned as is. Example: 120 returns 120.
     */
    @Override
    public int getWidth() {
        int width = FabSizes.originalWidth((ExtendedFloatingActionButton) this.tertiaryRef);
        if (width == -1) {
            return ((TaggedDispatcher) this.primaryRef).getWidth();
        }
        if (width != 0 && width != -2) {
            return width;
        }
        return ((ViewSizeHolder) this.secondaryRef).getWidth();
    }

    /**
     * Same as getWidth, but the wrap case returns the measured height of the button held by
     * secondaryRef.
     */
    @Override
    public int getHeight() {
        int height = FabSizes.originalHeight((ExtendedFloatingActionButton) this.tertiaryRef);
        if (height == -1) {
            return ((TaggedDispatcher) this.primaryRef).getHeight();
        }
        if (height != 0 && height != -2) {
            return height;
        }
        return ((ExtendedFloatingActionButton) ((ViewSizeHolder) this.secondaryRef).view).getMeasuredHeight();
    }

    /**
     * Escapes the text node's whole text into the writer, always adding flag bit 1 to the caller's
     * flags.
     */
    public void renderText(TextFragment textFragment, int flags, int depth) {
        Escaper.escape((ContentWriter) this.secondaryRef, textFragment.getWholeText(), (RenderState) this.tertiaryRef, flags | 1);
    }

    /**
     * Starts a new line and indents it by depth times indentAmount spaces, capped at
     * maxPaddingWidth unless that is -1. Widths under 21 come from the cached padding strings and
     * wider ones are built char by char. Example: depth 3 with indent 4 gives 12 cached spaces;
     * depth 6 with cap 20 gives 20; with no cap, 24 builds a new string.
     */
    public void appendSpaces(int depth) {
        ContentWriter contentWriter = ((ContentWriter) this.secondaryRef).appendChar('\n');
        RenderState renderState = (RenderState) this.tertiaryRef;
        int width = depth * renderState.indentAmount;
        int maxWidth = renderState.maxPaddingWidth;
        String[] cachedPadding = StringPadding.cache;
        Validation.isTrue("width must be >= 0", width >= 0);
        Validation.checkState(maxWidth >= -1);
        if (maxWidth != -1) {
            width = Math.min(width, maxWidth);
        }
        String[] padding = StringPadding.cache;
        String spaces;
        if (width < 21) {
            spaces = padding[width];
        } else {
            char[] cArr = new char[width];
            for (int i = 0; i < width; i++) {
                cArr[i] = ' ';
            }
            spaces = String.valueOf(cArr);
        }
        contentWriter.appendText(spaces);
    }

    /**
     * The exact class test means a subclass of TextFragment is not rendered as text. Any node that
     * is neither plain text nor an element must be a PlayerMediaController, or the cast fails.
     */
    @Override
    public void head(MarkupNode node, int depth) {
        if (node.getClass() == TextFragment.class) {
            renderText((TextFragment) node, 0, depth);
        } else if (node instanceof ElementNode) {
            renderElementHead((ElementNode) node, depth);
        } else {
            renderNodeHead((PlayerMediaController) node, depth);
        }
    }

    /**
     * Only elements write a closing part; other nodes write everything in head.
     */
    @Override
    public void tail(MarkupNode node, int depth) {
        if (node instanceof ElementNode) {
            renderElementTail((ElementNode) node, depth);
        }
    }

    /**
     * Provider role: builds a new TransportScheduler on every call from the context, event store
     * and scheduler config supplied by the three InstanceProviders.
     */
    @Override
    public Object get() {
        Context context = (Context) ((InstanceProvider) this.primaryRef).get();
        EventStore eventStore = (EventStore) ((InstanceProvider) this.secondaryRef).get();
        SchedulerConfig config = (SchedulerConfig) ((InstanceProvider) this.tertiaryRef).get();
        return new TransportScheduler(context, eventStore, config);
    }

    /**
     * Realm object observable: an invalid object returns without emitting anything. Otherwise it
     * opens a Realm from the configuration in secondaryRef, acquires a reference to the object in
     * the factory's counter, attaches a change listener whose removal is tied to the emitter's
     * disposal, and emits the current state, frozen when the factory returns frozen objects.
     */
    @Override
    public void subscribe(io.reactivex.internal.operators.observable.a_2 emitter) {
        RealmObservableFactory factory = (RealmObservableFactory) this.tertiaryRef;
        RealmModel realmObject = (RealmModel) this.primaryRef;
        if (!RealmObject.isValid(realmObject)) {
            return;
        }
        io.realm.C_2 realm = io.realm.C_2.y((RealmConfiguration) this.secondaryRef);
        ((ObjectRefCounter) factory.refCounts.get()).acquire(realmObject);
        ObjectChangeListener listener = new ObjectChangeListener(this, emitter, 0);
        RealmObject.addChangeListener(realmObject, listener);
        ListenerRemover remover = new ListenerRemover(this, realm, listener, 14);
        DisposableSetter.set(emitter, new RunnableDisposable(remover));
        emitter.a(new ObjectChange(factory.returnFrozen ? RealmObject.freeze(realmObject) : realmObject, null));
    }

    /**
     * Dialog action: when buttons are present, it rebuilds their actions, moves the detail screen
     * to its next action and dismisses the dialog; with no buttons nothing happens and the dialog
     * stays open.
     */
    @Override
    public void onAction() {
        MFEventScheduleButtons buttons = (MFEventScheduleButtons) this.primaryRef;
        if (buttons != null) {
            buttons.createActions();
            ((MFActivityScheduleDetail) this.tertiaryRef).handleNextAction();
            ((PrettyDialog) this.secondaryRef).dismiss();
        }
    }

    /**
     * Acts only when there is an active network: it reloads the WebView with the module's URL and
     * calls hide(false) on the flash message.
     */
    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        if (AppUtils.hasActiveNetwork()) {
            ((WebView) this.primaryRef).loadUrl(((WebModule) ((AppBaseFragment) this.tertiaryRef).getModule()).getWebViewUrl());
            ((FlashMessage) this.secondaryRef).hide(false);
        }
    }

    /**
     * A null callback clears the session's callback. Otherwise a null handler is replaced by new
     * Handler(), which binds to the calling thread's looper and throws if that thread has none.
     */
    public void setCallbackWithHandler(j_2 j_2Var, Handler handler) {
        l_2 l_2Var = (l_2) this.primaryRef;
        if (j_2Var == null) {
            l_2Var.e(null, null);
            return;
        }
        l_2Var.e(j_2Var, handler == null ? new Handler() : handler);
    }

    /**
     * Kind 12 posts the result to the host activity's UI thread; every other kind hands the
     * request to ThreadUtils.a inside a DispatchRunnable.
     */
    @Override
    public void onSuccess(ServerlessRequest serverlessRequest, Object obj) {
        switch (this.dispatchKind) {
            case 12:
                ((HostFragment) this.tertiaryRef).getHostActivity().runOnUiThread(new TaskRunnable(23, this, obj));
                return;
            default:
                ThreadUtils.a(new DispatchRunnable(13, this, serverlessRequest));
                return;
        }
    }

    /**
     * Kind 12 posts the error to the host activity's UI thread; every other kind hands the error
     * and request to ThreadUtils.a inside an ApiResultTask.
     */
    @Override
    public void onError(ServerlessRequest serverlessRequest, ApiError apiError) {
        switch (this.dispatchKind) {
            case 12:
                ((HostFragment) this.tertiaryRef).getHostActivity().runOnUiThread(new TaskRunnable(24, this, apiError));
                return;
            default:
                ThreadUtils.a(new ApiResultTask(this, apiError, serverlessRequest, 14));
                return;
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        switch (this.dispatchKind) {
            // Kind 5 requires a connectionState other than 1. Only when a session is set does it
            // write the string and call options to the service with code 12; the callback gets a
            // null result in both cases.
            case 5: {
                CastClient castClient = (CastClient) this.primaryRef;
                CastSession castSession = (CastSession) this.secondaryRef;
                String str = (String) this.tertiaryRef;
                com.google.android.gms.common.internal.ServiceClient castDeviceClient = (CastDeviceClient) obj;
                RpcCallback rpcCallback = (RpcCallback) obj2;
                Checks.checkState("Not active connection", castClient.connectionState != 1);
                if (castSession != null) {
                    Context context = castDeviceClient.context;
                    com.google.android.gms.common.api.CallOptions statusDetails = new com.google.android.gms.common.api.CallOptions(-1, -1, 0, true);
                    com.google.android.gms.internal.cast.a_2 castChannel = (O2.CastDeviceControllerProxy) castDeviceClient.getService();
                    com.google.android.gms.common.api.ParcelableCallOptions castOptions = new com.google.android.gms.common.api.ParcelableCallOptions(statusDetails);
                    Parcel parcel = castChannel.q0();
                    parcel.writeString(str);
                    CastParcels.writeParcelable(parcel, castOptions);
                    castChannel.t0(parcel, 12);
                }
                rpcCallback.setResult(null);
                return;
            }
            default: {
                // Other kinds require a connection and take the next request id, so a counter at
                // 41 sends id 42. The callback is stored under that id before the two strings, the
                // id and the options are sent with code 9, so a reply can find it; if the send
                // throws, the entry is removed and the callback fails with that exception.
                CastClient castClient2 = (CastClient) this.primaryRef;
                String str2 = (String) this.secondaryRef;
                String str3 = (String) this.tertiaryRef;
                com.google.android.gms.common.internal.ServiceClient castDeviceClient2 = (CastDeviceClient) obj;
                RpcCallback rpcCallback2 = (RpcCallback) obj2;
                AtomicLong atomicLong = castClient2.requestCounter;
                HashMap map = castClient2.pendingRequests;
                long requestId = atomicLong.incrementAndGet();
                Checks.checkState("Not connected to device", castClient2.isConnected());
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    map.put(requestId, rpcCallback2);
                    Context context = castDeviceClient2.context;
                    com.google.android.gms.common.api.CallOptions statusDetails = new com.google.android.gms.common.api.CallOptions(-1, -1, 0, true);
                    com.google.android.gms.common.api.ParcelableCallOptions castOptions = new com.google.android.gms.common.api.ParcelableCallOptions(statusDetails);
                    com.google.android.gms.internal.cast.a_2 castChannel = (O2.CastDeviceControllerProxy) castDeviceClient2.getService();
                    Parcel parcel = castChannel.q0();
                    parcel.writeString(str2);
                    parcel.writeString(str3);
                    parcel.writeLong(requestId);
                    CastParcels.writeParcelable(parcel, castOptions);
                    castChannel.t0(parcel, 9);
                } catch (RemoteException e) {
                    map.remove(Long.valueOf(requestId));
                    rpcCallback2.setException(e);
                }
                return;
            }
        }
    }
    // The short names other classes call these roles by.

    /** isFavourite. */
    public boolean J(GSScheduleItem gSScheduleItem) {
        return isFavourite(gSScheduleItem);
    }

    /** deleteFavourite. */
    public void y(GSScheduleItem gSScheduleItem) {
        deleteFavourite(gSScheduleItem);
    }

    /** fromCursor. */
    public static GSScheduleItem u(Cursor cursor) {
        return fromCursor(cursor);
    }

    /** sendKeyToInputConnection. */
    public void K(KeyEvent keyEvent) {
        sendKeyToInputConnection(keyEvent);
    }

    /** encode. */
    public void A(Object value, ByteArrayOutputStream stream) throws IOException {
        encode(value, stream);
    }

    /** createMeasuredItemView. */
    public View E(RecyclerView recyclerView, int position) {
        return createMeasuredItemView(recyclerView, position);
    }

    /** fetchCurrentLocation. */
    public void N(Context context, DispatchingCallback callback) {
        fetchCurrentLocation(context, callback);
    }

    /** unparcel. */
    public static Bundle R(Bundle bundle) {
        return unparcel(bundle);
    }

    /** primaryRef, as Kotlin callers read it (m). */
    public Object getM() {
        return primaryRef;
    }
}
