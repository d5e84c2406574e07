package app.actions;

import analytics.Analytics;

import engine.CachePolicy;
import engine.CartListRef;
import engine.FetcherCallback;
import engine.OriginalCacheKey;
import engine.RunReason;
import engine.SourceFetchGenerator;

import cast.CastClient;

import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import bitmap.BitmapResource;
import bitmap.BufferedImageStream;
import bitmap.DecodeCallbacks;
import bitmap.DrawableHolder;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import bitmappool.LinkedEntry;
import bitmappool.PoolKey;

import diskcache.DigestHolder;
import diskcache.WriteLock;

import model.LoadData;

import util.DiskCacheStrategy;
import util.ExceptionCapturingStream;
import util.HexChars;
import com.bumptech.glide.util.LruCache;

import pools.FactoryPools;

import factory.MarginHelper;

import recycle.ObjectPool;

import decoder.HeaderListener;

import castutil.CastClientImpl;
import castutil.CastLogger;
import castutil.DeviceController;
import castutil.NamespaceUtils;

import common.Checks;

import app.remote.RemoteCall;

import options.ClientOptions;

import barcode.BitGrid;

import detector.RectangleDetector;

import reedsolomon.GaloisField;
import reedsolomon.GaloisPolynomial;

import insets.InsetsCallback;
import app.viewutils.RelativePadding;

import imaging.BitmapListener;
import imaging.ImageRequest;

import palette.ColorCycle;

import fab.SizeSpec;

import inject.Provider;

import eventstore.EventStore;
import eventstore.EventStoreConfig;
import eventstore.SchemaManager;

import billing.PurchaseResult;

import loading.CacheKey;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import loading.ResourceEncoder;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api.callback.PurchaseListener;
import app.api.callback.PurchaseManager;
import app.api.module.AppHelper;
import app.api3.ApiError;
import app.club.AppSettings;
import app.dispatch2.AppInitTask;
import app.dispatch2.HomeScreenFragment;
import app.dispatch2.HomeTileActionListener;
import app.dispatch3.MessengerCompat;
import app.dispatch4.ActivityHolder;
import app.splash.SplashRunnable;
import app.tasks2.RpcCallback;
import app.ui.AlertDialogBuilder;

import androidx.core.view.OnApplyWindowInsetsListener;
import view.walk.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.data.DataFetcher;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.CastParcels;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.zxing.ResultPoint;
import com.albelix.IAP.IAPSubscription;
import com.albelix.IAP.IapWebviewController;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.home.HomeTile;
import com.albelix.module.Module;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.SplashActivity;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.DeepLinkIntents;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.GrantResponse;
import com.albelix.utils.MultiHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Implements every callback interface at once. What a method reads depends on how the instance was
 * constructed, so calling a method meant for another role fails with a cast or null error rather
 * than being ignored.
 */
public final class TaggedDispatcher implements ServerlessCallback, ClickListenerHolder, SizeSpec, DataFetcher.DataCallback, RemoteCall, OnApplyWindowInsetsListener, BitmapListener, ColorCycle, PurchaseListener, BridgeCallback, ResourceEncoder, DecodeCallbacks {

    // Selects which behaviour the shared callbacks run.
    public final int obj;
    /**
     * First role slot; its type depends on the tag, for example the key-to-entry HashMap for tag
     * 8, the ActivityHolder of spare locks for tag 11, the digest ObjectPool for tag 12 and the
     * generator list for tag 18.
     */
    public Object obj2;
    /**
     * Second role slot, for example the sentinel LinkedEntry for tag 8, the safe-key-to-lock
     * HashMap for tag 11, the LruCache for tag 12, the GaloisField for tag 18 and the BitGrid for
     * tag 27.
     */
    public Object obj3;

    /**
     * Stores the arguments in order, the first object into obj2 and the second into obj3; the
     * four-argument constructor stores them the other way round.
     */
    public TaggedDispatcher(int i, Object obj, Object obj2) {
        this.obj = i;
        this.obj2 = obj;
        this.obj3 = obj2;
    }

    /**
     * Moves the point one unit further from the reference point on each axis. A coordinate below
     * the reference drops by 1, and any other coordinate, including an equal one, grows by 1;
     * point (3,7) with reference (5,5) becomes (2,8).
     */
    public static ResultPoint nudgedPoint(ResultPoint point, float fromX, float fromY) {
        float x = point.getX();
        float y = point.getY();
        return new ResultPoint(x < fromX ? x - 1.0f : x + 1.0f, y < fromY ? y - 1.0f : y + 1.0f);
    }

    private final void onStop() {
    }

    private final void onPause() {
    }

    private final void onFailure(String str) {
    }

    /**
     * Returns the first of divisions evenly spaced points strictly between the two ends, one step
     * of size 1/(divisions+1) along the segment; from (0,0) to (10,20) with divisions 4 gives
     * (2,4).
     */
    public static ResultPoint interpolatePoint(ResultPoint from, ResultPoint to, int divisions) {
        return new ResultPoint(from.getX() + ((to.getX() - from.getX()) / (divisions + 1)), from.getY() + ((to.getY() - from.getY()) / (divisions + 1)));
    }

    private final void onVisibility(boolean z) {
    }

    private final void onPair(String str, String str2) {
    }

    // Builds the Cast route category from the application ID (obj3) and the namespaces (obj2).
    public static String createCastCategory(TaggedDispatcher dispatcher) {
        // The result is the base category followed by slash-separated sections: the app ID, then
        // the comma-joined namespaces, then an empty section and ALLOW_IPV6. A missing part leaves
        // its section empty, so later sections keep their positions.
        StringBuilder sb = new StringBuilder("com.google.android.gms.cast.CATEGORY_CAST");
        String str = (String) dispatcher.obj3;
        if (str != null) {
            // The ID is upper-cased before the check, so lower-case hex digits pass. Any other
            // character, or an empty ID, fails the pattern and throws.
            String upperCase = str.toUpperCase(Locale.ROOT);
            if (!upperCase.matches("[A-F0-9]+")) {
                throw new IllegalArgumentException("Invalid application ID: ".concat(str));
            }
            sb.append("/");
            sb.append(upperCase);
        }
        // obj2 is read as a collection of namespace strings. A null collection means no namespace
        // section, while an empty one is rejected.
        Collection collection = (Collection) dispatcher.obj2;
        boolean hasAppId = false;
        if (collection != null) {
            if (collection.isEmpty()) {
                throw new IllegalArgumentException("Must specify at least one namespace");
            }
            // With no app ID an extra slash is written first, so the namespaces still land in the
            // second section; namespace a alone gives base + "//a".
            hasAppId = str != null;
            if (!hasAppId) {
                sb.append("/");
            }
            sb.append("/");
            boolean first = true;
            for (String namespace : (Collection<String>) collection) {
                NamespaceUtils.checkNamespace(namespace);
                if (!first) {
                    sb.append(",");
                }
                // Namespaces that fail the pattern are escaped one char at a time. Letters, digits
                // and _ - . : pass through, and any other char becomes % plus its char code as
                // four hex digits, so a space becomes %0020.
                if (!NamespaceUtils.NAMESPACE_PATTERN.matcher(namespace).matches()) {
                    StringBuilder sb2 = new StringBuilder(namespace.length());
                    for (int i = 0; i < namespace.length(); i++) {
                        char charAt = namespace.charAt(i);
                        if (charAt >= 'A' && charAt <= 'Z' || charAt >= 'a' && charAt <= 'z'
                                || charAt >= '0' && charAt <= '9' || charAt == '_' || charAt == '-' || charAt == '.'
                                || charAt == ':') {
                            sb2.append(charAt);
                        } else {
                            sb2.append(String.format("%%%04x", Integer.valueOf(charAt)));
                        }
                    }
                    namespace = sb2.toString();
                }
                sb.append(namespace);
                first = false;
            }
        } else if (str != null) {
            hasAppId = true;
        }
        // Traces: with both parts absent the result is base + "////ALLOW_IPV6", app ID ABC alone
        // gives base + "/ABC///ALLOW_IPV6", and ABC with namespace urn:x gives base +
        // "/ABC/urn:x//ALLOW_IPV6".
        if (!hasAppId && collection == null) {
            sb.append("/");
        }
        if (collection == null) {
            sb.append("/");
        }
        sb.append("//ALLOW_IPV6");
        return sb.toString();
    }

    /**
     * Decodes through the platform ImageDecoder, with a HeaderListener carrying the requested size
     * and options. Only an AnimatedImageDrawable is accepted; a source that decodes to any other
     * drawable type raises IOException instead of returning it.
     */
    public static DrawableHolder decodeAnimatedDrawable(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new HeaderListener(width, height, options));
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new DrawableHolder(2, (AnimatedImageDrawable) decodeDrawable);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + decodeDrawable);
    }

    /**
     * Turns a cache key into the hex form of its message digest, memoised in the LruCache in obj3,
     * which tag 12 creates with size 1000. Digest holders are borrowed from the pool in obj2, and
     * the finally block returns each one even if hashing throws.
     */
    public final String toSafeKey(CacheKey key) {
        String str;
        // Each cache read and write is synchronized on the cache itself, but the digest work runs
        // outside that lock. Two threads missing on the same key may both compute it, and both
        // then store the same string.
        synchronized ((LruCache) this.obj3) {
            str = (String) ((LruCache) this.obj3).get(key);
        }
        if (str == null) {
            DigestHolder holder = (DigestHolder) ((ObjectPool) this.obj2).acquire();
            try {
                key.updateDiskCacheKey(holder.messageDigest);
                byte[] digest = holder.messageDigest.digest();
                // The shared hex buffer is locked while it is filled and copied into a new String,
                // so concurrent callers cannot mix their characters. The whole buffer becomes the
                // string, so it must hold exactly two chars per digest byte.
                char[] hexBuffer = HexChars.BUFFER;
                synchronized (hexBuffer) {
                    for (int i = 0; i < digest.length; i++) {
                        byte b = digest[i];
                        int i2 = i * 2;
                        char[] hexDigits = HexChars.DIGITS;
                        // High nibble first, then low: byte value 60 writes DIGITS[3] followed by
                        // DIGITS[12].
                        hexBuffer[i2] = hexDigits[(b & 255) >>> 4];
                        hexBuffer[i2 + 1] = hexDigits[b & 15];
                    }
                    str = new String(hexBuffer);
                }
            } finally {
                ((ObjectPool) this.obj2).release(holder);
            }
        }
        // The key is stored even when it came from the cache; that case replaces the entry with
        // the same value.
        synchronized ((LruCache) this.obj3) {
            ((LruCache) this.obj3).put(key, str);
        }
        return str;
    }

    /**
     * A point is inside when 0 <= x <= width-1 and 0 < y <= height-1. For a 10x10 grid, (0,5) and
     * (9,9) pass, while (5,0) and (10,3) fail.
     */
    public final boolean isInBounds(ResultPoint point) {
        float f = point.getX();
        BitGrid grid = (BitGrid) this.obj3;
        if (f < 0.0f || f > (grid.width - 1) || point.getY() <= 0.0f) {
            return false;
        }
        return point.getY() <= grid.height - 1;
    }

    /**
     * Appends obj to the bucket for key in the tag-8 structure, where obj2 maps keys to entries
     * and obj3 is the sentinel of a circular doubly linked list. An existing entry keeps its place
     * in the list, and the passed key's offer() is called because the map already holds an equal
     * key. Values are stacked, so popFromBucket returns the most recently added value first.
     */
    public final void addToBucket(PoolKey key, Object obj) {
        LinkedEntry entry = (LinkedEntry) ((HashMap) this.obj2).get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            entry.prev = entry;
            LinkedEntry head = (LinkedEntry) this.obj3;
            // The new entry is spliced in just before the sentinel, at the least-recent end. The
            // old tail's next pointer is set last because it is reached through entry.prev.
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            ((HashMap) this.obj2).put(key, entry);
        } else {
            key.offer();
        }
        // The value list is created on first use, so an entry can exist with a null list.
        if (entry.values == null) {
            entry.values = new ArrayList<>();
        }
        entry.values.add(obj);
    }

    /**
     * Drops one interested thread from the write lock for safeKey while holding this object's
     * monitor. A missing lock or a count below 1 throws. At zero the lock leaves the map in obj3
     * and is kept for reuse in the deque of obj2 while that deque holds fewer than 10; a count of
     * 2 becomes 1 and the lock stays mapped, while a count of 1 removes it.
     */
    public final void releaseLock(String str) {
        WriteLock writeLock;
        synchronized (this) {
            writeLock = (WriteLock) ((HashMap) this.obj3).get(str);
            DiskCacheStrategy.checkNotNull(writeLock, "Argument must not be null");
            int i = writeLock.interestedThreads;
            if (i < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + writeLock.interestedThreads);
            }
            int i2 = i - 1;
            writeLock.interestedThreads = i2;
            if (i2 == 0) {
                WriteLock removed = (WriteLock) ((HashMap) this.obj3).remove(str);
                // The removal must return the same lock that was just looked up under the same
                // monitor; any other result throws IllegalStateException.
                if (!removed.equals(writeLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removed + ", safeKey: " + str);
                }
                ActivityHolder activityHolder = (ActivityHolder) this.obj2;
                synchronized (((ArrayDeque) activityHolder.slot)) {
                    if (((ArrayDeque) activityHolder.slot).size() < 10) {
                        ((ArrayDeque) activityHolder.slot).offer(removed);
                    }
                }
            }
        }
        // The underlying lock is unlocked after leaving the synchronized block, so this object's
        // monitor is not held while unlocking.
        writeLock.lock.unlock();
    }

    /**
     * Walks from the least-recent end (sentinel.prev) toward the front and returns the last value
     * of the first entry that still has one. Empty entries met on the way are unlinked, removed
     * from the map and have their keys offered, so emptied buckets are pruned here. Returns null
     * once every bucket is empty.
     */
    public final Object removeLeastRecent() {
        LinkedEntry head = (LinkedEntry) this.obj3;
        for (LinkedEntry entry = head.prev; !entry.equals(head); entry = entry.prev) {
            Object key = entry.key;
            ArrayList values = entry.values;
            Object remove = (values != null ? values.size() : 0) > 0 ? entry.values.remove(values.size() - 1) : null;
            if (remove != null) {
                return remove;
            }
            // Unlinking leaves entry.prev intact, so the loop's step to entry.prev still works
            // after removal.
            LinkedEntry previous = entry.prev;
            previous.next = entry.next;
            entry.next.prev = previous;
            ((HashMap) this.obj2).remove(key);
            ((PoolKey) key).offer();
        }
        return null;
    }

    /**
     * Counts colour changes between cells along a Bresenham line from `from` toward `to`,
     * excluding the end cell. Coordinates are truncated to ints, and toY is clamped to height-1.
     */
    public final int countTransitionsAlongLine(ResultPoint from, ResultPoint to) {
        int fromX = (int) from.getX();
        int fromY = (int) from.getY();
        int toX = (int) to.getX();
        BitGrid grid = (BitGrid) this.obj3;
        int toY = Math.min(grid.height - 1, (int) to.getY());
        // For steep lines, x and y are swapped so the loop always steps along the longer axis;
        // every grid read swaps them back.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int swap = fromX;
            fromX = fromY;
            fromY = swap;
            swap = toX;
            toX = toY;
            toY = swap;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // The error term starts at -dx/2 and gains dy per step, and y advances whenever it turns
        // positive. From (0,0) to (4,1) the cells read are (0,0), (1,0), (2,0) and (3,1).
        int error = -dx / 2;
        int yStep = fromY < toY ? 1 : -1;
        int xStep = fromX < toX ? 1 : -1;
        int transitions = 0;
        // The start cell sets the initial colour, so the first pass compares it with itself and
        // never counts a change.
        boolean inBlack = grid.get(steep ? fromY : fromX, steep ? fromX : fromY);
        for (int x = fromX, y = fromY; x != toX; x += xStep) {
            boolean isBlack = grid.get(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // When y has already reached the end row, the walk stops instead of stepping past
                // it.
                if (y == toY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        return transitions;
    }

    @Override
    public final void onResourceReady(BitmapPool bitmapPool, Bitmap bitmap) {
        try {
            IOException exception = ((ExceptionCapturingStream) this.obj2).exception;
            if (exception != null) {
                if (bitmap != null) {
                    bitmapPool.put(bitmap);
                }
                throw exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        CastClient castClient = (CastClient) this.obj3;
        String str = (String) this.obj2;
        com.google.android.gms.common.internal.ServiceClient clientImpl = (CastClientImpl) obj;
        RpcCallback rpcCallback = (RpcCallback) obj2;
        CastLogger logger = CastClient.LOGGER;
        Checks.checkState("Not connected to device", castClient.isConnected());
        Context context = clientImpl.context;
        com.google.android.gms.common.api.CallOptions launchOptions = new com.google.android.gms.common.api.CallOptions(-1, -1, 0, true);
        com.google.android.gms.internal.cast.a_2 controller = (DeviceController) clientImpl.getService();
        com.google.android.gms.common.api.ParcelableCallOptions wrappedOptions = new com.google.android.gms.common.api.ParcelableCallOptions(launchOptions);
        Parcel parcel = controller.q0();
        parcel.writeString(str);
        CastParcels.writeParcelable(parcel, wrappedOptions);
        controller.t0(parcel, 5);
        // The callback becomes the client's single pending task under listenerLock. If one is
        // already pending, the new callback fails at once with status 2001 instead of replacing
        // it, even though its request was already sent.
        synchronized (castClient.listenerLock) {
            if (castClient.pendingTask == null) {
                castClient.pendingTask = rpcCallback;
                return;
            }
            Status status = new Status(2001);
            rpcCallback.setException(new ApiException(status));
        }
    }

    @Override
    public final int getCollapsedSize() {
        // The collapsed size is the end padding of the button in obj2.
        return ((ExtendedFloatingActionButton) this.obj2).getPaddingEnd();
    }

    @Override
    public final void onLoadFailed(Exception exc) {
        // Forwards the failure only if the generator in obj2 is still working on the very LoadData
        // in obj3. The identity check makes a late callback from an earlier load do nothing.
        SourceFetchGenerator generator = (SourceFetchGenerator) this.obj2;
        LoadData loadData = (LoadData) this.obj3;
        LoadData currentLoad = generator.loadData;
        if (currentLoad != null && currentLoad == loadData) {
            SourceFetchGenerator generator2 = (SourceFetchGenerator) this.obj2;
            LoadData loadData2 = (LoadData) this.obj3;
            FetcherCallback callback = generator2.callback;
            OriginalCacheKey originalKey = generator2.originalKey;
            DataFetcher fetcher = loadData2.fetcher;
            // Reports the original key, the exception, the fetcher and its data source to the
            // generator's callback.
            callback.onFetchFailed(originalKey, exc, fetcher, fetcher.getDataSource());
        }
    }

    @Override
    public final int getDecodeStrategy(int i) {
        // Indexes the int array in obj3 cyclically with i modulo its length, so with 3 values i=4
        // reads values[1]. i must be non-negative, and an empty array throws ArithmeticException.
        int[] values = (int[]) this.obj3;
        return values[i % values.length];
    }

    @Override
    public final void onDataReady(Object obj) {
        // Uses the same staleness check as onLoadFailed.
        SourceFetchGenerator generator = (SourceFetchGenerator) this.obj2;
        LoadData loadData = (LoadData) this.obj3;
        LoadData currentLoad = generator.loadData;
        if (currentLoad != null && currentLoad == loadData) {
            SourceFetchGenerator generator2 = (SourceFetchGenerator) this.obj2;
            LoadData loadData2 = (LoadData) this.obj3;
            CachePolicy cachePolicy = generator2.helper.diskCachePolicy;
            // Non-null data whose source the disk cache policy accepts is parked in dataToCache,
            // and the job is rescheduled with SWITCH_TO_SOURCE_SERVICE instead of being delivered
            // now. Null data, or data the policy does not accept, goes straight to onFetchReady
            // with the source and original keys.
            if (obj != null && cachePolicy.isDataCacheable(loadData2.fetcher.getDataSource())) {
                generator2.dataToCache = obj;
                generator2.callback.reschedule(RunReason.SWITCH_TO_SOURCE_SERVICE);
                return;
            } else {
                generator2.callback.onFetchReady(loadData2.sourceKey, obj, loadData2.fetcher, loadData2.fetcher.getDataSource(), generator2.originalKey);
                return;
            }
        }
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(Options options) {
        // Returns TRANSFORMED whatever the options are.
        return EncodeStrategy.TRANSFORMED;
    }

    @Override
    public final Object get() {
        // Builds a new EventStore on every call from fresh AppHelper and MultiHelper objects
        // (argument 2), the default config and a SchemaManager fetched now from the provider in
        // obj3. The provider in obj2 is passed on without being resolved.
        AppHelper appHelper = new AppHelper(2);
        MultiHelper multiHelper = new MultiHelper(2);
        SchemaManager schemaManager = (SchemaManager) ((Provider) this.obj3).get();
        Provider provider = (Provider) this.obj2;
        EventStoreConfig config = EventStoreConfig.DEFAULT;
        return new EventStore(appHelper, multiHelper, config, schemaManager, provider);
    }

    @Override
    public final int getHeight() {
        // Resolves the height of the button in obj2. The measured height comes from the button
        // held in the slot of the ActivityHolder in obj3.
        View button = (ExtendedFloatingActionButton) ((ActivityHolder) this.obj3).slot;
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.obj2;
        int height = extendedFloatingActionButton.getLayoutParams().height;
        // An explicit pixel height is returned as is, while 0 or WRAP_CONTENT (-2) uses the
        // measured height. Only MATCH_PARENT (-1) continues to the parent.
        if (height != -1) {
            return (height == 0 || height == -2) ? button.getMeasuredHeight() : height;
        }
        if (!(extendedFloatingActionButton.getParent() instanceof View)) {
            return button.getMeasuredHeight();
        }
        View view = (View) extendedFloatingActionButton.getParent();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams.height == -2) {
            return button.getMeasuredHeight();
        }
        // Without a View parent, or with a parent that wraps its content, the measured height is
        // used. Otherwise the result is the parent's height minus its vertical padding and the
        // button's vertical margins: 200 px with padding 10+10 and margins 8+8 gives 164.
        int paddingTop = view.getPaddingTop() + view.getPaddingBottom();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        int margin;
        if (extendedFloatingActionButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                && (marginLayoutParams = (ViewGroup.MarginLayoutParams) extendedFloatingActionButton.getLayoutParams()) != null) {
            margin = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        } else {
            margin = 0;
        }
        return (view.getHeight() - margin) - paddingTop;
    }

    @Override
    public final int getWidth() {
        // Unlike getHeight, the button's own layout width is never checked. Any View parent that
        // does not wrap its content gives its width minus horizontal padding and margins, and
        // otherwise activityHolder.getWidth() is used.
        ActivityHolder activityHolder = (ActivityHolder) this.obj3;
        View button = (ExtendedFloatingActionButton) this.obj2;
        if (!(button.getParent() instanceof View)) {
            return activityHolder.getWidth();
        }
        View view = (View) button.getParent();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams.width == -2) {
            return activityHolder.getWidth();
        }
        int paddingLeft = view.getPaddingLeft() + view.getPaddingRight();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        int margin;
        if (button.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                && (marginLayoutParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams()) != null) {
            margin = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
        } else {
            margin = 0;
        }
        // A 300 px parent with padding 16+16 and margins 4+4 yields 260.
        return (view.getWidth() - margin) - paddingLeft;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // Writes the bitmap into obj2 of the dispatcher held in obj3 and sets that dispatcher as
        // the ImageRequest's listener. Both happen before deliver() runs.
        TaggedDispatcher dispatcher = (TaggedDispatcher) this.obj3;
        dispatcher.obj2 = bitmap;
        ImageRequest request = (ImageRequest) this.obj2;
        request.listener = dispatcher;
        request.deliver();
    }

    @Override
    public final void onError(ServerlessRequest serverlessRequest, ApiError apiError) {
        // Routes a failed request by tag to the screen held in obj2.
        switch (this.obj) {
            // Tags 0, 3 and 7 only post a ResponseTask to their activity's UI thread, with codes
            // 2, 18 and 23.
            case 0:
                GSLoginActivity gSLoginActivity = (GSLoginActivity) this.obj2;
                gSLoginActivity.runOnUiThread(new ResponseTask(this, apiError, serverlessRequest, 2));
                return;
            // Tag 2 records and flushes an SL_LOGIN_USER_FAILED event with the response and error
            // params before posting SplashRunnable 1.
            case 2:
                SplashActivity splashActivity = (SplashActivity) this.obj2;
                AnalyticsEventRecorder createEventRecorder = splashActivity.createEventRecorder();
                Analytics.track(AnalyticsEvent.SL_LOGIN_USER_FAILED, createEventRecorder, "eventType", "sourceId", null);
                createEventRecorder.addResponseParams(serverlessRequest, false);
                createEventRecorder.addErrorParams(apiError);
                createEventRecorder.recordEvent();
                createEventRecorder.flushEvents();
                splashActivity.runOnUiThread(new SplashRunnable(this, 1));
                return;
            case 3:
                SplashActivity splashActivity2 = (SplashActivity) this.obj2;
                splashActivity2.runOnUiThread(new ResponseTask(this, apiError, serverlessRequest, 18));
                return;
            case 7:
                CockpitWebViewActivity cockpitWebViewActivity = (CockpitWebViewActivity) this.obj2;
                cockpitWebViewActivity.runOnUiThread(new ResponseTask(this, apiError, serverlessRequest, 23));
                return;
            // Any other tag treats obj2 as a HomeScreenFragment and posts AppInitTask only while
            // the fragment has an activity.
            default:
                androidx.fragment.app.AppFragment homeScreenFragment = (HomeScreenFragment) this.obj2;
                if (homeScreenFragment.getFragmentActivity() != null) {
                    homeScreenFragment.getFragmentActivity().runOnUiThread(new AppInitTask(0));
                }
                return;
        }
    }

    @Override
    public final void fixMarkLimit() {
        // While holding the stream's monitor, sets markLimit to the current buffer length, so the
        // limit matches the buffer's present capacity.
        BufferedImageStream stream = (BufferedImageStream) this.obj3;
        synchronized (stream) {
            stream.markLimit = stream.buffer.length;
        }
    }

    @Override
    public final void onStatus(String str) {
        // Both branches turn the string into a DeepLinkInfo flagged as a licence check and pass it
        // to handleDeepLink.
        switch (this.obj) {
            // Tag 22 takes the activity from the HomeScreenFragment in obj2 and casts it to
            // BaseActivity without checking.
            case 22: {
                DeepLinkInfo info = new DeepLinkInfo(str);
                info.isLicenceCheck = true;
                ((BaseActivity) ((HomeScreenFragment) this.obj2).getFragmentActivity()).handleDeepLink(info, null);
                return;
            }
            // Other tags use the host of the AlertDialogBuilder in obj2 and do nothing if it is
            // not a BaseActivity.
            default: {
                androidx.fragment.app.FragmentHostActivity host = (androidx.fragment.app.FragmentHostActivity) ((AlertDialogBuilder) this.obj2).host;
                if (host instanceof BaseActivity) {
                    DeepLinkInfo info = new DeepLinkInfo(str);
                    info.isLicenceCheck = true;
                    ((BaseActivity) host).handleDeepLink(info, null);
                }
                return;
            }
        }
    }

    @Override
    public final void onPayload(String str, String str2) {
        // Tag 22 ignores payloads; other tags open the link through a BaseActivity host.
        switch (this.obj) {
            case 22:
                return;
            default:
                androidx.fragment.app.FragmentHostActivity host = (androidx.fragment.app.FragmentHostActivity) ((AlertDialogBuilder) this.obj2).host;
                if (host instanceof BaseActivity) {
                    ((BaseActivity) host).openLink(str, str2, null);
                }
                return;
        }
    }

    @Override
    public final int getDividerColor(int i) {
        // Uses the same cyclic indexing as getDecodeStrategy, but on the int array in obj2.
        int[] values = (int[]) this.obj2;
        return values[i % values.length];
    }

    @Override
    public final boolean encodeToFile(Object obj, File file, Options options) {
        // Takes the bitmap out of the resource's BitmapDrawable, wraps it with the pool in obj3
        // and returns whatever the encoder in obj2 reports.
        CartListRef resource = (CartListRef) obj;
        BitmapEncoder encoder = (BitmapEncoder) this.obj2;
        Bitmap bitmap = ((BitmapDrawable) resource.get()).getBitmap();
        BitmapPool bitmapPool = (BitmapPool) this.obj3;
        return encoder.encode(new BitmapResource(bitmapPool, bitmap), file, options);
    }

    @Override
    public final ViewGroup.LayoutParams createLayoutParams() {
        // The params are full width (-1 is MATCH_PARENT) with the button's height. A zero height
        // becomes WRAP_CONTENT (-2).
        int i = ((ExtendedFloatingActionButton) this.obj2).getLayoutParams().height;
        if (i == 0) {
            i = -2;
        }
        return new ViewGroup.LayoutParams(-1, i);
    }

    @Override
    public final void onGranted(boolean z) {
        // For tags other than 22, a true value shows the host's progress dialog and false hides
        // it. Tag 22 ignores the call.
        switch (this.obj) {
            case 22:
                return;
            default:
                androidx.fragment.app.FragmentHostActivity host = (androidx.fragment.app.FragmentHostActivity) ((AlertDialogBuilder) this.obj2).host;
                if (host instanceof BaseActivity) {
                    if (z) {
                        ((BaseActivity) host).showProgressDialog();
                        return;
                    } else {
                        ((BaseActivity) host).hideProgressDialog();
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void onPurchaseResult(PurchaseResult purchaseResult) {
        switch (this.obj) {
            // Tag 21 ends the fragment's refresh and opens the URL in obj3 in IapWebviewController
            // with request code 23.
            case 21:
                HomeScreenFragment homeScreenFragment = ((HomeTileActionListener) this.obj2).host;
                homeScreenFragment.finishRefresh();
                Intent intent = new Intent(homeScreenFragment.getFragmentActivity(), IapWebviewController.class);
                intent.putExtra("url", (String) this.obj3);
                homeScreenFragment.launchForResult(23, intent);
                return;
            default:
                // The default tag is the tag-23 instance built in onMessage, so obj2 is another
                // dispatcher and obj3 the payment URL.
                AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) ((TaggedDispatcher) this.obj2).obj2;
                // The progress dialog is hidden only when the host is a BaseActivity, but the web
                // view is started from any host.
                androidx.fragment.app.FragmentHostActivity host = (androidx.fragment.app.FragmentHostActivity) alertDialogBuilder.host;
                if (host instanceof BaseActivity) {
                    ((BaseActivity) host).hideProgressDialog();
                }
                Intent intent2 = new Intent((androidx.fragment.app.FragmentHostActivity) alertDialogBuilder.host, IapWebviewController.class);
                intent2.putExtra("url", (String) this.obj3);
                ((androidx.fragment.app.FragmentHostActivity) alertDialogBuilder.host).startActivity(intent2);
                return;
        }
    }

    // Reed-Solomon: fills the last ecBytes entries of the array with error-correction codewords.
    public final void appendErrorCorrection(int[] toEncode, int ecBytes) {
        // obj3 holds the field, and obj2 caches generator polynomials by degree; the constructor
        // seeds it with the constant 1 at degree 0.
        GaloisField field = (GaloisField) this.obj3;
        // At least one error-correction byte and one data byte are required, so the array must be
        // longer than ecBytes.
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        ArrayList generators = (ArrayList) this.obj2;
        // Missing generators up to degree ecBytes are built in turn, each from the previous one
        // times (x + exp[d-1+base]) for degree d. From a list holding only [1] with ecBytes 2,
        // this adds degrees 1 and 2.
        if (ecBytes >= generators.size()) {
            GaloisPolynomial lastGenerator = (GaloisPolynomial) io.realm.j_2.e(generators, 1);
            for (int size = generators.size(); size <= ecBytes; size++) {
                lastGenerator = lastGenerator.multiply(new GaloisPolynomial(field, new int[]{1, field.expTable[size - 1 + field.generatorBase]}));
                generators.add(lastGenerator);
            }
        }
        GaloisPolynomial generator = (GaloisPolynomial) generators.get(ecBytes);
        // Copies the data part of the array. The error-correction part is overwritten at the end.
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        if (dataBytes == 0) {
            throw new IllegalArgumentException();
        }
        // Leading zero coefficients are stripped so the degree matches the highest non-zero term;
        // [0,0,5,7] becomes [5,7], and all zeros collapse to [0].
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = new int[]{0};
            } else {
                int[] trimmed = new int[dataBytes - firstNonZero];
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, trimmed.length);
                infoCoefficients = trimmed;
            }
        }
        if (ecBytes < 0) {
            throw new IllegalArgumentException();
        }
        int length = infoCoefficients.length;
        // Multiplying by x^ecBytes: the coefficients move into a longer array that ends with
        // ecBytes zeros. Multiplying by 1 leaves each value as it is.
        int[] shifted = new int[length + ecBytes];
        for (int i = 0; i < length; i++) {
            shifted[i] = field.multiply(infoCoefficients[i], 1);
        }
        GaloisPolynomial remainder = new GaloisPolynomial(field, shifted);
        if (!field.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (generator.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        // Polynomial long division. Each pass cancels the remainder's leading term by subtracting
        // the generator scaled by that term over the generator's leading coefficient and shifted
        // by their degree gap. It stops once the remainder's degree falls below ecBytes.
        GaloisPolynomial quotient = field.zero;
        int inverseLeading = field.inverse(generator.getCoefficient(generator.getDegree()));
        GaloisPolynomial term;
        for (; remainder.getDegree() >= generator.getDegree() && !remainder.isZero(); remainder = remainder.addOrSubtract(term)) {
            int degreeDifference = remainder.getDegree() - generator.getDegree();
            int scale = field.multiply(remainder.getCoefficient(remainder.getDegree()), inverseLeading);
            term = generator.multiplyByMonomial(degreeDifference, scale);
            quotient = quotient.addOrSubtract(field.buildMonomial(degreeDifference, scale));
        }
        // Only the remainder is kept. It can have fewer than ecBytes coefficients, so the gap is
        // zero-filled and the remainder is right-aligned: ecBytes 4 with remainder [9,3] writes
        // 0,0,9,3.
        int[] coefficients = (new GaloisPolynomial[]{quotient, remainder})[1].coefficients;
        int padding = ecBytes - coefficients.length;
        for (int i = 0; i < padding; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(coefficients, 0, toEncode, dataBytes + padding, coefficients.length);
    }

    @Override
    public final void onClose() {
        // Closing takes no action for any tag.
        int i = this.obj;
    }

    @Override
    public final void onSuccess(ServerlessRequest serverlessRequest, Object obj) {
        // Mirrors onError for the same tags.
        switch (this.obj) {
            // Tags 0, 3 and 7 post a TaskRunnable with codes 0, 7 and 10, carrying the request.
            case 0:
                GSLoginActivity gSLoginActivity = (GSLoginActivity) this.obj2;
                gSLoginActivity.runOnUiThread(new TaskRunnable(0, this, serverlessRequest));
                return;
            // Tag 2 records and flushes SL_LOGIN_USER_SUCCESS with the response params, without
            // error params, before posting SplashRunnable 0.
            case 2:
                SplashActivity splashActivity = (SplashActivity) this.obj2;
                AnalyticsEventRecorder createEventRecorder = splashActivity.createEventRecorder();
                Analytics.track(AnalyticsEvent.SL_LOGIN_USER_SUCCESS, createEventRecorder, "eventType", "sourceId", null);
                createEventRecorder.addResponseParams(serverlessRequest, true);
                createEventRecorder.recordEvent();
                createEventRecorder.flushEvents();
                splashActivity.runOnUiThread(new SplashRunnable(this, 0));
                return;
            case 3:
                SplashActivity splashActivity2 = (SplashActivity) this.obj2;
                splashActivity2.runOnUiThread(new TaskRunnable(7, this, serverlessRequest));
                return;
            case 7:
                CockpitWebViewActivity cockpitWebViewActivity = (CockpitWebViewActivity) this.obj2;
                cockpitWebViewActivity.runOnUiThread(new TaskRunnable(10, this, serverlessRequest));
                return;
            // Other tags cast the response to JSONObject and post it in TaskRunnable 22, but only
            // while the fragment has an activity.
            default:
                JSONObject jsonObject = (JSONObject) obj;
                androidx.fragment.app.AppFragment homeScreenFragment = (HomeScreenFragment) this.obj2;
                if (homeScreenFragment.getFragmentActivity() != null) {
                    homeScreenFragment.getFragmentActivity().runOnUiThread(new TaskRunnable(22, this, jsonObject));
                }
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.obj) {
            case 8:
                // Lists the tag-8 entries from front to back as {key:count}, for example
                // "GroupedLinkedMap( {a:2}, {b:0} )". The trailing ", " is cut only if at least
                // one entry was written.
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                LinkedEntry head = (LinkedEntry) this.obj3;
                boolean z = false;
                LinkedEntry entry = head.next;
                while (!entry.equals(head)) {
                    z = true;
                    sb.append('{');
                    sb.append(entry.key);
                    sb.append(':');
                    ArrayList values = entry.values;
                    sb.append(values != null ? values.size() : 0);
                    sb.append("}, ");
                    entry = entry.next;
                }
                if (z) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Looks up or creates the entry for key, moves it to the front just after the sentinel and
     * pops its newest value, or returns null if it has none. A miss still leaves an empty mapped
     * bucket at the front, which removeLeastRecent prunes later.
     */
    public final Object popFromBucket(PoolKey key) {
        LinkedEntry entry = (LinkedEntry) ((HashMap) this.obj2).get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            ((HashMap) this.obj2).put(key, entry);
        } else {
            key.offer();
        }
        // Unlinking a new entry relies on a fresh LinkedEntry pointing to itself, which the
        // sentinel needs too for the list to end. The entry is then relinked in front, and its
        // next pointer is used to update the old first entry.
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
        LinkedEntry head = (LinkedEntry) this.obj3;
        entry.prev = head;
        entry.next = head.next;
        head.next = entry;
        entry.next.prev = entry;
        ArrayList values = entry.values;
        if ((values != null ? values.size() : 0) <= 0) {
            return null;
        }
        ArrayList values2 = entry.values;
        return values2.remove(values2.size() - 1);
    }

    @Override
    public final int getExpandedSize() {
        // The expanded size is the start padding of the button in obj2.
        return ((ExtendedFloatingActionButton) this.obj2).getPaddingStart();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.obj) {
            // Tag 14 lets the ViewPager apply the insets first. If they are not consumed, each
            // child gets the same full insets, and the result keeps per side the smallest inset
            // any child returned; tops of 50 and 0 give 0.
            case 14: {
                ViewGroup viewPager = (ViewPager) this.obj2;
                WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
                if (!applied.isConsumed()) {
                    // The Rect in obj3 is reused as scratch space on every call.
                    Rect rect = (Rect) this.obj3;
                    rect.left = applied.getSystemWindowInsetLeft();
                    rect.top = applied.getSystemWindowInsetTop();
                    rect.right = applied.getSystemWindowInsetRight();
                    rect.bottom = applied.getSystemWindowInsetBottom();
                    int childCount = viewPager.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), applied);
                        rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
                        rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
                        rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
                        rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
                    }
                    applied = applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
                }
                return applied;
            }
            // Other tags pass the callback in obj3 a copy of the stored padding, so changes made
            // by the callback do not alter the padding held in obj2.
            default: {
                InsetsCallback callback = (InsetsCallback) this.obj3;
                RelativePadding padding = (RelativePadding) this.obj2;
                RelativePadding paddingCopy = new RelativePadding();
                paddingCopy.start = padding.start;
                paddingCopy.top = padding.top;
                paddingCopy.end = padding.end;
                paddingCopy.bottom = padding.bottom;
                return callback.onApplyWindowInsets(view, insets, paddingCopy);
            }
        }
    }

    @Override
    public final void onComplete() {
        switch (this.obj) {
            // Tag 21 ends the refresh and opens the tile held by the listener in obj2.
            case 21:
                HomeTileActionListener homeTileActionListener = (HomeTileActionListener) this.obj2;
                HomeScreenFragment homeScreenFragment = homeTileActionListener.host;
                homeScreenFragment.finishRefresh();
                homeScreenFragment.openTile(homeTileActionListener.tile);
                return;
            // Other tags are tag-23 dispatchers whose obj2 is the dispatcher that made them. After
            // hiding progress they launch the Module in that dispatcher's obj3 through its
            // AlertDialogBuilder.
            default:
                TaggedDispatcher taggedDispatcher = (TaggedDispatcher) this.obj2;
                AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) taggedDispatcher.obj2;
                androidx.fragment.app.FragmentHostActivity host = (androidx.fragment.app.FragmentHostActivity) alertDialogBuilder.host;
                if (host instanceof BaseActivity) {
                    ((BaseActivity) host).hideProgressDialog();
                }
                alertDialogBuilder.launchModule((Module) taggedDispatcher.obj3);
                return;
        }
    }

    @Override
    public final void onMessage(String str) {
        switch (this.obj) {
            case 22:
                break;
            default: {
                // Shows progress, then checks for a pending subscription. While the builder's
                // retryCount is at most 2 it is raised and the purchase is sent with a tag-23
                // dispatcher holding this instance and the URL; a count of 2 allows one last send.
                AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) this.obj2;
                Activity host = (androidx.fragment.app.FragmentHostActivity) alertDialogBuilder.host;
                if (host instanceof BaseActivity) {
                    ((BaseActivity) host).showProgressDialog();
                }
                IAPSubscription pendingSubscription = new IAPSubscription().getPendingSubscription();
                if (pendingSubscription != null) {
                    int retryCount = alertDialogBuilder.retryCount;
                    if (retryCount <= 2) {
                        retryCount++;
                        alertDialogBuilder.retryCount = retryCount;
                        new PurchaseManager().sendPurchaseToServer(pendingSubscription, new TaggedDispatcher(23, this, str));
                        break;
                    }
                }
                // With no pending subscription or no retries left, progress is hidden and the URL
                // opens in IapWebviewController.
                if (host instanceof BaseActivity) {
                    ((BaseActivity) host).hideProgressDialog();
                }
                Intent intent = new Intent(host, IapWebviewController.class);
                intent.putExtra("url", str);
                host.startActivity(intent);
                break;
            }
        }
    }

    @Override
    public final void onResult(GrantResponse grantResponse) {
        switch (this.obj) {
            // Tag 22 hides progress on the fragment's activity, which is cast without checking,
            // and opens the HomeTile in obj3.
            case 22:
                HomeScreenFragment homeScreenFragment = (HomeScreenFragment) this.obj2;
                ((BaseActivity) homeScreenFragment.getFragmentActivity()).hideProgressDialog();
                homeScreenFragment.openTile((HomeTile) this.obj3);
                return;
            default:
                // Other tags open the Module in obj3 for the current club, with NATURAL as the
                // source and the module ID as a string.
                androidx.fragment.app.FragmentHostActivity host = (androidx.fragment.app.FragmentHostActivity) ((AlertDialogBuilder) this.obj2).host;
                Module module = (Module) this.obj3;
                DeepLinkIntents.openModule(host, module, AppSettings.getInstance().getCurrentClub().getId(), EventSourceType.NATURAL, String.valueOf(module.getId()));
                return;
        }
    }

    /**
     * Stores the objects in reverse order, the first into obj3 and the second into obj2. The
     * boolean is ignored.
     */
    public TaggedDispatcher(int i, Object obj, Object obj2, boolean z) {
        this.obj = i;
        this.obj3 = obj;
        this.obj2 = obj2;
    }

    public TaggedDispatcher(ClientOptions options) {
        this.obj = 16;
        // Tag 16 keeps only the options value, or null for null options, and leaves obj2 null.
        this.obj3 = options == null ? null : options.value;
    }

    public TaggedDispatcher(IBinder binder) throws RemoteException {
        this.obj = 29;
        // Picks a wrapper by interface descriptor: a plain messenger goes into obj3, the compat
        // interface into obj2, and the other slot is set null. Any other descriptor logs a warning
        // and throws RemoteException.
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.obj3 = new Messenger(binder);
            this.obj2 = null;
        } else {
            if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient",
                        "Invalid interface descriptor: ".concat(String.valueOf(interfaceDescriptor)));
                throw new RemoteException();
            }
            this.obj2 = new MessengerCompat(binder);
            this.obj3 = null;
        }
    }

    public TaggedDispatcher(int i) {
        this.obj = i;
        // Only tags 8, 11 and 12 get state here; every other tag leaves both slots null.
        switch (i) {
            case 8:
                // Tag 8: an empty list sentinel with a null key, plus the key-to-entry map.
                this.obj3 = new LinkedEntry(null);
                this.obj2 = new HashMap<>();
                return;
            case 11:
                // Tag 11: the safe-key-to-lock map, plus the holder of spare locks that
                // releaseLock refills.
                this.obj3 = new HashMap<>();
                this.obj2 = new ActivityHolder(10);
                return;
            case 12:
                // Tag 12: the key cache, plus a thread-safe pool of 10 digest holders.
                this.obj3 = new LruCache(1000L);
                this.obj2 = FactoryPools.threadSafe(10, new MarginHelper(5));
                return;
            default:
                return;
        }
    }

    public TaggedDispatcher(GaloisField field) {
        this.obj = 18;
        // Tag 18 seeds the generator list with the degree-0 polynomial 1, which
        // appendErrorCorrection extends on demand.
        this.obj3 = field;
        ArrayList list = new ArrayList<>();
        this.obj2 = list;
        list.add(new GaloisPolynomial(field, new int[]{1}));
    }

    public TaggedDispatcher(BitGrid grid) throws com.google.zxing.NotFoundException {
        this.obj = 27;
        this.obj3 = grid;
        // Tag 27 keeps the grid and a RectangleDetector built on it. Construction throws
        // NotFoundException if the detector cannot be built.
        this.obj2 = new RectangleDetector(grid);
    }

    public TaggedDispatcher(ArrayList colors, ArrayList positions) {
        this.obj = 13;
        // Fills parallel arrays of colours and positions. positions must have at least as many
        // entries as colors, and a null element fails on unboxing.
        int size = colors.size();
        this.obj3 = new int[size];
        this.obj2 = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.obj3)[i] = (Integer) colors.get(i);
            ((float[]) this.obj2)[i] = (Float) positions.get(i);
        }
    }

    public TaggedDispatcher(int startColor, int endColor) {
        this.obj = 13;
        // A two-stop gradient with positions 0 and 1.
        this.obj3 = new int[]{startColor, endColor};
        this.obj2 = new float[]{0.0F, 1.0F};
    }

    public TaggedDispatcher(int startColor, int centerColor, int endColor) {
        this.obj = 13;
        // A three-stop gradient with the centre colour at 0.5.
        this.obj3 = new int[]{startColor, centerColor, endColor};
        this.obj2 = new float[]{0.0F, 0.5F, 1.0F};
    }

    public TaggedDispatcher(ViewPager viewPager) {
        this.obj = 14;
        this.obj2 = viewPager;
        // Tag 14 keeps the pager and the scratch Rect used by onApplyWindowInsets.
        this.obj3 = new Rect();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time and the original
        // throwable propagates. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
