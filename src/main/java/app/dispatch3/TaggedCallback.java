/*
 * Gathers many small, unrelated roles in one class. The constructor picks the role by setting a
 * fixed tag and filling two untyped slots. Network, dialog, licence and scanner callbacks use the
 * tag to choose which screen or task to act on, and usually post their work to that screen's UI
 * thread. Other instances act as a per-thread object pool, a string lookup by resource name, a
 * cached availability check, a handler registry, a row-indexed codeword column, or a polynomial
 * whose coefficients are elements of a field. Each method is only meaningful for the role its
 * constructor set up, because it casts the slots to that role's types.
 */
package app.dispatch3;

import com.albelix.myfitapplib.R;
import app.callbacks.GenericCallbackHandler;
import app.callbacks.PoolSupplier;
import app.callbacks.UiCallbackTask;
import callbacks.ResultRunnable;
import app.dispatch2.UiDispatchTask;

import galois.ExpLogTable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseIntArray;

import androidx.fragment.app.FragmentManagerWrapper;
import androidx.lifecycle.Lifecycle;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.MemberPriceUpdate;
import com.albelix.legend.GetItemFailureRunnable;
import com.albelix.legend.GetSessionResultRunnable;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.model.MFEventScheduleAction;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.GrantResponse;
import com.albelix.utils.RequestTreeNode;
import com.albelix.views.ActionCallback;
import com.albelix.views.PrettyDialog;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import io.realm.RealmTransaction;
import io.realm.C_2;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.json.JSONException;
import org.json.JSONObject;

import api.PartnerProfileRequest;
import app.account.UserAccount;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api.module.AppHelper;
import app.api2.EventDetailRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.async.AsyncResult;
import app.async.ResultContinuation;
import fonts.FontManager;
import app.collections.CompactArrayMap;
import app.mediarouter.HandlerExecutor;
import app.fonts.Result;
import app.gms.ApiAvailability;
import app.graphics.EdgeInsets;
import app.lifecycle.LifecycleBridge;
import app.lifecycle.LifecycleRemovalListener;
import app.media.ResultDispatcher;
import app.pdf417.CodewordEntry;
import app.pdf417.RowRange;
import app.pool.PoolThreadLocal;
import app.registry.RegistryEntry;
import app.runnables.TaggedRunnable;
import app.scanner.ResultSink;
import app.scanner.ResultSinkListener;
import webmodule.WebModuleFragment;
import webmodule.HomeRedirectTask;
import webmodule.AuxWebFragment;
import webmodule.SecondaryHomeRedirectTask;
import app.threading.ThreadChecks;
import preconditions.Checks;
import app.schedule2.ScheduleBookingResultTask;

/**
 * One object whose behaviour depends on its tag; a method called on an instance built for another
 * role fails with a ClassCastException when it casts primary or secondary.
 */
public class TaggedCallback implements ResultContinuation, Callback, ServerlessCallback, ResultSink, RealmTransaction, ActionCallback, BridgeCallback {
    /**
     * First slot, whose type depends on the tag: for example the field table of a polynomial, the
     * per-thread pool, the Resources, or the dialog to dismiss.
     */
    public Object primary;

    /**
     * Second slot, also tag-dependent: for example the coefficient array, the pool's object
     * factory, the package name, or the activity or fragment a callback reports to.
     */
    public Object secondary;
    /**
     * Set once by each constructor and read by the switch statements; a tag not listed in a switch
     * takes that switch's default branch.
     */
    public final int tag;

    /**
     * Pool role (tag 8). acquire and recycle use the thread-local deque in primary, and the
     * supplier creates new objects when a thread's deque is empty.
     */
    public TaggedCallback(Supplier supplier) {
        this.tag = 8;
        this.secondary = supplier;
        this.primary = new PoolThreadLocal(new PoolSupplier(1), 0);

    }


    @Override
    public void onStatus(String message) {
        switch (this.tag){
            case 25:{
                DeepLinkInfo deepLinkInfo = new DeepLinkInfo(message);
                deepLinkInfo.isLicenceCheck = true;
                BaseActivity activity = (MFActivityScheduleDetail) this.secondary;
                activity.openDeepLink(deepLinkInfo,activity.getSourceInfo());
                activity.hideProgressWheel();
                break;
            }
            default:{
                DeepLinkInfo deepLinkInfo = new DeepLinkInfo(message);
                deepLinkInfo.isLicenceCheck = true;
                BaseActivity activity = (MFCartListActivity) this.secondary;
                activity.openDeepLink(deepLinkInfo,activity.getSourceInfo());
                activity.hideProgressWheel();
                break;
            }
        }
    }

    /**
     * String-lookup role (tag 12). Stores the Resources and the package that owns a known string,
     * so getStringByName can resolve names inside that package.
     */
    public TaggedCallback(Context context) {
        this.tag = 12;

        Checks.checkNotNull(context);

        Resources resources = context.getResources();
        this.primary = resources;

        this.secondary = resources.getResourcePackageName(R.string.resource_package_probe);
    }

    /**
     * Availability-cache role (tag 13). The empty SparseIntArray maps a minimum version to the
     * result code that resolveErrorCode last computed for it.
     */
    public TaggedCallback(ApiAvailability apiAvailability) {

        this.tag = 13;
        this.primary = new SparseIntArray();

        Checks.checkNotNull(apiAvailability);

        this.secondary = apiAvailability;
    }

    private final void onPrivateNotice(String message) {
    }

    private final void onPrivateEvent(String message) {
    }

    /**
     * Needs an instance built from a Context. getIdentifier returns 0 when no string resource has
     * this name, and that case becomes null, so callers must handle a missing string.
     */
    public String getStringByName(String str) {
        String packageName = (String) this.secondary;
        Resources resources = (Resources) this.primary;
        int resId = resources.getIdentifier(str, "string", packageName);
        if (resId == 0) {
            return null;
        }
        return resources.getString(resId);
    }

    /**
     * Returns an object to the current thread's pool. The soft reference may have been cleared by
     * the garbage collector, so the deque is rebuilt on demand.
     */
    public void recycle(Object obj) {
        ThreadLocal threadLocal = (PoolThreadLocal) this.primary;
        ArrayDeque arrayDeque = (ArrayDeque) ((SoftReference) threadLocal.get()).get();
        if (arrayDeque == null) {
            arrayDeque = new ArrayDeque();
            threadLocal.set(new SoftReference(arrayDeque));
        }
        // Caps the pool at 12 objects per thread; a 13th recycled object is simply dropped and
        // left for the garbage collector.
        if (arrayDeque.size() < 12) {
            arrayDeque.push(obj);
        }
    }

    /**
     * Hands out the most recently recycled object (push and pop both work on the head, so the
     * deque is LIFO), or a fresh one from the supplier. The pools are per thread, so an object
     * recycled on one thread is never handed out on another.
     */
    public Object acquire() {
        ThreadLocal threadLocal = (PoolThreadLocal) this.primary;
        ArrayDeque arrayDeque = (ArrayDeque) ((SoftReference) threadLocal.get()).get();
        if (arrayDeque == null) {
            arrayDeque = new ArrayDeque();
            threadLocal.set(new SoftReference(arrayDeque));
        }
        if (!arrayDeque.isEmpty()) {
            return arrayDeque.pop();
        }
        return ((Supplier) this.secondary).get();
    }

    /**
     * Only tags 15 and 16 get their slots filled here. Tag 16 builds the ordered group list and
     * the group-to-entries map that listFor and findHandlers share; any other value leaves both
     * slots null.
     */
    public TaggedCallback(int initialStates) {
        this.tag = initialStates;
        switch (initialStates){
            case 15:{
                this.primary = new AtomicReference();
                this.secondary = new CompactArrayMap(0);
                break;
            }
            case 16:{
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                break;
            }
        }

    }

    /**
     * General form used by most callback roles: the caller picks the tag and fills primary and
     * secondary directly.
     */
    public TaggedCallback(int tag, Object a, Object b) {
        this.tag = tag;
        this.primary = a;
        this.secondary = b;
    }

    // Same as the three-argument form, but with the two values stored the other way round.
    public TaggedCallback(int tag, Object a, Object b, boolean swapped) {
        // Only the overload matters here; the flag itself is never read, so true and false give
        // the same result.
        this.tag = tag;
        this.secondary = a;
        this.primary = b;
    }

    /**
     * Request-manager role (tag 11). The map in primary keys one request manager by each
     * Lifecycle.
     */
    public TaggedCallback(AppHelper helper) {
        this.tag = 11;
        this.primary = new HashMap ();
        this.secondary = helper;
    }

    /**
     * Polynomial role (tag 18). Coefficients run from the highest degree down to the constant
     * term, and an empty array is rejected.
     */
    public TaggedCallback(ExpLogTable field, int[] coefficients) {
        this.tag = 18;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.primary = field;
        int length = coefficients.length;
        // Starts at 1 because index 0 is already known to be zero when the loop runs. Example: {0,
        // 0, 3, 5} stops at index 2 and keeps {3, 5}, a degree-1 polynomial.
        int firstNonZero = 1;
        if (length > 1 && coefficients[0] == 0) {
            // strip leading zero coefficients
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            // An all-zero input such as {0, 0} collapses to {0}. That single form for zero is what
            // isZero relies on.
            if (firstNonZero == length) {
                this.secondary = new int[]{0};
            } else {
                int trimmedLength = length - firstNonZero;
                int[] trimmed = new int[trimmedLength];
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmedLength);
                this.secondary = trimmed;
            }
        } else {
            // A non-zero leading coefficient or a single-element array is kept as the caller's own
            // array, with no copy.
            this.secondary = coefficients;
        }
    }

    /**
     * Normalisation keeps the first coefficient non-zero except for {0}, so the length minus one
     * is the true degree, and the zero polynomial has degree 0.
     */
    public int degree() {
        return ((int[]) this.secondary).length - 1;
    }

    public boolean isZero() {
        return ((int[]) this.secondary)[0] == 0;
    }

    /**
     * Reads from the end of the array because the constant term is last. For {3, 5},
     * coefficient(0) is 5 and coefficient(1) is 3; a degree above degree() is out of bounds.
     */
    public int coefficient(int degree) {
        int[] coefficient = (int[]) this.secondary;

        return coefficient[coefficient.length - 1 - degree];
    }

    public int evaluate(int element) {
        int[] coefficients = (int[]) this.secondary;
        ExpLogTable field = (ExpLogTable) this.primary;
        // At 0 only the constant term survives, and at 1 every power is 1, so both cases skip the
        // multiplications.
        if (element == 0) {
            return coefficient(0);

        }
        int sum;
        if (element == 1) {

            sum = 0;
            int length = coefficients.length;
            for (int i = 0; i < length; i++) {
                sum = field.add(sum, coefficients[i]);
            }
            return sum;
        }
        // Horner's rule over the highest-first array. For {3, 5} at element 2, sum starts at 3 and
        // becomes field.add(field.multiply(2, 3), 5).
        sum = coefficients[0];
        int length2 = coefficients.length;
        for (int i2 = 1; i2 < length2; i2++) {
            sum = field.add(field.multiply(element, sum), coefficients[i2]);
        }

        return sum;
    }

    /**
     * Multiplying by 0 returns the field's shared zero polynomial, and by 1 returns this same
     * instance; callers must not assume they get a new object.
     */
    public TaggedCallback scale(int scalar) {
        int[] coefficients = (int[]) this.secondary;
        ExpLogTable field = (ExpLogTable) this.primary;
        if (scalar == 0) {

            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int size = coefficients.length;
        int[] product = new int[size];

        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }

        return new TaggedCallback(field, product);
    }

    public TaggedCallback multiply(TaggedCallback other) {
        ExpLogTable field = (ExpLogTable) this.primary;
        if (!field.equals((ExpLogTable) other.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        // If either factor is zero, the product is the field's zero polynomial, and no array is
        // built.
        if (!isZero() && !other.isZero()) {
            int[] coefficients = (int[]) this.secondary;
            int length = coefficients.length;
            int[] otherCoefficients = (int[]) other.secondary;
            int otherLength = otherCoefficients.length;
            // Degrees add: lengths 2 and 3 (degrees 1 and 2) give 4 coefficients, degree 3. Both
            // arrays are highest-first, so term i times term j lands at index i + j.
            int[] product = new int[length + otherLength - 1];
            for (int i = 0; i < length; i++) {
                int coefficient = coefficients[i];
                for (int j = 0; j < otherLength; j++) {
                    int index = i + j;
                    product[index] = field.add(product[index], field.multiply(coefficient, otherCoefficients[j]));
                }
            }
            return new TaggedCallback(field, product);
        }
        return field.zero;
    }

    public TaggedCallback subtract(TaggedCallback other) {
        if (!((ExpLogTable) this.primary).equals((ExpLogTable) other.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        // Subtracting zero returns this same instance unchanged.
        if (other.isZero()) {
            return this;
        }
        ExpLogTable field = (ExpLogTable) other.primary;
        int[] coefficients = (int[]) other.secondary;
        int length = coefficients.length;
        int[] negated = new int[length];
        for (int i = 0; i < length; i++) {
            // additive inverse modulo 929
            negated[i] = (929 - coefficients[i]) % 929;
        }

        return add2(new TaggedCallback(field, negated));
    }

    /**
     * Both polynomials must share the same field. If either operand is zero, the other operand
     * itself is returned, not a copy.
     */
    public TaggedCallback add2(TaggedCallback other) {
        ExpLogTable field = (ExpLogTable) this.primary;
        if (!field.equals((ExpLogTable) other.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (isZero()) {

            return other;
        } else {
            if (other.isZero()) {

                return this;
            }
            int[] larger = (int[]) this.secondary;
            int[] smaller = (int[]) other.secondary;
            // After this swap, larger holds the longer array; on equal lengths the arrays are
            // swapped, which changes nothing because all the terms are added anyway.
            if (larger.length <= smaller.length) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }
            int[] sum = new int[larger.length];
            // Since the constant terms sit at the end, the shorter array is aligned to the right.
            // Example: {1, 2, 3} plus {4, 5} gives i = 1, copies 1 unchanged, then adds 4 to 2 and
            // 5 to 3.
            int i = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, i);
            for (int i2 = i; i2 < larger.length; i2++) {
                sum[i2] = field.add(smaller[i2 - i], larger[i2]);
            }

            // If the leading terms cancel, the constructor strips the resulting leading zeros, so
            // the sum stays normalised.
            return new TaggedCallback(field, sum);
        }
    }

    /**
     * Tags 6 and 7 post the redirect task with 0, and onError posts the same task types with 1.
     * Any other tag treats the result as an EventDetailRequest for the schedule detail screen.
     */
    @Override
    public void onSuccess(ServerlessRequest c, Object obj) {
        switch (this.tag){
            case 6:{
                WebModuleFragment fragment = (WebModuleFragment) this.secondary;
                fragment.getFragmentActivity().runOnUiThread(new HomeRedirectTask(this,0));
                break;
            }
            case 7:{
                AuxWebFragment fragment = (AuxWebFragment) this.secondary;
                fragment.getFragmentActivity().runOnUiThread(new SecondaryHomeRedirectTask(this,0));
                break;
            }
            default:{
                EventDetailRequest b = (EventDetailRequest) obj;
                MFActivityScheduleDetail activity = (MFActivityScheduleDetail) this.secondary;
                activity.runOnUiThread(new UiCallbackTask( this,  b,  c,13));
                break;
            }
        }

    }

    /**
     * Main-thread only, because the map is a plain HashMap with no locking. Each Lifecycle gets
     * one request manager, created on first request and cached in primary.
     */
    public com.bumptech.glide.RequestManager requestManagerFor(Context context, com.bumptech.glide.Glide glide, Lifecycle lifecycle, FragmentManagerWrapper fragmentManager, boolean isVisible) {
        ThreadChecks.assertMainThread();
        ThreadChecks.assertMainThread();
        HashMap managers = (HashMap) this.primary;
        com.bumptech.glide.RequestManager existing = (com.bumptech.glide.RequestManager) managers.get(lifecycle);
        if (existing == null) {
            LifecycleBridge bridge = new LifecycleBridge(lifecycle);
            RequestTreeNode treeNode = new RequestTreeNode(this, fragmentManager);
            com.bumptech.glide.RequestManager created = new com.bumptech.glide.RequestManager(glide, bridge, treeNode, context);
            managers.put(lifecycle, created);
            // Registers a LifecycleRemovalListener that holds this instance and the lifecycle key,
            // so it can find this manager's entry in the map later.
            bridge.addListener(new LifecycleRemovalListener(this, lifecycle));
            // Only a newly created manager is started. An existing manager is returned untouched.
            if (isVisible) {
                created.onStart();
            }
            return created;
        }
        return existing;
    }

    @Override
    public void onResult(GrantResponse grantResponse) {
        // Tag 25 reports to the schedule detail screen; every other tag assumes secondary is the
        // cart list screen.
        switch (this.tag){
            // The action is marked done first, so handleNextAction moves on to the step after it.
            case 25:{
                ((MFEventScheduleAction) this.primary).done = true;
                MFActivityScheduleDetail activity = (MFActivityScheduleDetail) this.secondary;
                activity.hideProgressWheel();
                activity.handleNextAction();
                break;
            }
            default:{
                ((MFEventScheduleAction) this.primary).done = true;
                MFCartListActivity activity = (MFCartListActivity) this.secondary;
                activity.hideProgressWheel();
                activity.handleNextAction();
                break;
            }
        }
    }

    /**
     * Shows title str with message str2. Tag 25 uses the alert icon and an OK callback tagged 24,
     * and other tags use the info icon and tag 28. The swapped constructor puts the dialog in
     * primary and this instance in secondary, which is the layout onAction expects.
     */
    @Override
    public void onPayload(String str, String str2) {
        switch (this.tag){
            case 25:{
                MFActivityScheduleDetail activity = (MFActivityScheduleDetail) this.secondary;

                PrettyDialog promptDialog = new PrettyDialog(activity);
                promptDialog.setTitle(str);
                promptDialog.setMessage(str2);
                promptDialog.setIcon(R.drawable.ic_flash_dialog_alert);
                promptDialog.setIconTint(R.color.flash_dialog_icon_tint);
                promptDialog.addButton("Ok", R.color.click_action_listener_color_2, new TaggedCallback(24,this,promptDialog,false));
                promptDialog.show();

                break;
            }
            default:{
                MFCartListActivity activity = (MFCartListActivity) this.secondary;

                PrettyDialog promptDialog = new PrettyDialog(activity);
                promptDialog.setTitle(str);
                promptDialog.setMessage(str2);
                promptDialog.setIcon(R.drawable.ic_flash_dialog_info);
                promptDialog.setIconTint(R.color.flash_dialog_icon_tint);
                promptDialog.addButton("Ok", R.color.click_action_listener_color_2, new TaggedCallback(28,this,promptDialog,false));
                promptDialog.show();

                break;
            }
        }
    }

    /**
     * Drops the screen's licence helper reference and clears the progress wheel when the flow
     * closes.
     */
    @Override
    public void onClose() {
        switch (this.tag){
            case 25:{
                MFActivityScheduleDetail activity = (MFActivityScheduleDetail) this.secondary;
                activity.licenceHelper= null;
                activity.hideProgressWheel();
                break;
            }
            default:{
                MFCartListActivity activity = (MFCartListActivity) this.secondary;
                activity.licenceHelper= null;
                activity.hideProgressWheel();
                break;
            }
        }
    }

    /**
     * Every branch dismisses the dialog held in primary. They differ in how they reach the screen:
     * through a UiCallbackTask's target, a ScheduleBookingResultTask's host, or, for tags 24 and
     * 28, through the onPayload instance in secondary and that instance's own secondary.
     */
    @Override
    public void onAction() {
        switch (this.tag){
            case 22:{
                ((MFActivityScheduleDetail) ((GenericCallbackHandler) ((UiCallbackTask) this.secondary).target).payload).handlePaymentStatus();
                ((PrettyDialog) this.primary).dismiss();
                break;
            }
            case 23:{
                UiCallbackTask task = (UiCallbackTask) this.secondary;
                ((MFActivityScheduleDetail) ((GenericCallbackHandler) task.target).payload).showProgressWheel();
                ((MFActivityScheduleDetail) ((GenericCallbackHandler) task.target).payload).loadScheduleDetail(Boolean.FALSE);
                ((PrettyDialog) this.primary).dismiss();
                break;
            }
            case 24:{
                ((PrettyDialog) this.primary).dismiss();
                ((MFActivityScheduleDetail) ((TaggedCallback) this.secondary).secondary).hideProgressWheel();
                break;
            }
            case 26:{
                ScheduleBookingResultTask task = (ScheduleBookingResultTask) this.secondary;
                ((MFActivityScheduleDetail) task.host.activity).showProgressWheel();
                ((MFActivityScheduleDetail) task.host.activity).loadScheduleDetail(Boolean.FALSE);
                ((PrettyDialog) this.primary).dismiss();
                break;
            }
            case 27:{
                UiCallbackTask task = (UiCallbackTask) this.secondary;
                ((MFActivityScheduleDetail) ((FontManager) task.target).owner).showProgressWheel();
                ((MFActivityScheduleDetail) ((FontManager) task.target).owner).loadScheduleDetail(Boolean.FALSE);
                ((PrettyDialog) this.primary).dismiss();
                break;
            }
            // Reached by tag 28 from onPayload, so the outer secondary is the callback built for
            // the cart list screen.
            default:{
                ((PrettyDialog) this.primary).dismiss();
                ((MFCartListActivity) ((TaggedCallback) this.secondary).secondary).hideProgressWheel();
                break;
            }
        }
    }

    /**
     * Turns an absolute row into an array index. With firstRow 10, row 12 maps to slot 2.
     */
    public int toOffset(int degree) {
        return degree - ((RowRange) this.primary).firstRow;
    }

    /**
     * Returns the entry at that row, or else the nearest one within 4 rows, checking the row below
     * before the row above at each distance. Example: entries at offsets 3 and 7 with a query at 5
     * return offset 3. Returns null when nothing lies within range. The row must fall inside the
     * range, because only the neighbouring lookups check bounds.
     */
    public CodewordEntry findNearest(int dataRectCount) {
        CodewordEntry[] entries = (CodewordEntry[]) this.secondary;
        CodewordEntry entry = entries[toOffset(dataRectCount)];
        if (entry != null) {
            return entry;
        }

        for (int i = 1; i < 5; i++) {
            int index = toOffset(dataRectCount) - i;
            if (index >= 0) {
                CodewordEntry before = entries[index];
                if (before != null) {
                    return before;
                }
            }
            index = toOffset(dataRectCount) + i;
            if (index < entries.length) {
                CodewordEntry after = entries[index];
                if (after != null) {
                    return after;
                }
            }
        }

        return null;
    }

    /**
     * Codeword-column role (tag 17): one slot for each row from firstRow to lastRow inclusive, so
     * rows 3 to 7 give 5 slots.
     */
    public TaggedCallback(RowRange init) {
        this.tag = 17;
        this.primary = new RowRange(init);
        this.secondary = new CodewordEntry[init.lastRow - init.firstRow + 1];
    }

    @Override
    public String toString() {
        // Tag 10 prints two bounds, tag 17 prints one line per slot, and tag 18 prints the
        // polynomial; any other tag falls back to Object.toString.
        switch (this.tag) {
            case 10:
                return "Bounds{lower=" + ((EdgeInsets) this.primary) + " upper=" + ((EdgeInsets) this.secondary) + '}';
            case 17:
                try (Formatter formatter = new Formatter()) {
                    // The printed number is the slot index from 0, not the absolute row; an empty
                    // slot prints the index with a blank row and value.
                    int row = 0;
                    CodewordEntry[] entries = (CodewordEntry[]) this.secondary;
                    int length = entries.length;
                    for (int i = 0; i < length; i++) {
                        CodewordEntry entry = entries[i];
                        if (entry == null) {
                            formatter.format("%3d:    |   %n", Integer.valueOf(row));
                            row++;
                        } else {
                            formatter.format("%3d: %3d|%3d%n", Integer.valueOf(row), Integer.valueOf(entry.row), Integer.valueOf(entry.value));
                            row++;
                        }
                    }
                    return formatter.toString();
                }
            case 18: {
                // Terms are printed from the highest degree down. Zero terms are skipped, and a
                // coefficient of 1 is shown only on the constant. Example: {3, 0, 1} prints as
                // "3x^2 + 1".
                StringBuilder builder = new StringBuilder(degree() * 8);
                for (int degree = degree(); degree >= 0; degree--) {
                    int coefficient = coefficient(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            builder.append(" - ");
                            coefficient = -coefficient;
                        } else if (builder.length() > 0) {
                            builder.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            builder.append(coefficient);
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                builder.append('x');
                            } else {
                                builder.append("x^");
                                builder.append(degree);
                            }
                        }
                    }
                }
                return builder.toString();
            }
        }
        return super.toString();
    }

    /**
     * Tag 1 reports to the schedule details screen, tag 2 to attendee selection, and any other tag
     * to the payment screen. Each posts a runnable to that screen's UI thread, so the screen is
     * updated off the network thread.
     */
    @Override
    public void onSuccess(BaseRequest b, Object obj) {
        switch (this.tag){
            case 1:{
                LegendScheduleItem item = (LegendScheduleItem) obj;
                LegendActivityScheduleDetails activity = (LegendActivityScheduleDetails) this.secondary;
                activity.runOnUiThread(new GetSessionResultRunnable(this,item,b));
                break;
            }
            case 2:{
                LegendScheduleItem item = (LegendScheduleItem) obj;
                LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity) this.secondary;
                activity.runOnUiThread(new MemberPriceUpdate(this,item));

                break;
            }
            default:{
                LegendPaymentActivity activity = (LegendPaymentActivity) this.secondary;
                activity.runOnUiThread(new UiDispatchTask( 23, this,  b));
                break;
            }
        }
    }

    /**
     * Uses the same tag-to-screen mapping as the success callback, so a given tag sends success
     * and failure to the same screen.
     */
    @Override
    public void onFailure2(BaseRequest b, ApiError error) {
        switch (this.tag){
            case 1:{
                LegendActivityScheduleDetails activity = (LegendActivityScheduleDetails) this.secondary;
                activity.runOnUiThread(new GetItemFailureRunnable(this, error,b));
                break;
            }
            case 2:{
                LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity) this.secondary;
                activity.runOnUiThread(new ResultRunnable(this, error,b,4));
                break;
            }
            default:{
                LegendPaymentActivity activity = (LegendPaymentActivity) this.secondary;
                activity.runOnUiThread(new UiCallbackTask( this, error,  b,7));
                break;
            }
        }
    }

    @Override
    public void onBarcodesScanned(List barcodes) {


        // The viewfinder keeps at most 20 points (it drops the oldest). The full list is still
        // forwarded to the wrapped sink afterwards.
        for (com.google.zxing.ResultPoint barcode : (List<com.google.zxing.ResultPoint>) barcodes) {
            ViewfinderView viewfinderView = ((DecoratedBarcodeView) this.secondary).getViewFinder();
            viewfinderView.addPossibleResultPoint(barcode);
        }
        ((ResultSink) this.primary).onBarcodesScanned(barcodes);

    }

    /**
     * Registers the group name once, in first-seen order, and creates its entry list on first use.
     * The caller gets the stored list itself, so entries it adds are seen by later findHandlers
     * calls.
     */
    public synchronized List listFor(String groupId) {
        if (!((ArrayList) this.primary).contains(groupId)) {
            ((ArrayList) this.primary).add(groupId);
        }
        List list = (List) ((HashMap) this.secondary).get(groupId);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) this.secondary).put(groupId, list);
        }

        return list;
    }

    /**
     * Scans groups in registration order. It collects each resourceClass whose entry's dataClass
     * accepts cls and which is itself a subtype of cls2, keeping only the first occurrence of each
     * class. Example: an entry with dataClass Object and resourceClass String matches cls Integer
     * with cls2 CharSequence. Both methods synchronize on this instance, so scans and
     * registrations never interleave.
     */
    public synchronized ArrayList findHandlers(Class cls, Class cls2) {
        ArrayList arrayList = new ArrayList();
        Iterator it = ((ArrayList) this.primary).iterator();
        while (it.hasNext()) {
            String next = (String) it.next();

            List list = (List) ((HashMap) this.secondary).get(next);
            if (list == null) {


            } else {
                for (RegistryEntry entry : (List<RegistryEntry>) list) {
                    if (entry.dataClass.isAssignableFrom(cls)) {
                        if (cls2.isAssignableFrom(entry.resourceClass)
                                && !arrayList.contains(entry.resourceClass)) {
                            arrayList.add(entry.resourceClass);
                        }
                    }


                }


            }
        }

        return arrayList;
    }

    @Override
    public void onMessage(String message) {

        int currentTag = this.tag;

    }



    /**
     * Status 0 posts the typeface to the dispatcher through the executor. Any other status posts
     * the status code itself, so the failure path never reads the typeface.
     */
    public void dispatchFontResult(Result result) {
        HandlerExecutor pool = (HandlerExecutor) this.secondary;
        ResultDispatcher dispatcher = (ResultDispatcher) this.primary;
        int error = result.status;
        if (error == 0) {
            Typeface typeface = result.typeface;

            pool.execute(new UiDispatchTask( 28, dispatcher,  typeface, false));
        } else {


            pool.execute(new TaggedRunnable(error, 3, dispatcher));
        }
    }



    @Override
    public void setListener(ResultSinkListener resultSinkListener) {
        ((ResultSink) this.primary).setListener(resultSinkListener);
    }

    /**
     * Merges the keys of the JSON in primary into the stored extras of the request's user; a key
     * in both takes the new value. Example: extras {"a":1,"b":2} merged with {"b":3} give
     * {"a":1,"b":3}. An unknown user changes nothing. Missing or empty extras are replaced
     * outright. Extras that fail to parse are left as they were.
     */
    @Override
    public void write(C_2 realm) {
        JSONObject jSONObject = (JSONObject) this.primary;
        String str = ((PartnerProfileRequest) this.secondary).userId;
        UserAccount user_account = UserAccount.findById(str);
        if (user_account == null) {

            return;
        }
        if (!(user_account.getExtras() == null || user_account.getExtras().isEmpty())) {

            try {
                JSONObject jSONObject2 = new JSONObject(user_account.getExtras());
                Iterator keys = jSONObject.keys();
                while (keys.hasNext()) {

                    String str2 = (String) keys.next();
                    Object obj = jSONObject.get(str2);
                    jSONObject2.put(str2, obj);

                }
                user_account.setExtras(jSONObject2.toString());
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        user_account.setExtras(jSONObject.toString());
    }

    /**
     * A granted result shows the progress wheel and a denied one hides it; tag 25 targets the
     * schedule detail screen and every other tag targets the cart list.
     */
    @Override
    public void onGranted(boolean z) {
        switch (this.tag){
            case 25:{
                BaseActivity activity = (MFActivityScheduleDetail) this.secondary;
                if (z) {
                    activity.showProgressWheel();
                } else {
                    activity.hideProgressWheel();
                }
                break;
            }
            default:{
                BaseActivity activity = (MFCartListActivity) this.secondary;
                if (z) {
                    activity.showProgressWheel();
                } else {
                    activity.hideProgressWheel();
                }
                break;
            }
        }
    }


    @Override
    public Object processResult(AsyncResult task) {
        MessengerClient client = (MessengerClient) this.primary;
        Bundle request = (Bundle) this.secondary;
        if (!task.isSuccessful()) {

            return task;
        }
        Bundle bundle = (Bundle) task.getResult();
        if (bundle != null && bundle.containsKey("google.messenger")) {


            return client.send(request).continueWith(InlineExecutor.INSTANCE, BundleContinuation.UNWRAP);
        }

        return task;
    }

    /**
     * Mirrors the ServerlessRequest success path: tags 6 and 7 post the redirect task with 1
     * instead of 0, and other tags post the error to the schedule detail screen.
     */
    @Override
    public void onError(ServerlessRequest c, ApiError error) {
        switch (this.tag){
            case 6:{
                WebModuleFragment fragment = (WebModuleFragment) this.secondary;
                fragment.getFragmentActivity().runOnUiThread(new HomeRedirectTask(this,1));
                break;
            }
            case 7:{
                AuxWebFragment fragment = (AuxWebFragment) this.secondary;
                fragment.getFragmentActivity().runOnUiThread(new SecondaryHomeRedirectTask(this,1));
                break;
            }
            default:{
                MFActivityScheduleDetail activity = (MFActivityScheduleDetail) this.secondary;
                activity.runOnUiThread(new UiCallbackTask( this,  c,  error,14));
                break;
            }
        }

    }

    // Caches the availability result per minimum version; a known-good higher version short-circuits to 0.
    public int resolveErrorCode(Context context, com.google.android.gms.common.api.GoogleApiClient client) {
        SparseIntArray sparseIntArray = (SparseIntArray) this.primary;
        Checks.checkNotNull(context);
        Checks.checkNotNull(client);
        int minVersion = client.getMinApkVersion();
        // -1 marks an unseen version, since SparseIntArray has no entry for that key.
        int cached = sparseIntArray.get(minVersion, -1);
        if (cached != -1) {

            return cached;
        }
        int result = 0;
        int i3 = 0;
        // Looks for any higher cached version whose result was 0. If one exists, the answer is 0
        // without a check; for example, with {20:0} cached, a query for 15 returns 0. Otherwise
        // result becomes -1 and the real check runs.
        while (true) {
            if (i3 >= sparseIntArray.size()) {
                result = -1;
                break;
            }
            int keyAt = sparseIntArray.keyAt(i3);
            if (keyAt > minVersion && sparseIntArray.get(keyAt) == 0) {
                break;
            }
            i3++;
        }
        if (result == -1) {
            result = ((ApiAvailability) this.secondary).checkAvailability(context, minVersion);
        }
        // Every result is stored, non-zero error codes included, so a repeat call for the same
        // version returns the cached code and does not check again.
        sparseIntArray.put(minVersion, result);

        return result;
    }
}
