/*
 * Gathers unrelated callbacks into one class whose kind code, set by each constructor or factory,
 * lets writeArrayToParcel choose between a SparseArray and a char array. The static methods stand
 * alone: applyRawPredicate turns Realm query arguments into native pointers,
 * createCalendarItemStyle validates style insets, and showMessage and showErrorDialog both route
 * to showMessageDialog. The overrides log Rx errors, clear callbacks on cloned options, write
 * length-prefixed position-randomised codewords, reset stored push registration data and run a
 * Realm transaction over PCMessage and PCConversation. The View and Messenger constructors also
 * register inset handling or a channel handler as a side effect.
 */
package com.albelix.utils;

import com.albelix.myfitapplib.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.preference.Preference;

import alerts.PositiveClickListener;
import barcode.EncodingState;
import barcode.SymbolEncoder;
import app.callbacks.CallbackAdapter;
import cards.CardPaddings;
import cards.RoundedCardDrawable;
import systemchannels.AppBridge;
import checks.ArgumentChecks;
import channels.StandardCodec;
import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.PCMessage;
import consumers.ConsumerTask;
import app.core.ComputeEngine;
import dialog.CancelDismissListener;
import app.dispatch3.TaggedCallback;
import encoding.EncodingModes;
import messaging.Messenger;
import handlers.ValueHandler;
import insets.InsetsHandle;
import options.OptionProvider;
import options.OptionSet;
import app.parcel.ParcelUtils;
import parcel.ParcelValueWriter;
import preferences.PreferenceClickHandler;
import results.ResultSink;
import shapes.ShapeModels;
import styles.StyleableAttrs;
import tasks.TaskCallback;
import timing.TimeSource;

import io.realm.internal.TableQuery;
import io.realm.internal.core.NativeRealmAny;
import io.realm.internal.objectstore.OsKeyPathMapping;

import java.util.ArrayList;
import java.util.HashMap;

public final class MultiHelper implements ResultSink, ConsumerTask, SymbolEncoder, PreferenceClickHandler, ParcelValueWriter, TaskCallback, ValueHandler, io.realm.RealmTransaction, com.apollographql.apollo.api.internal.ValueFunction, TimeSource {
    public static MultiHelper instance;
    /**
     * Set once by each constructor (10, 11, 26, 27) or by the factories (18, 23).
     * writeArrayToParcel treats 12 as SparseArray and every other value as char array.
     */
    public final int kind;

    public MultiHelper(int i) {
        this.kind = i;
    }

    public static void applyRawPredicate(TableQuery query, OsKeyPathMapping mapping, String predicate, io.realm.RealmAny... arguments) {
        long[] nativePointers = new long[arguments.length];
        int i = 0;
        try {
            for (; i < arguments.length; i++) {
                io.realm.RealmAnyOperator operator = arguments[i].operator;
                NativeRealmAny nativeValue;
                // the native value is created lazily and cached on the operator
                synchronized (operator) {
                    // Locking the operator means concurrent queries that share an argument create
                    // its native value once and then all read the same cached value.
                    if (operator.nativeValue == null) {
                        operator.nativeValue = operator.createNativeValue();
                    }
                    nativeValue = operator.nativeValue;
                }
                nativePointers[i] = nativeValue.getNativePtr();
            }
        } catch (IllegalStateException exception) {
            // An IllegalStateException while preparing any argument aborts the call before the
            // query is changed. It is rethrown as IllegalArgumentException, with the original kept
            // as the cause.
            throw new IllegalArgumentException("Unmanaged Realm objects are not valid query arguments", exception);
        }
        query.c(mapping, predicate, nativePointers);
    }

    public static MultiHelper createCalendarItemStyle(Context context, int styleResId) {
        ArgumentChecks.requireArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        TypedArray array = context.obtainStyledAttributes(styleResId, StyleableAttrs.calendarItem);
        // The Rect takes attribute 0 as left, 2 as top, 1 as right and 3 as bottom, and each is 0
        // when its attribute is absent.
        int left = array.getDimensionPixelOffset(0, 0);
        int top = array.getDimensionPixelOffset(2, 0);
        int right = array.getDimensionPixelOffset(1, 0);
        int bottom = array.getDimensionPixelOffset(3, 0);
        Rect rect = new Rect(left, top, right, bottom);
        com.bumptech.glide.StyledColors.getColorStateList(context, array, 4);
        com.bumptech.glide.StyledColors.getColorStateList(context, array, 9);
        com.bumptech.glide.StyledColors.getColorStateList(context, array, 7);
        array.getDimensionPixelSize(8, 0);
        ShapeModels.builder(context, array.getResourceId(5, 0), array.getResourceId(6, 0)).build();
        // The array is recycled before validation, so it must not be read after this point.
        array.recycle();
        MultiHelper helper = new MultiHelper(18);
        // Each inset must be non-negative. A style giving -4 for any side fails here, after the
        // kind-18 helper is built but before it is returned.
        ArgumentChecks.requireNonNegative(rect.left);
        ArgumentChecks.requireNonNegative(rect.top);
        ArgumentChecks.requireNonNegative(rect.right);
        ArgumentChecks.requireNonNegative(rect.bottom);
        return helper;
    }

    public static void showMessage(android.app.Activity activity, String message) {
        showMessageDialog(activity, message);
    }

    public static void showErrorDialog(android.app.Activity activity, String message) {
        showMessageDialog(activity, message);
    }

    public static void showMessageDialog(android.app.Activity activity, String message) {
        MultiHelper helper = new MultiHelper(23);
        Html.fromHtml(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog has an empty title, and setCancelable(false) keeps back presses from closing
        // it, so the OK button with its kind-23 helper listener is the usual way out.
        builder.setTitle("");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dialog_ok_button, new PositiveClickListener(helper));
        builder.setOnCancelListener(new CancelDismissListener());
        builder.create().show();
    }

    @Override // timing.TimeSource
    public long getTime() {
        // This clock counts from boot, keeps counting in deep sleep and ignores wall-clock
        // changes, so the difference between two calls gives an elapsed duration.
        return SystemClock.elapsedRealtime();
    }

    @Override // consumers.ConsumerTask
    public void accept(Object obj) {
        // The value must be a Throwable; anything else fails the cast with ClassCastException
        // before anything is logged.
        Log.e("RX", "Throwable " + ((Throwable) obj).getMessage());
    }

    @Override // com.apollographql.apollo.api.internal.ValueFunction
    public Object map(Object obj) {
        OptionSet options = (OptionSet) obj;
        OptionSet clone = options.clone();
        // The callback is cleared on the object that clone returned, not on the input options.
        clone.setCallback(null);
        return clone;
    }

    @Override // barcode.SymbolEncoder
    public void encode(EncodingState state) {
        StringBuilder sb = new StringBuilder();
        // placeholder for the length field, filled in below
        sb.append('\0');
        // Copies characters until the input ends or until lookAhead from the new position returns
        // anything but 5, which also sets newEncoding to 0.
        while (state.hasMoreCharacters()) {
            sb.append(state.currentChar());
            state.pos++;
            if (EncodingModes.lookAhead(state.message, state.pos, 5) != 5) {
                state.newEncoding = 0;
                break;
            }
        }
        // length leaves out the reserved slot. length2 adds the codewords already written plus one
        // length slot, so 10 written and 20 data characters give 31, which sizes the symbol.
        int length = sb.length() - 1;
        int length2 = state.codewords.length() + length + 1;
        state.updateSymbolInfo(length2);
        boolean z = state.symbolInfo.dataCapacity - length2 > 0;
        // The length slot is filled only if input remains or the symbol still has spare capacity;
        // otherwise it stays 0.
        if (state.hasMoreCharacters() || z) {
            // Lengths up to 249 fit in one char. A length of 300 becomes 250 (300/250 + 249)
            // followed by 50 (300 % 250). The top is 1555, since 1555/250 + 249 = 255.
            if (length <= 249) {
                sb.setCharAt(0, (char) length);
            } else {
                if (length > 1555) {
                    throw new IllegalStateException(io.realm.j_2.g(length, "Message length not in valid ranges: "));
                }
                sb.setCharAt(0, (char) ((length / 250) + 249));
                sb.insert(1, (char) (length % 250));
            }
        }
        int length3 = sb.length();
        // each codeword is randomised by its position before it is written
        for (int i = 0; i < length3; i++) {
            char charAt = sb.charAt(i);
            // Position p is the codewords written so far plus one, read again on each pass. Each
            // char gets (149*p % 255) + 1 added and wraps past 255: p=1 adds 150, turning 200 into
            // 94.
            int length4 = (state.codewords.length() + 1) * 149;
            int value = charAt + ((length4 % 255) + 1);
            if (value > 255) {
                value -= 256;
            }
            state.writeCodeword((char) value);
        }
    }

    public void updateMaxElevation(org.jsoup.parser.v_2 cardDelegate, float maxElevation) {
        RoundedCardDrawable background = (RoundedCardDrawable) (Drawable) cardDelegate.m;
        CardView card = (CardView) cardDelegate.n;
        boolean useCompatPadding = card.getUseCompatPadding();
        boolean preventCornerOverlap = card.getPreventCornerOverlap();
        // Bounds are rebuilt and the drawable redrawn only when the elevation or either flag has
        // changed, so repeated calls with equal values skip that work.
        if (maxElevation != background.padding || background.insetForPadding != useCompatPadding || background.insetForRadius != preventCornerOverlap) {
            background.padding = maxElevation;
            background.insetForPadding = useCompatPadding;
            background.insetForRadius = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Without compat padding, G gets zeros. Otherwise it gets horizontal and vertical values
        // from the drawable's elevation and radius, each rounded up, so 3.2 becomes 4.
        if (!card.getUseCompatPadding()) {
            cardDelegate.G(0, 0, 0, 0);
            return;
        }
        RoundedCardDrawable drawable = (RoundedCardDrawable) (Drawable) cardDelegate.m;
        float elevation = drawable.padding;
        float radius = drawable.radius;
        int horizontal = (int) Math.ceil(CardPaddings.horizontalPadding(elevation, radius, card.getPreventCornerOverlap()));
        int vertical = (int) Math.ceil(CardPaddings.verticalPadding(elevation, radius, card.getPreventCornerOverlap()));
        cardDelegate.G(horizontal, vertical, horizontal, vertical);
    }

    @Override
    public void ignoreResult(Object obj) {
    }

    @Override // preferences.PreferenceClickHandler
    public boolean resetPushRegistration(Preference preference) {
        Context context = App.instance;
        String[] topics = MFFcmMessagingService.defaultTopics;
        // Mode 0 is private. The three writes replace the registration id, zero the next-attempt
        // time and stamp the last registration with wall-clock millis; commit writes them
        // synchronously.
        SharedPreferences.Editor edit = context.getSharedPreferences("push_notification.xml", 0).edit();
        edit.putString("push_registration_id", "PUSH_REGISTRATION_ID_PLACEHOLDER");
        edit.putLong("push_registration_next_attempt", 0L);
        edit.putLong("push_last_registration", System.currentTimeMillis());
        edit.commit();
        new ArrayList().get(1);
        return false;
    }

    @Override // parcel.ParcelValueWriter
    public void writeArrayToParcel(Object obj, Parcel parcel) {
        switch (this.kind) {
            case 12:
                SparseArray sparseArray = (SparseArray) obj;
                // -1 marks null, which tells it apart from an empty SparseArray written as size 0.
                // The char-array branch uses the same convention.
                if (sparseArray == null) {
                    parcel.writeInt(-1);
                    return;
                }
                parcel.writeInt(sparseArray.size());
                // Each entry writes its key and then its value wrapped by ParcelUtils, in the
                // array's index order, which is ascending key order.
                for (int i = 0; i < sparseArray.size(); i++) {
                    parcel.writeInt(sparseArray.keyAt(i));
                    parcel.writeParcelable(ParcelUtils.wrap(sparseArray.valueAt(i)), 0);
                }
                return;
            default:
                char[] chars = (char[]) obj;
                if (chars == null) {
                    parcel.writeInt(-1);
                    return;
                } else {
                    parcel.writeInt(chars.length);
                    parcel.writeCharArray(chars);
                    return;
                }
        }
    }

    @Override // io.realm.RealmTransaction
    public void write(io.realm.C_2 realm) {
        realm.A(PCMessage.class).e().e();
        realm.A(PCConversation.class).e().e();
    }

    public MultiHelper(View view) {
        this.kind = 10;
        // API 30 and above get an InsetsHandle targeting the view. Older versions get a
        // CallbackAdapter instead, and both are built with code 5.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsHandle insetsHandle = new InsetsHandle(5, view);
            insetsHandle.targetView = view;
        } else {
            new CallbackAdapter(5, view);
        }
    }

    public MultiHelper(OptionProvider optionProvider) {
        this.kind = 26;
    }

    public MultiHelper(TaggedCallback taggedCallback, androidx.fragment.app.FragmentManagerWrapper fragment) {
        this.kind = 11;
    }

    public MultiHelper(Messenger messenger) {
        this.kind = 27;
        // The handler holds this helper and is registered on the flutter/deferredcomponent channel
        // with StandardCodec during construction.
        TaggedMessageHandler marginHelper = new TaggedMessageHandler(27, this);
        new AppBridge(false, messenger, "flutter/deferredcomponent", StandardCodec.INSTANCE).setMessageHandler(marginHelper);
        ComputeEngine.getInstance().getClass();
        new HashMap();
    }
}
