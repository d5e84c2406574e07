/*
 * Bundles many unrelated behaviours into one class: each constructor sets kind and fills the three
 * Object slots first, second and third with that behaviour's state, and each method casts those
 * slots to fixed types, so a method only works on an instance built by a matching constructor.
 * Text decoding keeps one-byte characters in first, moves decoded text into second and switches
 * the charset held in third, with flushBuffer run before every charset change and before toString.
 * Data Matrix reading keeps the remapped grid in first and marks visited modules in second. Image
 * header methods read either a rewound ByteBuffer (kind 12) or a rewound file descriptor through a
 * list of parsers, and other methods measure constraint-layout widgets, run a pooled object cycle,
 * send cast service calls, emit Realm object changes and query a locations table.
 */
package app.core;

import A.ConstraintWidgetContainer;

import F1.LoadOptions;

import H1.GlideResource;
import H1.ResourceEngine;
import H1.EngineResource;

import K2.RequestIdSource;

import O1.ImageReader;
import O1.PooledBufferedInputStream;

import O2.CastDeviceControllerClient;

import S2.ObservableOnSubscribe;

import V0.ShapeKeyframeAnimation;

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
import com.google.android.gms.internal.cast.CastParcels;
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
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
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

/**
 * Implements several callback and service interfaces at once; which of them a caller may use
 * depends on the constructor that built the instance, since every override reads the slots with
 * fixed casts.
 */
public final class ComputeEngine implements ObservableOnSubscribe, u7.RemoteCall, ImageReader, FlashMessageListener, T1.ResourceTranscoder, ActionCallback, androidx.core.util.Pools.Pool<Object>, ServerlessCallback {

    /**
     * Set only by getInstance, which builds it on the first call and returns the same object
     * afterwards.
     */
    public static ComputeEngine instance;
    // Selects which of the behaviours below this instance carries out.
    public int kind;
    /**
     * Third state slot; it holds the current Charset for text decoding, the file descriptor
     * rewinder for kind 13, the array pool for kind 12 orientation reads and the root container
     * for the layout helpers.
     */
    public Object third;
    /**
     * First state slot; it holds the builder of pending one-byte characters for text decoding, the
     * remapped data grid for Data Matrix and the ByteBuffer for kind 12 image reads.
     */
    public Object first;
    /**
     * Second state slot; it holds the decoded text for text decoding (null until the first flush),
     * the grid of already-read modules for Data Matrix and the shared Measure for widget
     * measuring.
     */
    public Object second;

    /**
     * Stores the slots as given; the objects must have the types that the chosen kind's methods
     * cast them to, or those methods fail with ClassCastException.
     */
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
     * Reads by fixed column index: 0 is skipped and 1 to 11 fill locationId, name, street,
     * postcode, city, email, phone, websiteUrl, description, lat and lng, matching the column list
     * set by the Context constructor. The cursor must already sit on a row.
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

    /**
     * On the first call builds a cached thread pool with a named thread factory, a loader wired to
     * a new FlutterJNI and that pool, and a kind 26 engine whose slots hold the loader, the
     * factory and the pool.
     */
    public static ComputeEngine getInstance() {
        if (instance == null) {
            InjectorFactory factory = new InjectorFactory(25);
            h7.NamedThreadFactory threadFactory = new h7.NamedThreadFactory();
            threadFactory.threadId = 0;
            ExecutorService executorService = Executors.newCachedThreadPool(threadFactory);
            FlutterJNI flutterJNI = new FlutterJNI();
            m7.FlutterLoader loader = new m7.FlutterLoader();
            loader.initialized = false;
            loader.flutterJNI = flutterJNI;
            loader.executorService = executorService;
            // Kind 26 makes the (int, byte) constructor leave all three slots null so they can be
            // filled just below.
            ComputeEngine engine = new ComputeEngine(26, (byte) 0);
            engine.first = loader;
            engine.second = factory;
            engine.third = executorService;
            instance = engine;
        }
        return instance;
    }

    /**
     * For kind 10 instances: attaches the shared listener from third to the animator and appends a
     * pair of the state set and animator to the list in first, both prepared by the kind 10 branch
     * of the (int, byte) constructor.
     */
    public final void addAnimation(int[] states, ValueAnimator animator) {
        R2.StateAnimatorOrBackGestureHandler tuple = new R2.StateAnimatorOrBackGestureHandler(states, animator);
        animator.addListener((B3.StateListAnimatorListener) this.third);
        ((ArrayList) this.first).add(tuple);
    }

    /**
     * Rebuilds the list in first with every child whose horizontal or vertical behaviour is
     * MATCH_CONSTRAINT, then flags the container as needing a measure. Clearing first means
     * children from an earlier call never remain.
     */
    public final void collectMatchConstrained(ConstraintWidgetContainer container) {
        ArrayList arrayList = (ArrayList) this.first;
        arrayList.clear();
        int size = container.children.size();
        for (int i = 0; i < size; i++) {
            A.ConstraintWidget widget = (A.ConstraintWidget) container.children.get(i);
            A.DimensionBehaviour[] behaviours = widget.dimensionBehaviours;
            A.DimensionBehaviour horizontal = behaviours[0];
            A.DimensionBehaviour matchConstraint = A.DimensionBehaviour.MATCH_CONSTRAINT;
            if (horizontal == matchConstraint || behaviours[1] == matchConstraint) {
                arrayList.add(widget);
            }
        }
        container.dependencies.needsMeasure = true;
    }

    /**
     * Moves pending characters from first into the decoded text in second. Each pending char holds
     * one byte, so under any charset other than ISO-8859-1 the text is turned back into those
     * bytes and decoded with the charset in third; for example pending 0xC3 0xA9 under UTF-8
     * become the single character é. Empty pending text returns at once.
     */
    public final void flushBuffer() {
        Charset charset = (Charset) this.third;
        Charset isoCharset = StandardCharsets.ISO_8859_1;
        // ISO-8859-1 maps each byte to the char of the same value, so the pending builder can be
        // moved or appended without re-decoding.
        if (charset.equals(isoCharset)) {
            if (((StringBuilder) this.first).length() <= 0) {
                return;
            }
            StringBuilder sb = (StringBuilder) this.second;
            if (sb == null) {
                // With no decoded text yet, the pending builder itself becomes the result and a
                // new empty one takes its place, so no copy is made.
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
        // Encoding with ISO-8859-1 restores the original byte values because appendChar keeps
        // every pending char below 256.
        byte[] bytes = ((StringBuilder) this.first).toString().getBytes(isoCharset);
        // The pending builder is replaced before decoding, so the same bytes are never flushed
        // twice.
        this.first = new StringBuilder();
        StringBuilder sb2 = (StringBuilder) this.second;
        if (sb2 == null) {
            this.second = new StringBuilder(new String(bytes, (Charset) this.third));
        } else {
            sb2.append(new String(bytes, (Charset) this.third));
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the row taken from the results in second is null;
     * otherwise builds an object of the class in third from that row through the realm in first.
     */
    public final Object getRealmObject() {
        UncheckedRow row = ((OsResults) this.second).d();
        if (row == null) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return ((io.realm.BaseRealm) this.first).m((Class) this.third, row);
    }

    /**
     * Like getRealmObject, but for the row at index i of the given results and with no null check
     * on that row.
     */
    public final Object getRealmObjectAt(int i, OsResults osResults) {
        return ((io.realm.BaseRealm) this.first).m((Class) this.third, osResults.e(i));
    }

    /**
     * Does nothing while offline; online, it reloads the web view in first with the URL of the
     * fragment's module in third and hides the flash message in second.
     */
    @Override
    public final void onFlashMessageClick(FlashMessage flashMessage) {
        if (NetworkUtils.isOnline()) {
            ((WebView) this.first).loadUrl(((WebModule) ((webmodule.WebModuleFragment) this.third).getModule()).getWebViewUrl());
            ((FlashMessage) this.second).hide(false);
        }
    }

    @Override
    public final void stopGrowingBuffers() {
        int i = this.kind;
    }

    /**
     * Keeps only the low eight bits so each stored char stands for one byte for flushBuffer to
     * decode; for example 0x1E9 is stored as 0xE9.
     */
    public final void appendChar(char ch) {
        ((StringBuilder) this.first).append((char) (ch & 255));
    }

    /**
     * Kind 12 decodes from the ByteBuffer in first after rewinding it; any other kind decodes from
     * the descriptor in third, rewound first so decoding starts at the beginning even after header
     * parsing has read from it.
     */
    @Override
    public final Bitmap decodeBitmap(BitmapFactory.Options options) throws java.io.IOException {
        switch (this.kind) {
            case 12:
                ByteBuffer buffer = b2.ByteBuffers.rewind((ByteBuffer) this.first);
                return BitmapFactory.decodeStream(new b2.ByteBufferStream(buffer), null, options);
            default:
                return BitmapFactory.decodeFileDescriptor(((com.bumptech.glide.load.data.ParcelFileDescriptorRewinder) this.third).rewindAndGet().getFileDescriptor(), null, options);
        }
    }

    /**
     * Copies the widget's behaviours and size into the shared Measure in second, lets the measurer
     * fill in measured values, writes width, height, baseline flag and baseline distance back to
     * the widget and returns whether the measurer asked for another solver pass.
     */
    public final boolean measureWidget(int strategy, A.ConstraintWidget widget, E.Measurer measurer) {
        B.Measure measure = (B.Measure) this.second;
        A.DimensionBehaviour[] behaviours = widget.dimensionBehaviours;
        int[] matchDefaults = widget.matchConstraintDefaults;
        measure.horizontalBehaviour = behaviours[0];
        measure.verticalBehaviour = behaviours[1];
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        measure.measuredNeedsSolverPass = false;
        measure.measureStrategy = strategy;
        // A dimension that is MATCH_CONSTRAINT, with dimension ratio above 0 and match default 4, is
        // passed to the measurer as FIXED.
        boolean horizontalMatch = measure.horizontalBehaviour == A.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatch = measure.verticalBehaviour == A.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f;
        boolean verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f;
        // For example a widget with ratio 1.5 whose horizontal match default is 4 reaches the
        // measurer as FIXED with its current width.
        if (horizontalRatio && matchDefaults[0] == 4) {
            measure.horizontalBehaviour = A.DimensionBehaviour.FIXED;
        }
        if (verticalRatio && matchDefaults[1] == 4) {
            measure.verticalBehaviour = A.DimensionBehaviour.FIXED;
        }
        measurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        widget.setBaselineDistance(measure.measuredBaseline);
        // The strategy is cleared after each call because the same Measure object is reused for
        // every widget.
        measure.measureStrategy = 0;
        return measure.measuredNeedsSolverPass;
    }

    // Packs the eight modules around the given position into an int, first read in the highest bit.
    public final int readPixelBits(int row, int column, int numRows, int numColumns) {
        // Reads (row-2,col-2), (row-2,col-1), (row-1,col-2), (row-1,col-1), (row-1,col),
        // (row,col-2), (row,col-1) and (row,col) in that order, shifting left after each, so the
        // first ends in bit 7; if only the first and last are set the result is 0b10000001 = 129.
        // Every read also marks its module through getBit.
        int rowTwoBack = row - 2;
        int columnTwoBack = column - 2;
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
    public final int getImageOrientation() throws java.io.IOException {
        // Returns the first orientation a parser reports other than -1; -1 means unknown and is
        // returned when no parser knows, and for kind 12 also when the buffer is null.
        switch (this.kind) {
            case 12: {
                List parsers = (List) this.second;
                ByteBuffer buffer = b2.ByteBuffers.rewind((ByteBuffer) this.first);
                I1.GlideArrayPool arrayPool = (I1.GlideArrayPool) this.third;
                int i = -1;
                if (buffer == null) {
                    return i;
                }
                int size = parsers.size();
                for (int i2 = 0; i2 < size; i2++) {
                    F1.HeaderParser parser = (F1.HeaderParser) parsers.get(i2);
                    int orientation;
                    try {
                        // The buffer position is reset to 0 after every parser, even when one
                        // throws, so the next parser reads from the start.
                        orientation = parser.getOrientation(buffer, arrayPool);
                    } finally {
                        ((Buffer) buffer).position(0);
                    }
                    if (orientation != -1) {
                        return orientation;
                    }
                }
                return i;
            }
            // Uses the descriptor rewinder in third and the array pool in first, trying parsers in
            // list order.
            default: {
                List parsers = (List) this.second;
                com.bumptech.glide.load.data.ParcelFileDescriptorRewinder rewinder = (com.bumptech.glide.load.data.ParcelFileDescriptorRewinder) this.third;
                I1.GlideArrayPool arrayPool = (I1.GlideArrayPool) this.first;
                int size = parsers.size();
                for (int i = 0; i < size; i++) {
                    int orientation;
                    F1.HeaderParser parser = (F1.HeaderParser) parsers.get(i);
                    PooledBufferedInputStream stream = null;
                    try {
                        // Each parser gets a new stream over the descriptor. The stream is closed
                        // with b() and rewindAndGet() is called again after every parser, on failure too.
                        stream = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                        orientation = parser.getOrientation(stream, arrayPool);
                    } catch (Throwable th) {
                        if (stream != null) {
                            stream.release();
                        }
                        // Rewinding before rethrowing leaves the descriptor at its start for any
                        // later read.
                        rewinder.rewindAndGet();
                        throw th;
                    }
                    // On the normal path the stream is released and the descriptor rewound before
                    // the result is checked, so the next parser or decodeBitmap starts at offset
                    // zero.
                    stream.release();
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
    public final GlideResource transcode(GlideResource resource, LoadOptions options) {
        Drawable drawable = (Drawable) resource.get();
        // A BitmapDrawable is wrapped and transcoded, and a GifDrawable goes to the transcoder in third.
        // Any other drawable returns null.
        if (drawable instanceof BitmapDrawable) {
            T1.ResourceTranscoder transcoder = (T1.ResourceTranscoder) this.second;
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The bitmap is wrapped in a pooled resource backed by the bitmap pool in first before
            // the transcoder in second converts it.
            return transcoder.transcode(O1.PooledBitmapResource.obtain((I1.GlideBitmapPool) this.first, bitmap), options);
        }
        if (drawable instanceof S1.GifDrawable) {
            return ((T1.GifDrawableTranscoder) this.third).transcode(resource, options);
        }
        return null;
    }

    @Override
    public final Object acquire() {
        // Takes an object from the synchronized pool in third, or creates one with the factory in
        // first when the pool returns null; a creation is logged at verbose level under the
        // FactoryPools tag.
        Object pooled = ((androidx.core.util.Pools.SynchronizedPool<Object>) this.third).acquire();
        if (pooled == null) {
            pooled = ((c2.PoolFactory) this.first).create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + String.valueOf(pooled.getClass()));
            }
        }
        // The inPool flag of the poolState() object is false while the object is handed out;
        // release sets it back to true.
        if (pooled instanceof c2.Poolable) {
            ((c2.Poolable) pooled).poolState().inPool = false;
        }
        return pooled;
    }

    /**
     * Builds a record from the name in second, the map in first and the UUID in third, as set by
     * the (String, Map, UUID) constructor.
     */
    public final o1.CacheRecord snapshot() {
        return new o1.CacheRecord((String) this.second, (LinkedHashMap) this.first, (UUID) this.third);
    }

    @Override
    public final boolean release(Object obj) {
        // Marks a Poolable as back in the pool, lets the resetter in second reset it and returns
        // whether the pool in third kept it; the flag and reset happen before the pool decides.
        if (obj instanceof c2.Poolable) {
            ((c2.Poolable) obj).poolState().inPool = true;
        }
        ((c2.PoolResetter) this.second).reset(obj);
        return ((androidx.core.util.Pools.SynchronizedPool<Object>) this.third).release(obj);
    }

    @Override
    public final void accept(Object target, Object result) {
        // Sends one cast service call on the client passed as target and settles the task source
        // passed as result. Kinds 4 and 5 store the task source as the pending task for a later
        // reply; other kinds complete it with null right after sending.
        switch (this.kind) {
            case 4: {
                I2.CastDeviceClient castClient = (I2.CastDeviceClient) this.first;
                String applicationId = (String) this.second;
                I2.LaunchOptions launchOptions = (I2.LaunchOptions) this.third;
                com.google.android.gms.common.internal.ServiceClient client = (CastDeviceControllerClient) target;
                t3.TaskCompletionSource taskSource = (t3.TaskCompletionSource) result;
                O2.TagLogger logger = I2.CastDeviceClient.LOGGER;
                // Stops with the given message when the cast client is not connected, before
                // anything is sent.
                U2.Preconditions.checkState("Not connected to device", castClient.isConnected());
                Context context = client.context;
                com.google.android.gms.common.api.CallOptions requestParams = new com.google.android.gms.common.api.CallOptions(-1, -1, 0,
                        true);
                com.google.android.gms.internal.cast.a_2 service = (O2.CastDeviceControllerProxy) client.getService();
                com.google.android.gms.common.api.ParcelableCallOptions request = new com.google.android.gms.common.api.ParcelableCallOptions(requestParams);
                // The application id, launch options and call options are written in this order
                // into the parcel sent with code 13; the receiving side reads them in the same
                // order.
                Parcel parcel = service.q0();
                parcel.writeString(applicationId);
                CastParcels.writeParcelable(parcel, launchOptions);
                CastParcels.writeParcelable(parcel, request);
                service.t0(parcel, 13);
                synchronized (castClient.pendingTaskLock) {
                    // Only one pending task source is kept. An existing one is passed to failPendingTask(2477)
                    // before it is replaced.
                    if (castClient.pendingTask != null) {
                        castClient.failPendingTask(2477);
                    }
                    castClient.pendingTask = taskSource;
                }
                return;
            }
            case 5: {
                I2.CastDeviceClient castClient = (I2.CastDeviceClient) this.first;
                String applicationId = (String) this.second;
                String sessionId = (String) this.third;
                com.google.android.gms.common.internal.ServiceClient client = (CastDeviceControllerClient) target;
                t3.TaskCompletionSource taskSource = (t3.TaskCompletionSource) result;
                O2.TagLogger logger = I2.CastDeviceClient.LOGGER;
                U2.Preconditions.checkState("Not connected to device", castClient.isConnected());
                Context context = client.context;
                com.google.android.gms.common.api.CallOptions requestParams = new com.google.android.gms.common.api.CallOptions(-1, -1, 0,
                        true);
                com.google.android.gms.internal.cast.a_2 service = (O2.CastDeviceControllerProxy) client.getService();
                com.google.android.gms.common.api.ParcelableCallOptions request = new com.google.android.gms.common.api.ParcelableCallOptions(requestParams);
                Parcel parcel = service.q0();
                parcel.writeString(applicationId);
                parcel.writeString(sessionId);
                int parcelFlag = CastParcels.PRESENT;
                // A 0 int sits between the session id and the call options; in the usual Parcel
                // layout this marks an absent parcelable argument.
                parcel.writeInt(0);
                CastParcels.writeParcelable(parcel, request);
                service.t0(parcel, 14);
                synchronized (castClient.pendingTaskLock) {
                    if (castClient.pendingTask != null) {
                        castClient.failPendingTask(2477);
                    }
                    castClient.pendingTask = taskSource;
                }
                return;
            }
            default: {
                I2.CastDeviceClient castClient = (I2.CastDeviceClient) this.first;
                String namespace = (String) this.second;
                I2.MessageReceivedCallback callback = (I2.MessageReceivedCallback) this.third;
                com.google.android.gms.common.internal.ServiceClient client = (CastDeviceControllerClient) target;
                t3.TaskCompletionSource taskSource = (t3.TaskCompletionSource) result;
                // Sending is refused while connectionState is 1.
                U2.Preconditions.checkState("Not active connection", castClient.connectionState != 1);
                Context context = client.context;
                com.google.android.gms.common.api.CallOptions requestParams = new com.google.android.gms.common.api.CallOptions(-1, -1, 0,
                        true);
                com.google.android.gms.common.api.ParcelableCallOptions request = new com.google.android.gms.common.api.ParcelableCallOptions(requestParams);
                com.google.android.gms.internal.cast.a_2 service = (O2.CastDeviceControllerProxy) client.getService();
                Parcel parcel = service.q0();
                parcel.writeString(namespace);
                CastParcels.writeParcelable(parcel, request);
                service.t0(parcel, 12);
                // A second call with code 11 is sent only when a callback is given, using the same
                // namespace and call options.
                if (callback != null) {
                    com.google.android.gms.internal.cast.a_2 callbackService = (O2.CastDeviceControllerProxy) client.getService();
                    Parcel callbackParcel = callbackService.q0();
                    callbackParcel.writeString(namespace);
                    CastParcels.writeParcelable(callbackParcel, request);
                    callbackService.t0(callbackParcel, 11);
                }
                taskSource.complete(null);
                return;
            }
        }
    }

    @Override
    public final void subscribe(io.reactivex.internal.operators.observable.a_2 emitter) {
        J7.RealmObservableFactory factory = (J7.RealmObservableFactory) this.third;
        RealmObject realmObject = (io.realm.m_2) this.first;
        // An object that is no longer valid yields no emission, no listener and no realm.
        if (!RealmObject.isValid(realmObject)) {
            return;
        }
        // The realm opened for the configuration in second and the change listener are both handed
        // to the cancellation action set on the emitter below.
        io.realm.DynamicRealm realm = io.realm.DynamicRealm.getInstance((RealmConfiguration) this.second);
        ((J7.ReferenceCounter) factory.objectRefs.get()).acquire(realmObject);
        J7.EmittingChangeListener listener = new J7.EmittingChangeListener(this, emitter, 1);
        realmObject.addChangeListener(listener);
        I5.ObjectObservableCancellable disposeAction = new I5.ObjectObservableCancellable(this, realm, listener, 15);
        y7.EmitterDisposableHelper.set(emitter, new w7.CancellableDisposable(disposeAction));
        // When factory.returnFrozenObjects is true, the emitted object is a frozen copy; otherwise it is the live
        // object.
        emitter.a(new J7.ObjectChange(factory.returnFrozenObjects ? (io.realm.m_2) RealmObject.freeze(realmObject) : realmObject, null));
    }

    @Override
    public final ImageHeaderParser.ImageType getImageType() throws java.io.IOException {
        // Kind 12 hands the rewound ByteBuffer to the shared header utility; other kinds try each
        // parser on a fresh stream over the descriptor, as getImageOrientation does, and return
        // the first type that is not UNKNOWN, or UNKNOWN when none matches.
        switch (this.kind) {
            case 12:
                return U3.ImageHeaderParserUtils.getType((List) this.second, b2.ByteBuffers.rewind((ByteBuffer) this.first));
            default: {
                List parsers = (List) this.second;
                com.bumptech.glide.load.data.ParcelFileDescriptorRewinder rewinder = (com.bumptech.glide.load.data.ParcelFileDescriptorRewinder) this.third;
                I1.GlideArrayPool arrayPool = (I1.GlideArrayPool) this.first;
                int size = parsers.size();
                for (int i = 0; i < size; i++) {
                    ImageHeaderParser.ImageType type;
                    F1.HeaderParser parser = (F1.HeaderParser) parsers.get(i);
                    PooledBufferedInputStream stream = null;
                    try {
                        stream = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                        type = parser.getType(stream);
                    } catch (Throwable th) {
                        if (stream != null) {
                            stream.release();
                        }
                        // Rewinding before rethrowing leaves the descriptor at its start for later
                        // reads.
                        rewinder.rewindAndGet();
                        throw th;
                    }
                    stream.release();
                    rewinder.rewindAndGet();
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
        // Does nothing when first is null; otherwise builds the buttons' actions, reloads the cart
        // in third with TRUE and dismisses the dialog in second, in that order.
        MFEventScheduleButtons buttons = (MFEventScheduleButtons) this.first;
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
                // Kind 7 flushes pending bytes so the text includes everything appended so far,
                // and returns an empty string when nothing was ever flushed into second.
                flushBuffer();
                StringBuilder sb = (StringBuilder) this.second;
                return sb == null ? "" : sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final void onSuccess(ServerlessRequest serverlessRequest, Object result) {
        // Wraps this engine and the request in a DispatchRunnable built with code 23 and hands it
        // to ThreadUtils.
        ThreadUtils.a(new com.albelix.utils.DispatchRunnable(23, this, serverlessRequest));
    }

    /**
     * Opens the helper's writable database, keeps it in first and queries myfitapp_locations for
     * rows with the given locationId using the column list in third; one or more rows give true.
     * An exception is logged and leaves the answer false, and the helper is closed after the
     * query.
     */
    public final boolean isFavourite(Location location) {
        SQLiteDatabase writableDatabase = ((AppDatabaseHelper) this.second).getWritableDatabase();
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

    /**
     * Wraps the callback in a binder and sends it to the map view delegate in second with code 9;
     * a RemoteException comes back as an unchecked ParcelerRuntimeException.
     */
    public final void unregisterCallbacks(n3.MapReadyCallback callback) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            com.google.android.gms.internal.cast.a_2 delegate = (o3.MapViewDelegateProxy) this.second;
            n3.MapReadyCallbackBinder wrapper = new n3.MapReadyCallbackBinder(callback);
            Parcel parcel = delegate.q0();
            j3.Parcels.writeStrongInterface(parcel, wrapper);
            delegate.s0(parcel, 9);
            return;
        } catch (RemoteException e) {
            throw new C1.ParcelerRuntimeException(e);
        }
    }

    /**
     * Flushes pending bytes under the old charset before switching, so bytes read before the ECI
     * marker keep their charset. An unknown ECI value throws FormatException and leaves the
     * charset in third unchanged.
     */
    public final void setCharacterSetEci(int value) throws com.google.zxing.FormatException {
        flushBuffer();
        J4.CharacterSetEci characterSetECIByValue = J4.CharacterSetEci.getCharacterSetECIByValue(value);
        if (characterSetECIByValue == null) {
            throw com.google.zxing.FormatException.getFormatInstance();
        }
        this.third = characterSetECIByValue.getCharset();
    }

    // Wraps positions that fall outside the symbol, marks the module as read and returns it.
    public final boolean getBit(int row, int column, int numRows, int numColumns) {
        // A row above the top wraps to the bottom and shifts the column by 4 - ((numRows + 4) &
        // 7); with 12 rows, row -1 becomes 11 and the column moves by 4 - (16 & 7) = 4.
        if (row < 0) {
            row += numRows;
            column += 4 - ((numRows + 4) & 7);
        }
        // A column left of the edge wraps right and shifts the row; with 10 columns, column -2
        // becomes 8 and the row moves by 4 - (14 & 7) = -2.
        if (column < 0) {
            column += numColumns;
            row += 4 - ((numColumns + 4) & 7);
        }
        // Only rows past the bottom wrap back here; columns at or past numColumns are left as they
        // are.
        if (row >= numRows) {
            row -= numRows;
        }
        ((J4.BitGrid) this.second).set(column, row);
        return ((J4.BitGrid) this.first).get(column, row);
    }

    /**
     * Sets the new width and height while the minimums are zero, then restores the saved minimums,
     * never below 0, and lays out the root container in third at the given optimization level.
     */
    public final void applyLayoutBounds(ConstraintWidgetContainer layout, int level, int width, int height) {
        int savedMinWidth = layout.minWidth;
        int savedMinHeight = layout.minHeight;
        layout.minWidth = 0;
        layout.minHeight = 0;
        layout.setWidth(width);
        layout.setHeight(height);
        layout.minWidth = 0 > savedMinWidth ? 0 : savedMinWidth;
        layout.minHeight = 0 > savedMinHeight ? 0 : savedMinHeight;
        ConstraintWidgetContainer root = (ConstraintWidgetContainer) this.third;
        root.optimizationLevel = level;
        root.layout();
    }

    @Override
    public final void onError(ServerlessRequest serverlessRequest, ApiError apiError) {
        // Wraps this engine, the error and the request in an ApiResultTask built with code 18 and
        // hands it to ThreadUtils.
        ThreadUtils.a(new com.albelix.eventTypeList.ApiResultTask(this, apiError, serverlessRequest, 18));
    }

    /**
     * Same result as the first constructor; the boolean only selects this overload and is not
     * stored.
     */
    public ComputeEngine(Object third, Object first, Object second, int kind, boolean swapped) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 9: keeps the id source in third and seeds the counter in second with a random 16-bit
     * value times 10000, so the start lies between 0 and 655,350,000.
     */
    public ComputeEngine(RequestIdSource source) {
        kind = 9;
        this.third = source;
        second = new AtomicLong((O2.CastValues.random.nextLong() & 0xffffL) * 10000L);
    }

    /**
     * Kind 28: the map view must be non-null before it is stored; the delegate in second is what
     * unregisterCallbacks sends through.
     */
    public ComputeEngine(MapView mapView, o3.MapViewDelegateProxy delegate) {
        kind = 28;
        this.second = delegate;
        U2.Preconditions.checkNotNull(mapView);
        this.first = mapView;
    }

    /**
     * Kind 17: for each mask, at the same index, a shape animation from its path keyframes goes
     * into first and its opacity's current value into second, while third keeps the mask list
     * itself.
     */
    public ComputeEngine(List masks) {
        kind = 17;
        this.third = masks;
        this.first = new ArrayList<>(masks.size());
        second = new ArrayList<>(masks.size());
        for (int i = 0; i < masks.size(); i++) {
            ArrayList paths = (ArrayList) this.first;
            I1.AnimatableShapeValue path = ((a1.LayerMask) masks.get(i)).path;
            paths.add(new ShapeKeyframeAnimation((List) path.keyframes));
            Z0.KeyframeAnimation opacity = ((a1.LayerMask) masks.get(i)).opacity;
            ((ArrayList) second).add(opacity.getValue());
        }
    }

    /**
     * Kind 24: a new Rect in third, a ViewDrawHelper in first and the owner in second.
     */
    public ComputeEngine(p4.e owner) {
        kind = 24;
        T3.ViewDrawHelper helper = new T3.ViewDrawHelper(21);
        third = new Rect();
        this.second = owner;
        first = helper;
    }

    /** A sticky list header's drawer: bounds is the clip rectangle it reuses for every header. */
    public Object bounds;

    /**
     * Also kind 24: the same Rect object is held in both bounds and third.
     */
    public ComputeEngine(account.AccountIdHolder orientation) {
        kind = 24;
        bounds = new Rect();
        third = bounds;
        second = orientation;
    }

    /**
     * Kind 0: the crash database in first with new insert and update adapters in second and third.
     */
    public ComputeEngine(CrashDatabase_Impl database) {
        kind = 0;
        this.first = database;
        second = new CrashInsertAdapter();
        third = new CrashUpdateAdapter();
    }

    /**
     * Kind 22: parses a cart response into cart items in second, allowed actions in third and the
     * order id in first. Each key is read in its own try block, so a missing or malformed key only
     * prints a stack trace and the other keys are still read.
     */
    public ComputeEngine(JSONObject object) {
        kind = 22;
        second = new ArrayList<>();
        third = new ArrayList<>();
        int i = 0;
        try {
            JSONArray jsonArray = object.getJSONArray("items");
            if (jsonArray != null) {
                // If an item fails to parse, the loop stops there and the items already added stay
                // in the list.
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
            // Kind 10: an empty list of state/animator pairs and a listener that refers back to
            // this engine.
            case 10:
                first = new ArrayList<>();
                second = null;
                third = new B3.StateListAnimatorListener(5, this);
                return;
            // Kind 26 leaves all slots null for getInstance to fill.
            case 26:
                return;
            // Every other kind is set up for text decoding: ISO-8859-1 in third, an empty pending
            // builder in first and no decoded text yet.
            default:
                third = StandardCharsets.ISO_8859_1;
                first = new StringBuilder();
                return;
        }
    }

    /**
     * Kind 11: accepts only a grid with an even number of rows from 8 to 144 and an even width,
     * finds the version with that exact symbol size and copies its data regions, without their
     * borders, into a new grid; any mismatch throws FormatException.
     */
    public ComputeEngine(J4.BitGrid bitMatrix) throws com.google.zxing.FormatException {
        kind = 11;
        int numRows = bitMatrix.height;
        if (numRows >= 8 && numRows <= 144) {
            int oddRows = numRows & 1;
            if (oddRows == 0) {
                int numColumns = bitMatrix.width;
                N4.DataMatrixVersion[] allVersions = N4.DataMatrixVersion.VERSIONS;
                // Here oddRows is already 0, so only an odd width can fail this check.
                if (oddRows != 0 || (numColumns & 1) != 0) {
                    throw com.google.zxing.FormatException.getFormatInstance();
                }
                N4.DataMatrixVersion[] versions = N4.DataMatrixVersion.VERSIONS;
                // Scans the first 48 entries of the version table; no size match ends in
                // FormatException.
                for (int v = 0; v < 48; v++) {
                    N4.DataMatrixVersion version = versions[v];
                    int symbolRows = version.symbolRows;
                    if (symbolRows == numRows) {
                        int symbolColumns = version.symbolColumns;
                        if (symbolColumns == numColumns) {
                            third = version;
                            if (bitMatrix.height != symbolRows) {
                                throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
                            }
                            int regionRows = version.dataRegionRows;
                            int regionColumns = version.dataRegionColumns;
                            int regionsDown = symbolRows / regionRows;
                            int regionsAcross = symbolColumns / regionColumns;
                            J4.BitGrid mapped = new J4.BitGrid(regionsAcross * regionColumns, regionsDown * regionRows);
                            for (int regionRow = 0; regionRow < regionsDown; regionRow++) {
                                int rowOffset = regionRow * regionRows;
                                for (int regionColumn = 0; regionColumn < regionsAcross; regionColumn++) {
                                    int columnOffset = regionColumn * regionColumns;
                                    for (int i = 0; i < regionRows; i++) {
                                        // Each region is framed by one module on every side, so
                                        // region r starts at (regionRows + 2) * r + 1; with 16-row
                                        // regions, region 1 starts at row 19 and its rows land at
                                        // 16 to 31 in the mapped grid.
                                        int readRow = (regionRows + 2) * regionRow + 1 + i;
                                        int writeRow = rowOffset + i;
                                        for (int j = 0; j < regionColumns; j++) {
                                            if (bitMatrix.get((regionColumns + 2) * regionColumn + 1 + j, readRow)) {
                                                mapped.set(columnOffset + j, writeRow);
                                            }
                                        }
                                    }
                                }
                            }
                            this.first = mapped;
                            // An empty grid of the mapped size, which getBit fills as modules are
                            // read.
                            second = new J4.BitGrid(mapped.width, mapped.height);
                            return;
                        }
                    }
                }
                throw com.google.zxing.FormatException.getFormatInstance();
            }
        }
        throw com.google.zxing.FormatException.getFormatInstance();
    }

    /**
     * Kind 7 text decoder with a given initial builder capacity; second stays null until the first
     * flush.
     */
    public ComputeEngine(int capacity) {
        kind = 7;
        third = StandardCharsets.ISO_8859_1;
        first = new StringBuilder(capacity);
    }

    public ComputeEngine(Context context) {
        kind = 18;
        // Column list used by isFavourite; id comes first, matching locationFromCursor starting at
        // index 1.
        third = new String[]{"id", "locationId", "name", "street", "postcode", "city", "email", "phone", "websiteUrl",
                "description", "lat", "lng"};
        second = new AppDatabaseHelper(context);
    }

    public ComputeEngine(String name, Map map, UUID id) {
        kind = 29;
        this.second = name;
        // The map is copied into a new LinkedHashMap, so later changes to the caller's map do not
        // show in snapshot.
        first = new LinkedHashMap<>(map);
        this.third = id;
    }

    public ComputeEngine(Runnable runnable) {
        kind = 16;
        second = new CopyOnWriteArrayList<>();
        third = new HashMap<>();
        this.first = runnable;
    }

    /**
     * Kind 1: a list for collectMatchConstrained, one Measure reused by every measureWidget call,
     * and the root container that applyLayoutBounds lays out.
     */
    public ComputeEngine(ConstraintWidgetContainer container) {
        kind = 1;
        first = new ArrayList<>();
        second = new B.Measure();
        this.third = container;
    }

    /**
     * Kind 23: the owner with the Choreographer of the calling thread and a frame callback bound
     * to this engine.
     */
    public ComputeEngine(T8.FrameSchedulerOwner owner) {
        kind = 23;
        kind = 23;
        this.first = owner;
        second = Choreographer.getInstance();
        third = new d0.SchedulerFrameCallback(this);
    }

    /** A frame scheduler (kind 23) whose frames go to the spring animations of the dispatcher's AnimationHandler. */
    public ComputeEngine(app.charset.TaggedDispatcher dispatcher) {
        kind = 23;
        this.first = dispatcher;
        second = Choreographer.getInstance();
        third = new animation2.AnimationFrameCallback(this);
    }

    /**
     * Kind 13: the array pool and parser list must be non-null, and the descriptor is wrapped in a
     * rewinder that getImageType, getImageOrientation and decodeBitmap reach through third.
     */
    public ComputeEngine(ParcelFileDescriptor descriptor, ArrayList parsers, I1.GlideArrayPool arrayPool) {
        kind = 13;
        b2.Preconditions.checkNotNull(arrayPool, "Argument must not be null");
        this.first = arrayPool;
        b2.Preconditions.checkNotNull(parsers, "Argument must not be null");
        this.second = parsers;
        third = new com.bumptech.glide.load.data.ParcelFileDescriptorRewinder(descriptor);
    }

    /**
     * Kind 3: the engine in third, the key in second and the resource in first.
     */
    public ComputeEngine(ResourceEngine engine, X1.EngineKey key, EngineResource resource) {
        kind = 3;
        this.third = engine;
        this.second = key;
        this.first = resource;
    }
}
