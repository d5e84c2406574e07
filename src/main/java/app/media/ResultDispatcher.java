/*
 * Acts as one callback object for many unrelated interfaces. The integer kind chosen at
 * construction selects which branch a shared method such as onSuccess, onFailure2,
 * onFlashMessageClick or onItemClick takes, and target holds the object that branch casts and acts
 * on. Network results are mostly forwarded as runnables posted to the owning screen's UI thread,
 * carrying this dispatcher so the runnable can reach target later. Other single-purpose methods
 * copy a stream to a file through a pooled buffer, rewind a byte buffer, validate a cast queue
 * entry, and run Reed-Solomon error correction over the Galois field held in target. The kind and
 * target given at construction must match the method later called, or that method's cast fails
 * with ClassCastException.
 */
package app.media;

import app.actions.ActivityListFragment;
import app.actions.BookingsFragment;
import app.actions.LoginActionRunnable;
import app.actions.TaskRunnable;
import app.activities.ActivityListResult;
import app.adapter.MultiItemAdapter;
import app.analytics.Analytics;
import app.api.base.CallbackAdapter;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking.BookingFragment;
import app.booking2.ScheduleBookingBase;
import app.booking3.ApiRequest;
import app.booking3.TokenRequest;
import app.callbacks.CreditNoteCallback;
import callbacks.ResultRunnable;
import app.callbacks.ScheduleDetailsFlowCallback;
import app.cart.CartListRef;
import castapi.CastApiClient;
import app.castservice.CastServiceClient;
import app.castapi.RpcCallback;
import app.codec.CorrectionException;
import reedsolomon.GaloisField;
import reedsolomon.GaloisPolynomial;
import app.config.StoreConfig;
import app.dispatch2.UiDispatchTask;
import app.encode.DataEncoder;
import app.encode.EncodeOptions;
import app.factory.InstanceFactory;
import app.font.FontCallback;
import app.image.BitmapHandler;
import app.image.BitmapListener;
import app.ioc.ContextProvider;
import app.loader.AssetDescriptorLoader;
import app.loader.DataLoader;
import app.loader.LoaderFactoryRegistry;
import app.loader.PlayerMediaController;
import app.parcel.ParcelUtils;
import app.pool.BufferPool;
import app.provider.ValueProvider;
import app.queue.QueueEntry;
import app.remote.RemoteInvoker;
import app.session.Reaction;
import app.session.SessionManager;
import app.storage.ContextCache;
import app.store.PlayStoreClickListener;
import app.store.StoreClickHandler;
import app.tasks.CompletionListener;
import app.tasks.PendingTask;
import app.tasks.TaskSource;
import app.text.TypefaceTarget;
import app.ui.SheetActionRunnable;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.AppFragment;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.internal.cast.CastParcels;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.gsClass.modal.CreditsModel;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.legend.CreateCartRunnable;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendBaseActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.ItemClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultDispatcher implements Callback, FlashMessageListener, InstanceFactory, ValueProvider, ItemClickListener, CompletionListener, PlayerMediaController, DataEncoder, BitmapListener, RemoteInvoker, FontCallback, com.bumptech.glide.load.data.Rewinder {

    public static volatile ResultDispatcher sInstance;
    /**
     * Selects the branch in the multi-case callbacks; the MediaInfo and JSON constructors fix it
     * at 9, the string-array one at 22 and the Context one at 13.
     */
    public final int kind;

    /**
     * Each method casts this to its own expected type; no shown method reassigns it after
     * construction.
     */
    public Object target;

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Wraps the media in a new queue entry stored as target for validate to check later, with kind
     * fixed at 9.
     */
    public ResultDispatcher( MediaInfo mediaInfo) {
        this.kind = 9;
        QueueEntry mediaInfoArg = new QueueEntry(mediaInfo, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0, null, null);
        // Null media is rejected before target is assigned.
        if (mediaInfo == null) {
            throw new IllegalArgumentException("media cannot be null.");
        }
        this.target = mediaInfoArg;
    }

    /**
     * Sends the string array held in target to the cast service. The parcel is filled with the
     * callback binder first, then the strings, then the call options, and a parcel is read back in
     * the order it was written, so reordering these writes breaks the call. Results come back
     * through the RpcCallback into the given task source.
     */
    @Override
    public void accept(Object client, Object taskSource) {
        com.google.android.gms.common.internal.ServiceClient castChannel = (CastServiceClient) client;
        RpcCallback callback = new RpcCallback(1, (TaskSource) taskSource);
        Context context = castChannel.context;
        com.google.android.gms.common.api.CallOptions getApplicationsOptions = new com.google.android.gms.common.api.CallOptions(-1, -1, 0, true);
        com.google.android.gms.internal.cast.a_2 mapGetServiceRequest = (O2.CastDeviceControllerProxy) castChannel.getService();

        com.google.android.gms.common.api.ParcelableCallOptions application = new com.google.android.gms.common.api.ParcelableCallOptions(getApplicationsOptions);
        // Set only by the (CastApiClient, String[]) constructor, kind 22.
        String[] strings = (String[]) this.target;
        Parcel parcel = mapGetServiceRequest.q0();
        CastParcels.writeInterface(parcel, callback);
        parcel.writeStringArray(strings);
        CastParcels.writeParcelable(parcel, application);
        mapGetServiceRequest.t0(parcel, 6);
    }

    /**
     * Builds a fresh StoreClickHandler on every call from the click listener and store config of
     * the CartListRef in target; nothing is cached.
     */
    @Override
    public Object create() {
        StoreClickHandler serviceApi =   new StoreClickHandler((PlayStoreClickListener) ((CartListRef) this.target).clickListener, (StoreConfig) ((CartListRef) this.target).config);
        return serviceApi;
    }

    /**
     * Corrects received in place and returns the number of symbols fixed, or 0 when every syndrome
     * is zero. received is the codeword, highest degree first, twoS is the count of check symbols,
     * and target must be the GaloisField. Throws CorrectionException when the errors cannot be
     * located. In this field addition and subtraction are both XOR.
     */
    public int correctErrors(int[] received, int twoS) throws CorrectionException {
        int[] coefficients = received;
        GaloisField field = (GaloisField) this.target;
        // An empty codeword has no polynomial form, so it is rejected before any work.
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int coefficientsLength = received.length;
        // skip all leading 0
        if (coefficientsLength > 1 && received[0] == 0) {
            // Count leading 0
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && received[firstNonZero] == 0) {
                firstNonZero++;
            }
            // An all-zero input collapses to the single zero coefficient; for example {0,0,0}
            // becomes {0}, while {0,0,5,7} becomes {5,7}.
            if (firstNonZero == coefficientsLength) {
                coefficients = new int[]{0};
            } else {
                int[] sNew = new int[coefficientsLength - firstNonZero];
                System.arraycopy(received, firstNonZero, sNew, 0,
                        sNew.length);
                coefficients = sNew;
            }
        }

        // Syndrome i is the codeword evaluated at alpha^(generatorBase+i), read from expTable.
        int[] syndrome = new int[twoS];
        boolean noError = true;
        for (int i = 0; i < twoS; i++) {
            int c = field.expTable[field.generatorBase + i];
            int eval;
            // Evaluating at 0 gives just the constant term, which is the last entry because
            // coefficients run highest degree first.
            if (c == 0) {
                eval = coefficients[coefficients.length - 1];
            } else if (c == 1) {
                eval = 0;
                for (int aReceived : coefficients) {
                    GaloisField sharedField = GaloisField.defaultField;
                    eval ^= aReceived;
                }
            } else {
                // Otherwise this is Horner's rule: for {a,b,c} at x it computes (a*x XOR b)*x XOR
                // c.
                eval = coefficients[0];
                int size = coefficients.length;
                for (int j = 1; j < size; j++) {
                    eval = field.multiply(c, eval) ^ coefficients[j];
                }
            }
            // Stored in reverse so that, read highest degree first, syndrome 0 becomes the
            // constant term; with twoS = 4, i = 0 lands at index 3.
            syndrome[twoS - 1 - i] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        if (noError) {
            return 0;
        }
        // Runs extended Euclid on x^twoS and the syndrome polynomial. It stops once the remainder
        // degree drops below twoS/2, leaving t_1 as a multiple of the error locator and r_1 as a
        // multiple of the error evaluator.
        GaloisPolynomial sS = new GaloisPolynomial(field, syndrome);
        GaloisPolynomial r_0 = sS;
        GaloisPolynomial r_1 = field.buildMonomial(twoS, 1);
        GaloisPolynomial t_0 = field.zero;
        // The syndrome has twoS coefficients, so its degree is below twoS and this swap always
        // runs, leaving x^twoS in r_0 as the dividend.
        if (r_1.getDegree() >= r_0.getDegree()) {
            GaloisPolynomial temp = r_1;
            r_1 = r_0;
            r_0 = temp;
        }
        GaloisPolynomial t_1 = field.one;
        // r_0/t_0 hold the previous remainder and coefficient, r_1/t_1 the current ones
        while (r_1.getDegree() * 2 >= twoS) {
            // Division by a zero remainder is impossible, so the input is reported as
            // uncorrectable.
            if (r_1.isZero()) {
                throw new CorrectionException("r_{i-1} was zero");
            }
            // The inverse of r_1's leading coefficient, reused to scale every quotient term below.
            int dltaInverse = field.inverse(r_1.getCoefficient(r_1.getDegree()));
            GaloisPolynomial qi = field.zero;
            // Long division: each pass cancels r_0's leading term by subtracting r_1 shifted by
            // degreeDiff and scaled, and adds the same monomial to the quotient qi.
            while (r_0.getDegree() >= r_1.getDegree() && !r_0.isZero()) {
                int degreeDiff = r_0.getDegree() - r_1.getDegree();
                int scale = field.multiply(r_0.getCoefficient(r_0.getDegree()), dltaInverse);
                qi = qi.addOrSubtract(field.buildMonomial(degreeDiff, scale));
                r_0 = r_0.addOrSubtract(r_1.multiplyByMonomial(degreeDiff, scale));
            }

            // The new coefficient is t_i = q_i*t_(i-1) + t_(i-2); plus and minus coincide in this
            // field.
            GaloisPolynomial ti = qi.multiply(t_1).addOrSubtract(t_0);
            // The inner loop must leave a remainder of lower degree than the divisor; otherwise
            // the division did not converge.
            if (r_0.getDegree() >= r_1.getDegree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial? r: " + r_0 + ", rLast: " + r_1);
            }
            // Shifts the pairs down: the new remainder becomes current and the old current becomes
            // previous, and the same happens for t.
            GaloisPolynomial remainder = r_0;
            r_0 = r_1;
            r_1 = remainder;
            t_0 = t_1;
            t_1 = ti;
        }
        // The locator is normalised so that its constant term is 1; a zero constant term cannot be
        // normalised and is reported as uncorrectable.
        int sigmaTildeAtZero = t_1.getCoefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new CorrectionException("sigmaTilde(0) was zero");
        }

        int inverse = field.inverse(sigmaTildeAtZero);
        // Both polynomials are scaled by the same factor, which keeps the ratio the magnitude step
        // relies on.
        GaloisPolynomial[] sigmaOmega = new GaloisPolynomial[]{t_1.scale(inverse), r_1.scale(inverse)};
        GaloisPolynomial sigma = sigmaOmega[0];
        GaloisPolynomial omega = sigmaOmega[1];
        // Now find roots of the error locator polynomial
        int[] errorLocations = sigma.getDegree() == 1 ? new int[]{sigma.getCoefficient(1)} : null;
        if (errorLocations == null) {
            errorLocations = new int[sigma.getDegree()];
            int currentRoot = 0;
            // Tries every nonzero field element and records the inverse of each root as an error
            // location, stopping early once as many roots as the degree are found.
            for (int i = 1; i < field.size && currentRoot < errorLocations.length; i++) {
                if (sigma.evaluateAt(i) == 0) {
                    errorLocations[currentRoot] = field.inverse(i);
                    currentRoot++;
                }
            }
            // Fewer roots than the locator's degree means the locator does not split over the
            // field, so the errors cannot be placed.
            if (currentRoot != errorLocations.length) {
                throw new CorrectionException("Error locator degree does not match number of roots");
            }
        }

        // Find magnitude
        int[] errorMagnitudes = new int[errorLocations.length];
        // Forney's formula: magnitude i is omega(X_i^-1) divided by the product over j != i of (1
        // + X_j*X_i^-1).
        for (int i = 0; i < errorMagnitudes.length; i++) {
            int point = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < errorMagnitudes.length; j++) {
                if (i != j) {
                    int term = field.multiply(errorLocations[j], point);
                    // Adds 1 in the field by flipping the low bit, the same as term ^ 1; for
                    // example 6 becomes 7 and 7 becomes 6.
                    int termPlus1 = (term & 0x1) == 0 ? term | 1 : term & ~1;
                    denominator = field.multiply(denominator, termPlus1);
                }
            }
            errorMagnitudes[i] = field.multiply(omega.evaluateAt(point), field.inverse(denominator));
            // When the generator powers do not start at alpha^0, the magnitude is also multiplied
            // by X_i^-1.
            if (field.generatorBase != 0) {
                errorMagnitudes[i] = field.multiply(errorMagnitudes[i], point);
            }
        }

        for (int i = 0; i < errorLocations.length; i++) {
            // A zero location has no logarithm, so it is rejected.
            if (errorLocations[i] == 0) {
                throw new IllegalArgumentException();
            }
            // Converts location alpha^k into an index counted from the end of received; length 10
            // and k = 3 give position 6. It uses the untrimmed length, so leading zeros stripped
            // earlier still count.
            int position = received.length - 1 - field.logTable[errorLocations[i]];
            // A negative position means the location falls outside the codeword.
            if (position < 0) {
                throw new CorrectionException("Bad error location");
            }
            received[position] = addOrSubtract(received[position], errorMagnitudes[i]);
        }
        // The number of symbols that were corrected.
        return errorLocations.length;
    }

    /**
     * Field addition and subtraction are both XOR.
     */
    private int addOrSubtract(int a, int b) {
        return a ^ b;
    }

    /**
     * Hands the loaded bitmap to the BitmapHandler in target, passing 3 as the first argument.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        ((BitmapHandler) target).deliver(3, bitmap);
    }

    /**
     * Builds a loader over the Resources in target, backed by the registry's loader from Uri to
     * AssetFileDescriptor.
     */
    @Override
    public DataLoader createLoader(LoaderFactoryRegistry multiFactory) {
        return new AssetDescriptorLoader((Resources) target, multiFactory.loaderFor(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public void cleanup() {
    }

    /**
     * Returns the package name of the Context supplied by the ContextProvider in target. A null
     * name fails here with a NullPointerException instead of reaching the caller.
     */
    @Override
    public Object get() {
        String packageName = ((Context) ((ContextProvider) target).get()).getPackageName();
        if (packageName == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    /**
     * Forwards the finished task to SessionManager.handleResult under the operation name
     * joinApplication, using the manager held by the Reaction in target.
     */
    @Override
    public void onComplete(PendingTask callback) {
        Reaction daoSession = (Reaction) target;
        SessionManager apiService = (SessionManager) daoSession.manager;
        SessionManager.handleResult(apiService, "joinApplication", callback);
    }

    /**
     * Kind picks the screen to refresh when its flash message is tapped: 3 reloads bookings, 4 the
     * selected day, 24 the activity list, 25 the schedule details, and any other kind the credit
     * screen reached through a ResultRunnable target. A kind whose target has another type fails
     * in the cast.
     */
    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        switch (kind) {
            case 3:
                actOnFlashMessageClick((CallbackAdapter) ((app.actions.ResponseTask) target).host, flashMessage);
                break;
            case 4:
                actOnFlashMessageClick2((CallbackAdapter) ((app.actions.ResponseTask) target).host, flashMessage);
                break;
            case 24:
                actOnFlashMessageClick(flashMessage);
                break;
            case 25:
                act2OnFlashMessageClick((ScheduleDetailsFlowCallback) ((app.booking2.ResponseTask) target).target);
                break;
            default:
                act3OnFlashMessageClick((CreditNoteCallback) ((ResultRunnable) target).target);
                break;
        }
    }

    /**
     * Exceptions from removing the message view and reloading are swallowed, and hide sits outside
     * the try, so it still runs afterwards.
     */
    private void actOnFlashMessageClick(CallbackAdapter callbackAdapter, FlashMessage flashMessage) {
        try {
            ((ViewGroup) ((BookingsFragment) callbackAdapter.target).getView()).removeView(flashMessage);
            ((BookingsFragment) callbackAdapter.target).refreshLayout.setRefreshing(true);
            ((BookingsFragment) callbackAdapter.target).loadBookings();
        } catch (Exception e) {
        }
        ((BookingsFragment) callbackAdapter.target).flashMessage.hide(true);
    }

    /**
     * Reloads the day currently selected in the day picker.
     */
    private void actOnFlashMessageClick2(CallbackAdapter callbackAdapter, FlashMessage flashMessage) {
        SingleDaySlotPickerActivity activity = (SingleDaySlotPickerActivity) callbackAdapter.target;
        activity.loadDay(activity.dayPickerView.getLastSelectIndex());
    }

    /**
     * Hides the message, turns the refresh indicator on, then reloads the activity list.
     */
    private void actOnFlashMessageClick(FlashMessage flashMessage) {
        LegendActivityListActivity activity = (LegendActivityListActivity) target;
        activity.flashMessage.hide(true);
        activity.swipeRefresh.setRefreshing(true);
        LegendActivityListActivity.loadActivityList(activity);
    }

    /**
     * Errors while hiding or reloading are swallowed; the hide after the try runs either way.
     */
    private void act2OnFlashMessageClick(ScheduleDetailsFlowCallback scheduleDetailsFlowCallback) {
        try {
            scheduleDetailsFlowCallback.details.flashMessage.hide(true);
            scheduleDetailsFlowCallback.details.reload();

        } catch (Exception e) {
        }
        scheduleDetailsFlowCallback.details.flashMessage.hide(true);
    }

    /**
     * Starts the refresh indicator, reloads, then hides the message on the credit screen.
     */
    private void act3OnFlashMessageClick(CreditNoteCallback creditNoteCallback) {
        creditNoteCallback.activity.swipeRefresh.setRefreshing(true);
        creditNoteCallback.activity.reload();
        creditNoteCallback.activity.flashMessage.hide(true);
    }

    /**
     * Repaints with refresh(false) only when applyTypeface reports that the typeface was applied.
     */
    @Override
    public void onFontRetrieved(Typeface typeface) {
        TypefaceTarget mTextPaint = (TypefaceTarget) target;
        if (mTextPaint.applyTypeface(typeface))
            mTextPaint.refresh(false);
    }

    /**
     * Kind 10 opens the GS schedule details; every other kind opens the Legend schedule details.
     */
    @Override
    public void onItemClick(int position, View view) {
        switch (this.kind) {
            case 10:
                act0OnItemClick(view, position);
                break;
            default:
                act1OnItemClick(view, position);
                break;
        }
    }

    private void act1OnItemClick(View view, int pos) {
        LegendActivityScheduleList legendActivityScheduleList = (LegendActivityScheduleList) this.target;
        MultiItemAdapter multiItemAdapter = legendActivityScheduleList.listAdapter;
        LegendScheduleItem gsList = null;

        // An index or cast failure is swallowed and leaves gsList null, so the click does nothing.
        try {
            gsList = (LegendScheduleItem) multiItemAdapter.items.get(pos);
        } catch (Exception e) {
        }

        if (gsList != null) {
            Class<LegendActivityScheduleDetails> activityClassGS;
            Intent intent;
            activityClassGS = LegendActivityScheduleDetails.class;
            intent = new Intent(view.getContext(), activityClassGS);
            // The item and module are passed as parcel-wrapped extras under these string keys.
            intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, gsList));
            intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, legendActivityScheduleList.getModule()));

            // Started for a result with request code 23, the same code the GS branch uses.
            legendActivityScheduleList.startActivityForResult(intent, 23);
        }

    }

    private void act0OnItemClick(View view, int pos) {
        GSActivityScheduleList gsActivityScheduleList = (GSActivityScheduleList) this.target;
        MultiItemAdapter multiItemAdapter = gsActivityScheduleList.activityAdapter;
        GSScheduleItem gsList = null;

        try {
            gsList = (GSScheduleItem) multiItemAdapter.items.get(pos);
        } catch (Exception e) {
        }

        if (gsList != null) {
            Class<GSActivityScheduleDetails> activityClassGS;
            Intent intent;
            activityClassGS = GSActivityScheduleDetails.class;
            intent = new Intent(view.getContext(), activityClassGS);
            // Unlike the Legend branch, the GS branch also sets gs_single_activity and passes the
            // global info.
            intent.putExtra("gs_single_activity", true);
            intent.putExtra("GSScheduleItem.PARCEL_KEY", ParcelUtils.wrap(GSScheduleItem.class, gsList));
            intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class, gsActivityScheduleList.getModule()));
            intent.putExtra("GSGlobalInfo.PARCEL_KEY", ParcelUtils.wrap(GSGlobalInfo.class, gsActivityScheduleList.globalInfo));

            gsActivityScheduleList.startActivityForResult(intent, 23);
        }
    }

    /**
     * Every kind except 15 starts with an empty HashMap as target; kind 15 leaves target null.
     */
    public ResultDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                break;
            default:
                target = new HashMap<>();
                break;
        }
    }

    /**
     * Copies the InputStream into file through a 65536-byte buffer borrowed from the BufferPool in
     * target. Returns true only when every chunk was written and the output closed without an
     * IOException; an IOException is logged at debug level under StreamEncoder.
     */
    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        InputStream is = (InputStream) data;
        BufferPool arrayPool = (BufferPool) target;
        byte[] data2 = (byte[]) arrayPool.acquire(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            // read returns -1 at end of stream, and each write uses only the count just read, so a
            // short final chunk writes no stale bytes.
            while ((read = is.read(data2)) != -1) {
                os.write(data2, 0, read);
            }
            // Closing inside the try makes a failed close count as a failed encode; the close in
            // finally then repeats it on an already closed stream.
            os.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            // The buffer goes back to the pool on every path, failure included.
            arrayPool.release(data2);
        }
        return success;
    }

    /**
     * Routes a successful response by kind. Most branches hand the result to a runnable posted on
     * the owning screen's UI thread and pass this dispatcher along; kind 7 does its work directly
     * on the calling thread.
     */
    @Override
    public void onSuccess(BaseRequest baseRequest, Object object) {
        switch (this.kind) {
            case 1:
                onSuccess2(baseRequest, (ActivityListResult) object);
                break;
            case 2:
                onSuccess3((GSLoginActivity) target);
                break;
            case 5:
                ((ModuleLoaderActivity) target).runOnUiThread(new TaskRunnable(3, this, (Module) object));
                break;
            case 7:
                onSuccess5(baseRequest, (TokenRequest) object, (BookingFragment) target);
                break;
            case 11:
                ((ScheduleBookingBase) target).runOnUiThread(new SheetActionRunnable(18, this));
                break;
            case 12:
                CreditsModel creditsModel = (CreditsModel) object;
                ((GSTopUpCreditsActivity) target).runOnUiThread(new app.booking2.ResponseTask(this, creditsModel, baseRequest, 10));
                break;
            case 21:
                ThreadUtils.a(new UiDispatchTask(7, this, baseRequest));
                break;
            case 27:
                act6OnSuccess((LegendAttendeeSelectionActivity) target, (OrderSummary) object, baseRequest);
                break;
            default:
                act7OnSuccess((LegendBaseActivity) target, (DeepLinkInfo) object, baseRequest);
                break;
        }
    }

    /**
     * When getFragmentActivity returns null there is nothing to post to, so the result is dropped.
     */
    private void onSuccess2(BaseRequest baseRequest, ActivityListResult baseResponse) {
        AppFragment activityListFragment = (ActivityListFragment) target;
        if (activityListFragment.getFragmentActivity() != null) {
            activityListFragment.getFragmentActivity().runOnUiThread(new app.actions.ResponseTask(this, baseResponse, baseRequest, 0));
        }
    }

    private void onSuccess3(GSLoginActivity gsLoginActivity) {
        gsLoginActivity.runOnUiThread(new LoginActionRunnable(this, 0));
    }

    /**
     * Authenticates first, then records a token-success analytics event tagged with its event type
     * and source id, passing 200 under httpStatus.
     */
    private void onSuccess5(BaseRequest baseRequest, TokenRequest tokenRequest, BookingFragment bookingFragment) {
        bookingFragment.authenticate();
        AnalyticsEventRecorder analyticsEventRecorder = bookingFragment.buildApiCallParams((ApiRequest) baseRequest);
        analyticsEventRecorder.putHeadParam(AnalyticsEvent.GS_TOKEN_SUCCESS.getValue(), "eventType");
        analyticsEventRecorder.putHeadParam("fetchTokenForProfile", "sourceId");
        Analytics.recordResult(analyticsEventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
    }

    private void act6OnSuccess(LegendAttendeeSelectionActivity legendAttendeeSelectionActivity, OrderSummary orderSummary, BaseRequest baseRequest) {
        legendAttendeeSelectionActivity.runOnUiThread(new CreateCartRunnable(this, orderSummary, baseRequest));
    }

    private void act7OnSuccess(LegendBaseActivity legendBaseActivity, DeepLinkInfo deepLinkInfo, BaseRequest baseRequest) {
        legendBaseActivity.runOnUiThread(new ResultRunnable(this, baseRequest, deepLinkInfo, 11));
    }

    /**
     * Mirrors onSuccess kind by kind: kind 11 ignores failures, and kind 7 handles them directly
     * on the calling thread.
     */
    @Override
    public void onFailure2(BaseRequest baseRequest, ApiError apiError) {
        switch (this.kind) {
            case 1:
                act0OnFailure(baseRequest, apiError, (ActivityListFragment) target);
                break;
            case 2:
                onFailure2((GSLoginActivity) target);
                break;
            case 5:
                ((ModuleLoaderActivity) target).runOnUiThread(new SheetActionRunnable(4, this));
                break;
            case 7:
                act4OnFailure(baseRequest, apiError, (BookingFragment) target);
                break;
            case 11:
                break;
            case 12:
                onFailure((GSTopUpCreditsActivity) target, baseRequest, apiError);
                break;
            case 21:
                ThreadUtils.a(new app.booking2.ResponseTask(this, baseRequest, apiError, 17));
                break;
            case 27:
                act3OnFailure((LegendAttendeeSelectionActivity) target, apiError, baseRequest);
                break;
            default:
                act4OnFailure((LegendBaseActivity) target, baseRequest, apiError);
                break;
        }

    }

    private void onFailure2(GSLoginActivity gsLoginActivity) {
        gsLoginActivity.runOnUiThread(new LoginActionRunnable(this, 1));
    }

    private void onFailure(GSTopUpCreditsActivity gsTopUpCreditsActivity, BaseRequest baseRequest, ApiError apiError) {
        gsTopUpCreditsActivity.runOnUiThread(new app.booking2.ResponseTask(this, apiError, baseRequest, 11));
    }

    private void act0OnFailure(BaseRequest baseRequest, ApiError baseResponse, ActivityListFragment activityListFragment) {
        if (activityListFragment.getFragmentActivity() != null) {
            activityListFragment.getFragmentActivity().runOnUiThread(new app.actions.ResponseTask(this, baseResponse, baseRequest, 1));
        }
    }

    /**
     * Marks the token expired, then builds a token-failure event carrying the error's details,
     * records it and flushes it at once.
     */
    private void act4OnFailure(BaseRequest baseRequest, ApiError apiError, BookingFragment bookingFragment) {
        bookingFragment.onTokenExpired();
        AnalyticsEventRecorder analyticsEventRecorder = bookingFragment.buildApiCallParams((ApiRequest) baseRequest);
        analyticsEventRecorder.putHeadParam(AnalyticsEvent.GS_TOKEN_FAILURE.getValue(), "eventType");
        analyticsEventRecorder.putHeadParam("fetchTokenForProfile", "sourceId");
        analyticsEventRecorder.addErrorParams(apiError);
        analyticsEventRecorder.recordEvent();
        analyticsEventRecorder.flushEvents();
    }

    private void act3OnFailure(LegendAttendeeSelectionActivity legendAttendeeSelectionActivity, ApiError baseResponse, BaseRequest baseRequest) {
        legendAttendeeSelectionActivity.runOnUiThread(new ResultRunnable(this, baseResponse, baseRequest, 6));
    }

    private void act4OnFailure(LegendBaseActivity legendBaseActivity, BaseRequest baseRequest, ApiError error) {
        legendBaseActivity.runOnUiThread(new ResultRunnable(this, baseRequest, error, 12));
    }

    private void ignoreEvent(BaseRequest baseRequest, ApiError baseResponse) {
        return;
    }

    /**
     * Resets position to 0 so the buffer can be read again from the start. The call goes through
     * Buffer so it binds to Buffer.position(int), which every runtime provides.
     */
    @Override
    public Object rewindAndGet() {
        ByteBuffer buffer = (ByteBuffer) target;
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Checks the queue entry in target and returns it. Media must be set, startTime may be NaN but
     * not negative, playbackDuration may be infinite but not NaN, and preloadTime must be a
     * non-negative number; for example, startTime -1 fails while NaN passes.
     */
    public QueueEntry validate() {
        QueueEntry mediaInfo = (QueueEntry) target;
        if (mediaInfo.media == null) {
            throw new IllegalArgumentException("media cannot be null.");
        }

        if (!Double.isNaN(mediaInfo.startTime) && mediaInfo.startTime < 0) {
            throw new IllegalArgumentException("startTime cannot be negative or NaN.");
        }

        if (Double.isNaN(mediaInfo.playbackDuration)) {
            throw new IllegalArgumentException("playbackDuration cannot be NaN.");
        }

        if (Double.isNaN(mediaInfo.preloadTime) || mediaInfo.preloadTime < 0) {
            throw new IllegalArgumentException("preloadTime cannot be negative or Nan.");
        }
        return mediaInfo;
    }

    /**
     * Builds the queue entry from JSON under kind 9 so validate can check it; any JSONException
     * propagates to the caller.
     */
    public ResultDispatcher(JSONObject json) throws JSONException {
        this.kind = 9;
        target = new QueueEntry(json);
    }

    /**
     * Kind 22 keeps the string array that accept later writes into the cast request.
     */
    public ResultDispatcher(CastApiClient client, String[] strings) {
        this.kind = 22;
        this.target = strings;
    }

    /**
     * Kind 13 wraps the context in a ContextCache, passing 0.
     */
    public ResultDispatcher(Context context) {
        this.kind = 13;
        ContextCache cache = new ContextCache(context, 0);
        target = cache;
    }
}
