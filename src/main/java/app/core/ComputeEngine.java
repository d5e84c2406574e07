package app.core;

import A.i_2;

import F1.k;

import H1.F_2;
import H1.r_2;
import H1.v_2;

import K2.j_2;

import O1.x_2;
import O1.z_2;

import O2.y_2;

import S2.m_2;

import V0.n_2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.view.Choreographer;
import android.webkit.WebView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.bumptech.glide.load.ImageHeaderParser;
import com.google.android.gms.internal.cast.D_2;
import com.google.android.gms.maps.MapView;
import com.albelix.crashTracker.CrashDatabase_Impl;
import com.albelix.locationFinder.Location;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.module.WebModule;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.InjectorFactory;
import com.albelix.utils.AppDatabaseHelper;
import com.albelix.utils.NetworkUtils;
import com.albelix.views.ActionCallback;
import com.albelix.views.PrettyDialog;

import io.flutter.embedding.engine.FlutterJNI;
import io.realm.O_2;
import io.realm.U_2;
import io.realm.internal.OsResults;
import io.realm.internal.UncheckedRow;

import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import app.api3.ApiError;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ComputeEngine implements m_2, u7.d_2, x_2, FlashMessageListener, T1.a_2, ActionCallback, T.c_2, ServerlessCallback {

    public static ComputeEngine instance;
    // Selects which of the behaviours below this instance carries out.
    public int kind;
    public Object third;
    public Object first;
    public Object second;

    public ComputeEngine(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    private void reset() {
    }

    private void clearState() {
    }

    /**
     * The indices follow the column array built in the Context constructor. Index 0 ("id") is not
     * read, and reordering that array breaks this mapping.
     */
    public static Location locationFromCursor(Cursor cursor) {
        Location location = new Location();
        location.setLocationId(cursor.getInt(1));
        location.setName(cursor.getString(2));
        location.setStreet(cursor.getString(3));
        location.setPostcode(cursor.getString(4));
        location.setCity(cursor.getString(5));
        location.setEmail(cursor.getString(6));
        location.setPhone(cursor.getString(7));
        location.setWebsiteUrl(cursor.getString(8));
        location.setDescription(cursor.getString(9));
        location.setLat(cursor.getDouble(10));
        location.setLng(cursor.getDouble(11));
        return location;
    }

    public static ComputeEngine getInstance() {
        if (instance == null) {
            InjectorFactory factory = new InjectorFactory(25);
            h7.a_2 threadFactory = new h7.a_2();
            threadFactory.a = 0;
            ExecutorService executorService = Executors.newCachedThreadPool(threadFactory);
            FlutterJNI flutterJNI = new FlutterJNI();
            m7.d_2 loader = new m7.d_2();
            loader.a = false;
            loader.e = flutterJNI;
            loader.f = executorService;
            // Created once and cached in instance. The loader, factory and executor are set after
            // construction because kind 26 sets nothing itself.
            ComputeEngine engine = new ComputeEngine(26, (byte) 0);
            engine.first = loader;
            engine.second = factory;
            engine.third = executorService;
            instance = engine;
        }
        return instance;
    }

    public final void addAnimation(int[] states, ValueAnimator animator) {
        R2.h_2 tuple = new R2.h_2(states, animator);
        // The shared listener from the kind 10 constructor is attached to every animator before
        // the pair is stored.
        animator.addListener((B3.c_2) this.third);
        ((ArrayList) this.first).add(tuple);
    }

    public final void collectMatchConstrained(i_2 container) {
        ArrayList arrayList = (ArrayList) this.first;
        // The list is cleared on each call, so it holds only the current children. A child is
        // added when either dimension is MATCH_CONSTRAINT.
        arrayList.clear();
        int size = container.t0.size();
        for (int i = 0; i < size; i++) {
            A.h_2 widget = (A.h_2) container.t0.get(i);
            A.g_2[] behaviours = widget.T;
            A.g_2 horizontal = behaviours[0];
            A.g_2 matchConstraint = A.g_2.MATCH_CONSTRAINT;
            if (horizontal == matchConstraint || behaviours[1] == matchConstraint) {
                arrayList.add(widget);
            }
        }
        container.v0.a = true;
    }

    public final void flushBuffer() {
        Charset charset = (Charset) this.third;
        Charset isoCharset = StandardCharsets.ISO_8859_1;
        // With ISO-8859-1 the pending chars are already the decoded text, so they are moved over
        // without re-encoding.
        if (charset.equals(isoCharset)) {
            // An empty pending buffer changes nothing, so the result stays null until the first
            // non-empty flush.
            if (((StringBuilder) this.first).length() <= 0) {
                return;
            }
            StringBuilder sb = (StringBuilder) this.second;
            if (sb == null) {
                // On the first flush the pending builder itself becomes the result, and a fresh
                // one takes its place.
                this.second = (StringBuilder) this.first;
                this.first = new StringBuilder();
                return;
            } else {
                sb.append((StringBuilder) this.first);
                this.first = new StringBuilder();
                return;
            }
        }
        if (((StringBuilder) this.first).length() <= 0) {
            return;
        }
        // Each pending char holds one byte (see appendChar). Encoding as ISO-8859-1 gets those
        // bytes back, and they are then decoded with the current charset. For example, 0xC3 0xA9
        // under UTF-8 becomes "é".
        byte[] bytes = ((StringBuilder) this.first).toString().getBytes(isoCharset);
        this.first = new StringBuilder();
        StringBuilder sb2 = (StringBuilder) this.second;
        if (sb2 == null) {
            this.second = new StringBuilder(new String(bytes, (Charset) this.third));
        } else {
            sb2.append(new String(bytes, (Charset) this.third));
        }
    }

    public final Object getRealmObject() {
        UncheckedRow row = ((OsResults) this.second).d();
        if (row == null) {
            // Throws when the results give no row, instead of returning null.
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return ((io.realm.e) this.first).m((Class) this.third, row);
    }

    public final Object getRealmObjectAt(int i, OsResults osResults) {
        return ((io.realm.e) this.first).m((Class) this.third, osResults.e(i));
    }

    @Override
    public final void onFlashMessageClick(FlashMessage flashMessage) {
        // When offline, the click does nothing and the message stays visible.
        if (NetworkUtils.isOnline()) {
            ((WebView) this.first).loadUrl(((WebModule) ((webmodule.WebModuleFragment) this.third).getModule()).getWebViewUrl());
            ((FlashMessage) this.second).hide(false);
        }
    }

    @Override
    public final void j() {
        int i = this.kind;
    }

    public final void appendChar(char ch) {
        ((StringBuilder) this.first).append((char) (ch & 255));
    }

    @Override
    public final Bitmap f(BitmapFactory.Options options) throws java.io.IOException {
        switch (this.kind) {
            case 12:
                ByteBuffer buffer = b2.b_2.c((ByteBuffer) this.first);
                // Kind 12 decodes from the buffer; every other kind decodes from the file
                // descriptor.
                return BitmapFactory.decodeStream(new b2.a_2(buffer), null, options);
            default:
                return BitmapFactory.decodeFileDescriptor(((com.bumptech.glide.load.data.ParcelFileDescriptorRewinder) this.third).rewindAndGet().getFileDescriptor(), null, options);
        }
    }

    public final boolean measureWidget(int strategy, A.h_2 widget, E.h_2 measurer) {
        B.b_2 measure = (B.b_2) this.second;
        A.g_2[] behaviours = widget.T;
        int[] matchDefaults = widget.t;
        measure.a = behaviours[0];
        measure.b = behaviours[1];
        measure.c = widget.r();
        measure.d = widget.l();
        measure.i = false;
        measure.j = strategy;
        // A dimension that is MATCH_CONSTRAINT, with ratio X above 0 and match default 4, is
        // passed to the measurer as FIXED.
        boolean horizontalMatch = measure.a == A.g_2.MATCH_CONSTRAINT;
        boolean verticalMatch = measure.b == A.g_2.MATCH_CONSTRAINT;
        boolean horizontalRatio = horizontalMatch && widget.X > 0.0f;
        boolean verticalRatio = verticalMatch && widget.X > 0.0f;
        if (horizontalRatio && matchDefaults[0] == 4) {
            measure.a = A.g_2.FIXED;
        }
        if (verticalRatio && matchDefaults[1] == 4) {
            measure.b = A.g_2.FIXED;
        }
        measurer.b(widget, measure);
        widget.P(measure.e);
        widget.M(measure.f);
        widget.E = measure.h;
        widget.J(measure.g);
        // The measure object is shared across calls. The strategy is cleared so it does not carry
        // into the next measurement.
        measure.j = 0;
        return measure.i;
    }

    // Packs the eight modules around the given position into an int, first read in the highest bit.
    public final int readPixelBits(int row, int column, int numRows, int numColumns) {
        int rowTwoBack = row - 2;
        int columnTwoBack = column - 2;
        // The first module read is shifted seven times and ends in bit 7. If only (row-2,
        // column-2) is set the result is 128; if only (row, column) is set it is 1.
        int bits = (getBit(rowTwoBack, columnTwoBack, numRows, numColumns) ? 1 : 0) << 1;
        int columnOneBack = column - 1;
        bits = (getBit(rowTwoBack, columnOneBack, numRows, numColumns) ? bits | 1 : bits) << 1;
        int rowOneBack = row - 1;
        bits = (getBit(rowOneBack, columnTwoBack, numRows, numColumns) ? bits | 1 : bits) << 1;
        bits = (getBit(rowOneBack, columnOneBack, numRows, numColumns) ? bits | 1 : bits) << 1;
        bits = (getBit(rowOneBack, column, numRows, numColumns) ? bits | 1 : bits) << 1;
        bits = (getBit(row, columnTwoBack, numRows, numColumns) ? bits | 1 : bits) << 1;
        bits = (getBit(row, columnOneBack, numRows, numColumns) ? bits | 1 : bits) << 1;
        if (getBit(row, column, numRows, numColumns)) {
            return bits | 1;
        }
        return bits;
    }

    @Override
    public final int b() throws java.io.IOException {
        switch (this.kind) {
            case 12: {
                List parsers = (List) this.second;
                ByteBuffer buffer = b2.b_2.c((ByteBuffer) this.first);
                I1.g_2 arrayPool = (I1.g_2) this.third;
                int i = -1;
                if (buffer == null) {
                    return i;
                }
                int size = parsers.size();
                for (int i2 = 0; i2 < size; i2++) {
                    F1.g_2 parser = (F1.g_2) parsers.get(i2);
                    int orientation;
                    try {
                        orientation = parser.b(buffer, arrayPool);
                    } finally {
                        ((Buffer) buffer).position(0);
                    }
                    // The first parser that gives a result other than -1 wins, so list order sets
                    // priority. The method returns -1 when the buffer is null or no parser gives a
                    // result.
                    if (orientation != -1) {
                        return orientation;
                    }
                }
                return i;
            }
            default: {
                List parsers = (List) this.second;
                com.bumptech.glide.load.data.ParcelFileDescriptorRewinder rewinder = (com.bumptech.glide.load.data.ParcelFileDescriptorRewinder) this.third;
                I1.g_2 arrayPool = (I1.g_2) this.first;
                int size = parsers.size();
                for (int i = 0; i < size; i++) {
                    int orientation;
                    F1.g_2 parser = (F1.g_2) parsers.get(i);
                    z_2 stream = null;
                    try {
                        // Each parser gets a new stream over the descriptor. The stream is closed
                        // with b() and rewindAndGet() is called again after every parser, on failure too.
                        stream = new z_2(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                        orientation = parser.d(stream, arrayPool);
                    } catch (Throwable th) {
                        if (stream != null) {
                            stream.b();
                        }
                        rewinder.rewindAndGet();
                        throw th;
                    }
                    stream.b();
                    rewinder.rewindAndGet();
                    if (orientation != -1) {
                        return orientation;
                    }
                }
                return -1;
            }
        }
    }

    @Override
    public final F_2 c(F_2 resource, k options) {
        Drawable drawable = (Drawable) resource.get();
        // A BitmapDrawable is wrapped and transcoded, and S1.b_2 goes to the transcoder in third.
        // Any other drawable returns null.
        if (drawable instanceof BitmapDrawable) {
            T1.a_2 transcoder = (T1.a_2) this.second;
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return transcoder.c(O1.d_2.b((I1.b_2) this.first, bitmap), options);
        }
        if (drawable instanceof S1.b_2) {
            return ((T1.c_2) this.third).c(resource, options);
        }
        return null;
    }

    @Override
    public final Object acquire() {
        // An empty pool falls back to the factory in first. The creation is logged only when
        // verbose logging is on for "FactoryPools".
        Object pooled = ((T.e) this.third).acquire();
        if (pooled == null) {
            pooled = ((c2.a_2) this.first).e();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + String.valueOf(pooled.getClass()));
            }
        }
        // The flag on the b() object is false while the object is handed out; release sets it back
        // to true.
        if (pooled instanceof c2.b_2) {
            ((c2.b_2) pooled).b().a = false;
        }
        return pooled;
    }

    public final o1.k snapshot() {
        return new o1.k((String) this.second, (LinkedHashMap) this.first, (UUID) this.third);
    }

    @Override
    public final boolean release(Object obj) {
        if (obj instanceof c2.b_2) {
            ((c2.b_2) obj).b().a = true;
        }
        ((c2.c_2) this.second).i(obj);
        return ((T.e) this.third).release(obj);
    }

    @Override
    public final void accept(Object target, Object result) {
        switch (this.kind) {
            case 4: {
                I2.A_2 castClient = (I2.A_2) this.first;
                String applicationId = (String) this.second;
                I2.i_2 launchOptions = (I2.i_2) this.third;
                com.google.android.gms.common.internal.a_2 client = (y_2) target;
                t3.h_2 taskSource = (t3.h_2) result;
                O2.b_2 logger = I2.A_2.F;
                U2.y_2.i("Not connected to device", castClient.j());
                Context context = client.h;
                com.google.android.gms.common.api.h_2 requestParams = new com.google.android.gms.common.api.h_2(-1, -1, 0,
                        true);
                com.google.android.gms.internal.cast.a_2 service = (O2.g_2) client.s();
                com.google.android.gms.common.api.g_2 request = new com.google.android.gms.common.api.g_2(requestParams);
                Parcel parcel = service.q0();
                parcel.writeString(applicationId);
                D_2.c(parcel, launchOptions);
                D_2.c(parcel, request);
                service.t0(parcel, 13);
                synchronized (castClient.q) {
                    // Only one pending task source is kept. An existing one is passed to h(2477)
                    // before it is replaced.
                    if (castClient.n != null) {
                        castClient.h(2477);
                    }
                    castClient.n = taskSource;
                }
                return;
            }
            case 5: {
                I2.A_2 castClient = (I2.A_2) this.first;
                String applicationId = (String) this.second;
                String sessionId = (String) this.third;
                com.google.android.gms.common.internal.a_2 client = (y_2) target;
                t3.h_2 taskSource = (t3.h_2) result;
                O2.b_2 logger = I2.A_2.F;
                U2.y_2.i("Not connected to device", castClient.j());
                Context context = client.h;
                com.google.android.gms.common.api.h_2 requestParams = new com.google.android.gms.common.api.h_2(-1, -1, 0,
                        true);
                com.google.android.gms.internal.cast.a_2 service = (O2.g_2) client.s();
                com.google.android.gms.common.api.g_2 request = new com.google.android.gms.common.api.g_2(requestParams);
                Parcel parcel = service.q0();
                parcel.writeString(applicationId);
                parcel.writeString(sessionId);
                int parcelFlag = D_2.a;
                // This int 0 is written between the session id and the request.
                parcel.writeInt(0);
                D_2.c(parcel, request);
                service.t0(parcel, 14);
                synchronized (castClient.q) {
                    if (castClient.n != null) {
                        castClient.h(2477);
                    }
                    castClient.n = taskSource;
                }
                return;
            }
            default: {
                I2.A_2 castClient = (I2.A_2) this.first;
                String namespace = (String) this.second;
                I2.f_2 callback = (I2.f_2) this.third;
                com.google.android.gms.common.internal.a_2 client = (y_2) target;
                t3.h_2 taskSource = (t3.h_2) result;
                U2.y_2.i("Not active connection", castClient.E != 1);
                Context context = client.h;
                com.google.android.gms.common.api.h_2 requestParams = new com.google.android.gms.common.api.h_2(-1, -1, 0,
                        true);
                com.google.android.gms.common.api.g_2 request = new com.google.android.gms.common.api.g_2(requestParams);
                com.google.android.gms.internal.cast.a_2 service = (O2.g_2) client.s();
                Parcel parcel = service.q0();
                parcel.writeString(namespace);
                D_2.c(parcel, request);
                service.t0(parcel, 12);
                // The second call, code 11, is sent only when a callback is given. The task
                // completes with null right away, without waiting for a reply.
                if (callback != null) {
                    com.google.android.gms.internal.cast.a_2 callbackService = (O2.g_2) client.s();
                    Parcel callbackParcel = callbackService.q0();
                    callbackParcel.writeString(namespace);
                    D_2.c(callbackParcel, request);
                    callbackService.t0(callbackParcel, 11);
                }
                taskSource.b(null);
                return;
            }
        }
    }

    @Override
    public final void h(io.reactivex.internal.operators.observable.a_2 emitter) {
        J7.e factory = (J7.e) this.third;
        U_2 realmObject = (io.realm.m_2) this.first;
        // An invalid object returns without emitting anything or adding a listener.
        if (!U_2.isValid(realmObject)) {
            return;
        }
        io.realm.h_2 realm = io.realm.h_2.r((O_2) this.second);
        ((J7.d_2) factory.b.get()).a(realmObject);
        J7.b_2 listener = new J7.b_2(this, emitter, 1);
        realmObject.addChangeListener(listener);
        I5.g_2 disposeAction = new I5.g_2(this, realm, listener, 15);
        y7.a_2.set(emitter, new w7.d_2(disposeAction));
        // When factory.a is true, the emitted object is a frozen copy; otherwise it is the live
        // object.
        emitter.a(new J7.a_2(factory.a ? (io.realm.m_2) U_2.freeze(realmObject) : realmObject, null));
    }

    @Override
    public final ImageHeaderParser.ImageType k() throws java.io.IOException {
        switch (this.kind) {
            case 12:
                return U3.a_2.k((List) this.second, b2.b_2.c((ByteBuffer) this.first));
            default: {
                List parsers = (List) this.second;
                com.bumptech.glide.load.data.ParcelFileDescriptorRewinder rewinder = (com.bumptech.glide.load.data.ParcelFileDescriptorRewinder) this.third;
                I1.g_2 arrayPool = (I1.g_2) this.first;
                int size = parsers.size();
                for (int i = 0; i < size; i++) {
                    ImageHeaderParser.ImageType type;
                    F1.g_2 parser = (F1.g_2) parsers.get(i);
                    z_2 stream = null;
                    try {
                        stream = new z_2(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                        type = parser.c(stream);
                    } catch (Throwable th) {
                        if (stream != null) {
                            stream.b();
                        }
                        rewinder.rewindAndGet();
                        throw th;
                    }
                    stream.b();
                    rewinder.rewindAndGet();
                    // The first type that is not UNKNOWN wins. UNKNOWN is returned only when every
                    // parser gives UNKNOWN.
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type;
                    }
                }
                return ImageHeaderParser.ImageType.UNKNOWN;
            }
        }
    }

    @Override
    public final void onAction() {
        MFEventScheduleButtons buttons = (MFEventScheduleButtons) this.first;
        // With no buttons object, the click does nothing and the dialog stays open.
        if (buttons != null) {
            buttons.createActions();
            ((MFCartListActivity) this.third).loadCart(Boolean.TRUE);
            ((PrettyDialog) this.second).dismiss();
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 7:
                flushBuffer();
                StringBuilder sb = (StringBuilder) this.second;
                // Returns "" when nothing has ever been flushed.
                return sb == null ? "" : sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final void onSuccess(ServerlessRequest serverlessRequest, Object result) {
        ThreadUtils.a(new com.albelix.utils.DispatchRunnable(23, this, serverlessRequest));
    }

    public final boolean isFavourite(Location location) {
        SQLiteDatabase writableDatabase = ((AppDatabaseHelper) this.second).getWritableDatabase();
        // The database is kept in first. The helper is closed before returning, and any query
        // error gives false.
        this.first = writableDatabase;
        boolean z = false;
        try {
            Cursor query = writableDatabase.query("myfitapp_locations", (String[]) this.third, "locationId = '" + location.getLocationId() + "'", null, null, null, null);
            if (query.getCount() > 0) {
                z = true;
            }
            query.close();
        } catch (Exception e) {
            com.fasterxml.jackson.annotation.i0_2.b("isFavourite", e.getMessage());
        }
        ((AppDatabaseHelper) this.second).close();
        return z;
    }

    public final void unregisterCallbacks(n3.d_2 callback) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            com.google.android.gms.internal.cast.a_2 delegate = (o3.f_2) this.second;
            n3.f_2 wrapper = new n3.f_2(callback);
            Parcel parcel = delegate.q0();
            j3.d_2.c(parcel, wrapper);
            delegate.s0(parcel, 9);
            return;
        } catch (RemoteException e) {
            throw new C1.a_2(e);
        }
    }

    public final void setCharacterSetEci(int value) throws com.google.zxing.FormatException {
        // Bytes already pending are decoded with the old charset before the switch. If this flush
        // ran after the switch, earlier bytes would be decoded with the new charset.
        flushBuffer();
        J4.d_2 characterSetECIByValue = J4.d_2.getCharacterSetECIByValue(value);
        if (characterSetECIByValue == null) {
            // An unknown ECI value throws and leaves the charset as it was.
            throw com.google.zxing.FormatException.getFormatInstance();
        }
        this.third = characterSetECIByValue.getCharset();
    }

    // Wraps positions that fall outside the symbol, marks the module as read and returns it.
    public final boolean getBit(int row, int column, int numRows, int numColumns) {
        if (row < 0) {
            row += numRows;
            // A negative row wraps to the bottom, and the column moves by 4 - ((numRows + 4) & 7).
            // For example, numRows 10 gives (14 & 7) = 6, so the column moves 2 to the left;
            // numRows 12 gives 0, so it moves 4 to the right.
            column += 4 - ((numRows + 4) & 7);
        }
        if (column < 0) {
            column += numColumns;
            // A negative column wraps to the right edge, and the row moves by the same formula
            // using numColumns. The row check below runs afterwards, so a row pushed past the
            // bottom here still wraps.
            row += 4 - ((numColumns + 4) & 7);
        }
        if (row >= numRows) {
            row -= numRows;
        }
        ((J4.b_2) this.second).h(column, row);
        return ((J4.b_2) this.first).b(column, row);
    }

    public final void applyLayoutBounds(i_2 layout, int level, int width, int height) {
        int savedMinWidth = layout.c0;
        int savedMinHeight = layout.d0;
        // The minimum sizes are zeroed while width and height are set. They are then restored,
        // with negative values raised to 0; for example, -5 becomes 0.
        layout.c0 = 0;
        layout.d0 = 0;
        layout.P(width);
        layout.M(height);
        layout.c0 = 0 > savedMinWidth ? 0 : savedMinWidth;
        layout.d0 = 0 > savedMinHeight ? 0 : savedMinHeight;
        i_2 root = (i_2) this.third;
        root.w0 = level;
        root.V();
    }

    @Override
    public final void onError(ServerlessRequest serverlessRequest, ApiError apiError) {
        ThreadUtils.a(new com.albelix.eventTypeList.ApiResultTask(this, apiError, serverlessRequest, 18));
    }

    /**
     * Same fields as the first constructor but with the argument order third, first, second; the
     * boolean only selects this overload.
     */
    public ComputeEngine(Object third, Object first, Object second, int kind, boolean swapped) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    public ComputeEngine(j_2 source) {
        kind = 9;
        this.third = source;
        // The start value is a random number from 0 to 65535 times 10000, so it lies between 0 and
        // 655,350,000.
        second = new AtomicLong((O2.a_2.b.nextLong() & 0xffffL) * 10000L);
    }

    public ComputeEngine(MapView mapView, o3.f_2 delegate) {
        kind = 28;
        this.second = delegate;
        U2.y_2.g(mapView);
        this.first = mapView;
    }

    public ComputeEngine(List masks) {
        kind = 17;
        this.third = masks;
        // paths and opacities are parallel lists. Index i of each belongs to masks.get(i).
        this.first = new ArrayList<>(masks.size());
        second = new ArrayList<>(masks.size());
        for (int i = 0; i < masks.size(); i++) {
            ArrayList paths = (ArrayList) this.first;
            I1.a_2 path = ((a1.i_2) masks.get(i)).b;
            paths.add(new n_2((List) path.m));
            Z0.a_2 opacity = ((a1.i_2) masks.get(i)).c;
            ((ArrayList) second).add(opacity.a());
        }
    }

    public ComputeEngine(p4.e owner) {
        kind = 24;
        T3.e helper = new T3.e(21);
        third = new Rect();
        this.second = owner;
        first = helper;
    }

    /** A sticky list header's drawer: bounds is the clip rectangle it reuses for every header. */
    public Object bounds;

    public ComputeEngine(account.AccountIdHolder orientation) {
        kind = 24;
        bounds = new Rect();
        third = bounds;
        second = orientation;
    }

    public ComputeEngine(CrashDatabase_Impl database) {
        kind = 0;
        this.first = database;
        second = new CrashInsertAdapter();
        third = new CrashUpdateAdapter();
    }

    public ComputeEngine(JSONObject object) {
        kind = 22;
        second = new ArrayList<>();
        third = new ArrayList<>();
        int i = 0;
        // Each field is parsed on its own, so one missing key does not stop the rest. If an item
        // fails partway through, the items before it are kept.
        try {
            JSONArray jsonArray = object.getJSONArray("items");
            if (jsonArray != null) {
                for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                    com.albelix.mfClass.model.CartItem item = new com.albelix.mfClass.model.CartItem(jsonArray.getJSONObject(i2));
                    ((ArrayList) second).add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONArray jsonArray = object.getJSONArray("allowedActions");
            if (jsonArray != null) {
                for (; i < jsonArray.length(); i++) {
                    MFEventScheduleButtons buttons = new MFEventScheduleButtons(jsonArray.getJSONObject(i));
                    ((ArrayList) third).add(buttons);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // first stays null when "orderId" is missing.
            first = object.getString("orderId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            object.getInt("totalItems");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            object.getDouble("totalPrice");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            object.getString("formattedTotal");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The byte parameter only selects this overload.
    public ComputeEngine(int kind, byte unused) {
        this.kind = kind;
        switch (kind) {
            case 10:
                first = new ArrayList<>();
                second = null;
                third = new B3.c_2(5, this);
                return;
            // Kind 26 leaves every field null; getInstance fills them in afterwards.
            case 26:
                return;
            default:
                third = StandardCharsets.ISO_8859_1;
                first = new StringBuilder();
                return;
        }
    }

    public ComputeEngine(J4.b_2 bitMatrix) throws com.google.zxing.FormatException {
        kind = 11;
        int numRows = bitMatrix.m;
        // The symbol must have 8 to 144 rows and an even number of rows and columns. Anything
        // else, or a size that matches none of the 48 versions, throws.
        if (numRows >= 8 && numRows <= 144) {
            int oddRows = numRows & 1;
            if (oddRows == 0) {
                int numColumns = bitMatrix.e;
                N4.f_2[] allVersions = N4.f_2.h;
                if (oddRows != 0 || (numColumns & 1) != 0) {
                    throw com.google.zxing.FormatException.getFormatInstance();
                }
                N4.f_2[] versions = N4.f_2.h;
                for (int v = 0; v < 48; v++) {
                    N4.f_2 version = versions[v];
                    int symbolRows = version.b;
                    if (symbolRows == numRows) {
                        int symbolColumns = version.c;
                        if (symbolColumns == numColumns) {
                            third = version;
                            if (bitMatrix.m != symbolRows) {
                                throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
                            }
                            int regionRows = version.d;
                            int regionColumns = version.e;
                            int regionsDown = symbolRows / regionRows;
                            int regionsAcross = symbolColumns / regionColumns;
                            J4.b_2 mapped = new J4.b_2(regionsAcross * regionColumns, regionsDown * regionRows);
                            for (int regionRow = 0; regionRow < regionsDown; regionRow++) {
                                int rowOffset = regionRow * regionRows;
                                for (int regionColumn = 0; regionColumn < regionsAcross; regionColumn++) {
                                    int columnOffset = regionColumn * regionColumns;
                                    for (int i = 0; i < regionRows; i++) {
                                        // Each region in the source carries one extra module on
                                        // each side. Rows and columns are read from offset (size +
                                        // 2) * region + 1 and written packed together. For
                                        // example, with regionRows 8, region 1 row 0 is read from
                                        // row 11 and written to row 8.
                                        int readRow = (regionRows + 2) * regionRow + 1 + i;
                                        int writeRow = rowOffset + i;
                                        for (int j = 0; j < regionColumns; j++) {
                                            if (bitMatrix.b((regionColumns + 2) * regionColumn + 1 + j, readRow)) {
                                                mapped.h(columnOffset + j, writeRow);
                                            }
                                        }
                                    }
                                }
                            }
                            this.first = mapped;
                            // This matrix is the same size as the mapped data and starts empty.
                            second = new J4.b_2(mapped.e, mapped.m);
                            return;
                        }
                    }
                }
                throw com.google.zxing.FormatException.getFormatInstance();
            }
        }
        throw com.google.zxing.FormatException.getFormatInstance();
    }

    public ComputeEngine(int capacity) {
        kind = 7;
        third = StandardCharsets.ISO_8859_1;
        first = new StringBuilder(capacity);
    }

    public ComputeEngine(Context context) {
        kind = 18;
        third = new String[]{"id", "locationId", "name", "street", "postcode", "city", "email", "phone", "websiteUrl",
                "description", "lat", "lng"};
        second = new AppDatabaseHelper(context);
    }

    public ComputeEngine(String name, Map map, UUID id) {
        kind = 29;
        this.second = name;
        // The map is copied, so later changes to the caller's map do not reach this object. The
        // copy keeps the original iteration order.
        first = new LinkedHashMap<>(map);
        this.third = id;
    }

    public ComputeEngine(Runnable runnable) {
        kind = 16;
        second = new CopyOnWriteArrayList<>();
        third = new HashMap<>();
        this.first = runnable;
    }

    public ComputeEngine(i_2 container) {
        kind = 1;
        first = new ArrayList<>();
        second = new B.b_2();
        this.third = container;
    }

    public ComputeEngine(T8.n_2 owner) {
        kind = 23;
        kind = 23;
        this.first = owner;
        second = Choreographer.getInstance();
        third = new d0.a_2(this);
    }

    /** A frame scheduler (kind 23) whose frames go to the spring animations of the dispatcher's AnimationHandler. */
    public ComputeEngine(app.charset.TaggedDispatcher dispatcher) {
        kind = 23;
        this.first = dispatcher;
        second = Choreographer.getInstance();
        third = new animation2.AnimationFrameCallback(this);
    }

    public ComputeEngine(ParcelFileDescriptor descriptor, ArrayList parsers, I1.g_2 arrayPool) {
        kind = 13;
        b2.g_2.c(arrayPool, "Argument must not be null");
        this.first = arrayPool;
        b2.g_2.c(parsers, "Argument must not be null");
        this.second = parsers;
        third = new com.bumptech.glide.load.data.ParcelFileDescriptorRewinder(descriptor);
    }

    public ComputeEngine(r_2 engine, X1.j_2 key, v_2 resource) {
        kind = 3;
        this.third = engine;
        this.second = key;
        this.first = resource;
    }
}
