/*
 * Implements many unrelated callback and channel roles in one class: the constructor picks an
 * integer variant and fills two untyped slots, delegate and host, with the objects that later
 * method calls cast back to. Depending on the role, those slots hold map proxies for marker and
 * UI-settings calls, a message channel and key tracker for key events, a billing manager and
 * analytics recorder for product and purchase responses, or a screen that receives API results on
 * its UI thread. Callback methods shared by several roles switch on variant and post a runnable to
 * the matching screen. The companion object holds parsers for system chrome JSON, a toolbar view
 * binder and an editing-state map builder.
 */
package app.api.callback

import com.albelix.myfitapplib.R
import actionmode.CompatActionMode
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.util.LongSparseArray
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.fragment.app.L_2
import app.api.base.ServerlessRequest as ApiTask
import app.api.base.ServerlessCallback as TaskListener
import app.api3.ApiError
import app.api3.BaseRequest as Request
import app.api3.Callback as RequestListener
import arraymap.ArrayMapCompat
import app.billing.BillingResult as BillingResponse
import app.api.callback.PurchaseManager as BillingManager
import app.api.callback.PlatformHandler as ChannelBridge
import app.api.callback.PurchaseListener as SubscriptionListener
import billing.PurchasesListener
import billing.SkuDetailsListener
import binding.RootBinding
import callbacks.ResultSink
import channels.CallHandler
import channels.ChannelReply
import channels.JsonCodec
import channels.StandardCodec
import checks.Checks
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.internal.play_billing.G0_2
import com.google.android.gms.internal.play_billing.J0_2
import com.google.android.gms.internal.play_billing.Q0_2
import com.google.android.gms.internal.play_billing.U0_2
import com.albelix.IAP.IAPSubscription
import com.albelix.IAP.IapWebviewController
import com.albelix.agreements.MFAgreementsListActivity
import com.albelix.eventTypeList.ApiResultTask as TaskRunnable
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.AnalyticsEventRecorder
import com.albelix.utils.ResultCallback as ApiResultTask
import com.albelix.utils.AppUtils
import com.albelix.utils.DispatchRunnable as BridgeCallback
import com.albelix.utils.DispatchingCallback
import com.albelix.utils.MultiCallbackHandler
import com.albelix.utils.ResultCallback
import com.albelix.views.MFToolbar
import common.AnimationParams
import common.ProtoTransformer
import compat.DelegateHolder
import compat.FadeListener
import compat.WindowDelegate
import constants.ConstantValue
import destinations.Destinations
import emoji.EditableFactoryCompat
import emoji.EmojiInputWatcher
import encoding.TransportEncoding
import errors.RemoteCallException
import handwriting.HandwritingSupport
import input.KeyResponder
import input.PressedKeyTracker
import io.realm.internal.OsObjectStore
import java.util.Collections
import java.util.PriorityQueue
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import keyboard.CombiningCharacterTracker
import kotlin.jvm.internal.ParcelCollectionConverter
import mapcallbacks.ListenerBinder
import mapcallbacks.MapListener
import maps.BinderProxy
import maps.MapDelegate
import markers.AdvancedMapMarker
import markers.MapMarker
import markers.MarkerSpec
import menus.MenuBuilderImpl
import menus.MenuWrapper
import messaging.Messenger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parcels.MarkerStub
import parcels.ParcelUtil
import platformchannel.Brightness
import platformchannel.CallChannel
import platformchannel.CallResult
import platformchannel.MessageChannel
import platformchannel.OverlayKind
import platformchannel.SettingsConfiguration
import platformchannel.SystemUiMode
import replies.ReplyAdapter
import app.schedule3.ScheduleBaseActivity as ScreenActivity
import app.schedule3.ApiResultTask as ScreenTask
import style.SystemBarConfig
import transport.TransportHost
import app.account.ui.TaskRunnable as UiRunnable
import viewcompat.InsetsRequester
import viewcompat.PropertyAnimator
import viewcompat.ViewHelper
import weblogin.WebLoginTask as WebViewHolder
import webmodule.ModuleWebViewClient as WebAuthHelper
import wrappers.ActionModeCallbackAdapter

/**
 * Shared callback and channel handler; [variant] selects which behaviour an instance performs.
 */
class MethodChannelHandler : TaskListener, SkuDetailsListener, ApiResultTask, RequestListener, RootBinding, KeyResponder, PurchasesListener, CallHandler, ChannelReply {

    /** Selects the behaviour used by the switching callbacks. */
    @JvmField
    val variant: Int

    /**
     * Untyped slot whose meaning depends on the constructor used. It can hold a map proxy, method
     * channel, analytics recorder, animation parameters, action-mode adapter or an edit field.
     * Methods cast it without checking, so calling a method on an instance built for another role
     * fails at the cast.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Second untyped slot. getUiSettings also uses it as a lazily filled cache, where null means
     * the settings proxy has not been fetched yet.
     */
    @JvmField
    var host: Any? = null

    /** The platform handler a system-chrome ScheduleHelper (mode 3) pairs with this handler. */
    @JvmField
    var platformHandler: ChannelBridge? = null

    /**
     * Takes host before delegate; the four-argument constructor takes them in the reverse order.
     */
    constructor(variant: Int, host: Any?, delegate: Any?) {
        this.variant = variant
        this.host = host
        this.delegate = delegate
    }

    /**
     * The three parse helpers never read their handler argument; every helper here works only on
     * its other parameters.
     */
    companion object {

        @JvmField
        var cachedInstance: MethodChannelHandler? = null

        /** Collects the top and bottom overlays named in [values]; other values are skipped. */
        @JvmStatic
        @Throws(NoSuchFieldException::class, JSONException::class)
        fun parseOverlayKinds(handler: MethodChannelHandler?, values: JSONArray): ArrayList<OverlayKind> {
            // Only TOP_OVERLAYS and BOTTOM_OVERLAYS are kept, in input order, so duplicates repeat
            // and an empty array yields an empty list.
            val result = ArrayList<OverlayKind>()

            for (i in 0 until values.length()) {
                val value = values.getString(i)
                when (OverlayKind.fromValue(value)) {
                    OverlayKind.TOP_OVERLAYS -> result.add(OverlayKind.TOP_OVERLAYS)
                    OverlayKind.BOTTOM_OVERLAYS -> result.add(OverlayKind.BOTTOM_OVERLAYS)
                    else -> {}
                }
            }

            return result
        }

        /** Maps a system UI mode string to its enum value. */
        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun parseSystemUiMode(handler: MethodChannelHandler?, value: String): SystemUiMode = when (SystemUiMode.fromValue(value)) {
            // Each known mode maps to itself; any other result of fromValue falls back to
            // EDGE_TO_EDGE.
            SystemUiMode.LEAN_BACK -> SystemUiMode.LEAN_BACK
            SystemUiMode.IMMERSIVE -> SystemUiMode.IMMERSIVE
            SystemUiMode.IMMERSIVE_STICKY -> SystemUiMode.IMMERSIVE_STICKY
            SystemUiMode.EDGE_TO_EDGE -> SystemUiMode.EDGE_TO_EDGE
            else -> SystemUiMode.EDGE_TO_EDGE
        }

        /** Parses a SystemBarConfig from JSON. */
        @JvmStatic
        @Throws(NoSuchFieldException::class, JSONException::class)
        fun parseSystemBarConfig(handler: MethodChannelHandler?, json: JSONObject): SystemBarConfig {
            // isNull is true both for a missing key and for JSON null, so either case leaves that
            // field null. Present values use the strict getters, which throw JSONException when
            // the value cannot be read as that type.
            val statusBarColor: Int? = if (json.isNull("statusBarColor")) null else json.getInt("statusBarColor")
            val statusBarIconBrightness: Brightness? = if (json.isNull("statusBarIconBrightness")) null else Brightness.fromValue(json.getString("statusBarIconBrightness"))
            val systemStatusBarContrastEnforced: Boolean? = if (json.isNull("systemStatusBarContrastEnforced")) null else json.getBoolean("systemStatusBarContrastEnforced")
            val systemNavigationBarColor: Int? = if (json.isNull("systemNavigationBarColor")) null else json.getInt("systemNavigationBarColor")
            val systemNavigationBarIconBrightness: Brightness? = if (json.isNull("systemNavigationBarIconBrightness")) null else Brightness.fromValue(json.getString("systemNavigationBarIconBrightness"))
            val systemNavigationBarDividerColor: Int? = if (json.isNull("systemNavigationBarDividerColor")) null else json.getInt("systemNavigationBarDividerColor")
            val systemNavigationBarContrastEnforced: Boolean? = if (json.isNull("systemNavigationBarContrastEnforced")) null else json.getBoolean("systemNavigationBarContrastEnforced")
            return SystemBarConfig(
                statusBarColor,
                statusBarIconBrightness,
                systemStatusBarContrastEnforced,
                systemNavigationBarColor,
                systemNavigationBarIconBrightness,
                systemNavigationBarDividerColor,
                systemNavigationBarContrastEnforced,
                7
            )
        }

        /** Binds the toolbar layout rooted at [rootView]. */
        @JvmStatic
        fun bindViews(rootView: View): MethodChannelHandler {
            // id tracks the first missing view. It starts at the spinner and moves to the
            // container once the spinner is found, so the exception names whichever lookup failed.
            var id = R.id.toolbar_spinner
            if (ParcelCollectionConverter.findChildView<Spinner>(R.id.toolbar_spinner, rootView) != null) {
                id = R.id.toolbar_spinner_container
                if (ParcelCollectionConverter.findChildView<RelativeLayout>(R.id.toolbar_spinner_container, rootView) != null) {
                    // With both children present, the root itself must be an MFToolbar. It becomes
                    // both delegate and host of a variant 12 handler, which getRoot returns.
                    val view = rootView as MFToolbar
                    return MethodChannelHandler(12, view, view, false)
                }
            }
            // getResourceName turns the numeric ID into its resource name for the exception
            // message.
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        /** Builds an editing state map from the text and its selection and composing ranges. */
        @JvmStatic
        fun buildEditingState(
            text: String?,
            selectionBase: Int,
            selectionExtent: Int,
            composingBase: Int,
            composingExtent: Int
        ): HashMap<String, Any?> {
            // Values are stored exactly as given, with no range check. A reversed selection such
            // as base 5 and extent 2, or negative offsets, pass through unchanged, and a null text
            // is kept as a null entry.
            val state = HashMap<String, Any?>()
            state["text"] = text
            state["selectionBase"] = selectionBase
            state["selectionExtent"] = selectionExtent
            state["composingBase"] = composingBase
            state["composingExtent"] = composingExtent
            return state
        }
    }

    /**
     * Variant 9 belongs to the SSO web view; every other variant treats host as a ScreenActivity.
     * In both cases the result is handed to the UI thread inside a UiRunnable.
     */
    override fun onSuccess(request: Request, result: Any?) {
        when (variant) {
            9 -> (host as SSOActivityWebView).runOnUiThread(UiRunnable(12, this, result))
            else -> (host as ScreenActivity).runOnUiThread(UiRunnable(26, this, result))
        }
    }

    override fun onSkuDetailsResponse(successParams: BillingResponse, productList: ArrayList<Any?>?) {
        // host must be the BillingManager and delegate the analytics recorder supplied at
        // construction.
        val parentActivity = host as BillingManager
        val modelData = delegate as AnalyticsEventRecorder
        val products = JSONArray()
        // Only responseCode 0 with a non-null list is processed. Any other response, or a null
        // list, returns without touching the manager's products or the web view.
        if (successParams.responseCode == 0 && productList != null) {
            for (i in 0 until productList.size) {
                val productItem = productList[i] as SkuDetails
                val item = ProductInfo()
                item.json = JSONObject()
                // Each field is read in its own try block. One failing read leaves only that field
                // at its default, and the rest of the product still loads.
                try {
                    item.title = productItem.b.optString("title")
                } catch (e: Exception) {}
                try {
                    item.price = productItem.b.optString("price")
                } catch (e: Exception) {}
                try {
                    productItem.a()
                } catch (e: Exception) {}
                try {
                    item.productId = productItem.b.optString("productId")
                } catch (e: Exception) {}
                try {
                    item.priceAmountMicros = productItem.b.optLong("price_amount_micros").toString()
                } catch (e: Exception) {}
                try {
                    item.priceCurrencyCode = productItem.b.optString("price_currency_code")
                } catch (e: Exception) {}
                try {
                    item.subscriptionPeriod = productItem.b.optString("subscriptionPeriod")
                } catch (e: Exception) {}
                // One load-success event is recorded and flushed per product, with the currency
                // code, micros and product ID as its detail.
                modelData.putHeadParam(AnalyticsEvent.MF_IAP_LOAD_PRODUCT_INFO_SUCCESS.getValue(), "eventType")
                val metaData = HashMap<String, Any?>()
                metaData["priceLocale"] = item.priceCurrencyCode
                metaData["priceInMicros"] = item.priceAmountMicros
                metaData["productIdentifier"] = item.productId
                modelData.putDetailParam(metaData, "providerProduct")
                modelData.recordEvent()
                modelData.flushEvents()
                // subscriptionDetail is the JSONObject created for this item above. Failures from
                // put are swallowed, so the object still joins products.
                val subscriptionDetail = item.json
                try {
                    subscriptionDetail.put("price", item.price)
                    subscriptionDetail.put("productID", item.productId)
                    subscriptionDetail.put("title", item.title)
                    subscriptionDetail.put("subscriptionPeriod", item.subscriptionPeriod)
                } catch (e: Exception) {}
                products.put(subscriptionDetail)
                // The item is appended, not replaced, so the manager's list keeps products from
                // earlier responses too, and the display pass below walks the whole list.
                parentActivity.products.add(item)
            }
            val callbackHandler = parentActivity.callback
            val iapProducts = parentActivity.products
            val controller = parentActivity.webviewController
            if (iapProducts != null) {
                val displayList = ArrayList<Any?>()
                for (element in iapProducts) {
                    val product = element as ProductInfo
                    val price = product.price
                    if (price != null) {
                        // A product is shown only if it has a price and its productId matches an
                        // entry in the controller's productDetails. It gets one display entry per
                        // matching entry, so two methods sharing a productId yield two rows.
                        // Example: price 4.99, productId p1 and details [{productId p1, methodId
                        // m1}] give [{priceToDisplay 4.99, title, productId p1, methodId m1}].
                        for (j in 0 until controller.productDetails.size) {
                            val method = controller.productDetails[j] as Map<*, *>
                            // Each details entry must hold a String productId for this cast.
                            if ((method["productId"] as String) == product.productId) {
                                val entry = HashMap<String, String?>()
                                entry["priceToDisplay"] = price
                                entry["title"] = product.title
                                entry["productId"] = product.productId
                                entry["methodId"] = method["methodId"] as String?
                                displayList.add(entry)
                            }
                        }
                    }
                }
                val purchaseActivity = controller
                if (purchaseActivity != null) {
                    // With a connection, the list is serialized to JSON and posted to the web
                    // view's queue. Without one, an L_2 runnable runs on the UI thread instead and
                    // the list is not sent.
                    if (AppUtils.isNetworkConnecting(purchaseActivity)) {
                        JSONArray().toString()
                        val jsonString = JSONArray(displayList).toString()
                        Log.d("jsonString", jsonString)
                        purchaseActivity.webView.post(BridgeCallback(8, purchaseActivity, jsonString))
                    } else {
                        purchaseActivity.runOnUiThread(L_2(19, purchaseActivity))
                    }
                }
            }
        }
    }

    /**
     * Neither argument is read; completion alone posts an L_2 runnable to the ActivityWebView
     * reached through host's owner chain.
     */
    override fun onResult(value: Boolean?, error: ApiError?) {
        (((host as TaskRunnable).owner as WebViewHolder).activity as ActivityWebView).runOnUiThread(L_2(23, this))
    }

    override fun handleEvent(event: KeyEvent, callback: ResultSink) {
        val action = event.action
        // Only ACTION_DOWN (0) and ACTION_UP (1) are forwarded. Any other action is reported back
        // as false at once and nothing is sent.
        if (action != 0 && action != 1) {
            callback.complete(false)
            return
        }
        // combine runs on every forwarded event, up or down, and its result becomes the character
        // field of the message.
        val character = (host as CombiningCharacterTracker).combine(event.unicodeChar)
        // isKeyUp is 0 for ACTION_DOWN and 1 for ACTION_UP, which selects keydown or keyup below.
        val isKeyUp = if (action == 0) 0 else 1
        val holder = delegate as DelegateHolder
        val reply = ReplyAdapter(19, callback)
        val channel = holder.target as MessageChannel
        val message = HashMap<String, Any>()
        message["type"] = if (isKeyUp != 0) "keyup" else "keydown"
        message["keymap"] = "android"
        message["flags"] = event.flags
        // plainCodePoint ignores modifiers, while codePoint uses the event's meta state. For
        // example, shift+a gives 97 here and 65 on the next line.
        message["plainCodePoint"] = event.getUnicodeChar(0)
        message["codePoint"] = event.unicodeChar
        message["keyCode"] = event.keyCode
        message["scanCode"] = event.scanCode
        message["metaState"] = event.metaState
        message["character"] = character.toString()
        message["source"] = event.source
        message["deviceId"] = event.deviceId
        message["repeatCount"] = event.repeatCount
        // The channel's reply reaches callback through two adapters: ReplyAdapter 20 wraps
        // ReplyAdapter 19, which wraps the caller's sink.
        channel.send(message, ReplyAdapter(20, reply))
    }

    fun addMarker(spec: MarkerSpec): MapMarker? {
        try {
            // delegate must be the MapDelegate given to the map constructor.
            val proxy: com.google.android.gms.internal.cast.a_2 = delegate as MapDelegate
            val data: Parcel = proxy.q0()
            ParcelUtil.writeParcelable(data, spec)
            // The marker spec travels in the data parcel as call 11. The reply carries the
            // marker's binder, and the reply parcel is recycled once that binder has been read.
            val reply: Parcel = proxy.r0(data, 11)
            val marker = MarkerStub.asInterface(reply.readStrongBinder())
            reply.recycle()
            // A null interface returns null. markerType 1 selects AdvancedMapMarker; any other
            // type selects MapMarker.
            if (marker != null) {
                if (spec.markerType == 1) {
                    return AdvancedMapMarker(marker)
                }
                return MapMarker(marker)
            }
            return null
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }

    override fun getRoot(): View {
        return when (variant) {
            // Variant 11 comes from the layout constructor; every other variant, including 12 from
            // bindViews, expects an MFToolbar in delegate.
            11 -> delegate as LinearLayout
            else -> delegate as MFToolbar
        }
    }

    /**
     * host is the channel and delegate the SettingsConfiguration this reply answers; that
     * configuration is dropped from the channel's pending queue.
     */
    override fun reply(reply: Any?) {
        val channel = host as MessageChannel
        val queue = channel.queue as ConcurrentLinkedQueue<Any?>
        val config = delegate as SettingsConfiguration
        queue.remove(config)
        // The error, with the removed configuration's generation, is logged whenever the queue
        // still holds entries after the removal.
        if (!(channel.queue as ConcurrentLinkedQueue<Any?>).isEmpty()) {
            Log.e("SettingsChannel", "The queue becomes empty after removing config generation " + config.generation.toString())
        }
    }

    /**
     * Each variant posts the failure to the UI thread of whatever host holds for that role.
     */
    override fun onError(task: ApiTask, error: ApiError) {
        when (variant) {
            0 -> {
                val controller = host as IapWebviewController
                // isSubmitting is cleared before the task is posted, so the UI thread already sees
                // loading finished.
                controller.isSubmitting = false
                controller.runOnUiThread(TaskRunnable(this, task, error, 12))
            }
            // Variant 3 holds a listener rather than an activity in host, so it posts through
            // ThreadUtils.
            3 -> ThreadUtils.runOnUiThread(TaskRunnable(this, task, error, 13))
            7 -> ((host as WebAuthHelper).target as ActivityWebView).runOnUiThread(UiRunnable(9, this, error))
            10 -> (host as SSOActivityWebView).runOnUiThread(UiRunnable(15, this, error))
            else -> {
                // The default branch covers every variant not listed above. isLoading is cleared
                // on the calling thread before the task is posted.
                val activity = host as MFAgreementsListActivity
                activity.isLoading = false
                activity.runOnUiThread(TaskRunnable(this, error, task, 29))
            }
        }
    }

    override fun onCall(call: org.jsoup.parser.v_2, result: CallResult) {
        // host is the bridge, and delegate starts as the empty map from the bridge constructor.
        // Without a target, the current map is returned for any method name.
        val bridge = host as ChannelBridge
        if (bridge.target == null) {
            result.success(delegate as Map<*, *>?)
            return
        }
        val method = call.m as String
        // Any method other than getKeyboardState is reported as not implemented.
        if (method != "getKeyboardState") {
            result.notImplemented()
            return
        }
        try {
            val provider = bridge.target as android.support.v4.media.session.p_2
            // Only the first responder is read, and it must be a PressedKeyTracker.
            val responders = provider.m as Array<KeyResponder>
            // The unmodifiable view is stored back in delegate. Later calls made while the target
            // is null return this same view of the pressed keys.
            delegate = Collections.unmodifiableMap((responders[0] as PressedKeyTracker).pressedKeys)
        } catch (e: IllegalStateException) {
            // An IllegalStateException from the lookup is sent back with error code error and its
            // message; delegate keeps its earlier value.
            result.error("error", e.message, null)
            return
        }
        result.success(delegate as Map<*, *>?)
    }

    /** Fetches the map's UI settings proxy once and caches it. */
    fun getUiSettings(): DelegateHolder {
        try {
            // host doubles as the cache: null means the settings have not been fetched, so call 25
            // runs only on the first call for this instance.
            if (host == null) {
                val proxy: com.google.android.gms.internal.cast.a_2 = delegate as MapDelegate
                val reply: Parcel = proxy.r0(proxy.q0(), 25)
                val binder: IBinder? = reply.readStrongBinder()
                val settings: BinderProxy?
                if (binder == null) {
                    settings = null
                } else {
                    // A binder in the same process may already hold a BinderProxy; otherwise the
                    // binder is wrapped with the UI-settings descriptor.
                    val local: IInterface? = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate")
                    settings = if (local is BinderProxy) local
                    else BinderProxy(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 4)
                }
                reply.recycle()
                // The holder is cached even when settings is null, and later calls return it
                // without asking the map again.
                host = DelegateHolder(8, settings)
            }
            return host as DelegateHolder
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }

    /**
     * The position argument is not read. This returns the ConstantValue in host, so host must be
     * set, as the ConstantValue constructor does.
     */
    fun resolveSource(position: AnimationParams): Any? = host as ConstantValue

    fun updateAndResolve(form: Float, type: Float, cooldown: Any?, cost: Any?, animationFrame: Float, animationRawFrame: Float, animationRate: Float): Any? {
        // All seven values are written into the one AnimationParams object in delegate before
        // resolving, so each call overwrites the values from the previous call.
        val params = delegate as AnimationParams
        params.form = form
        params.type = type
        params.cooldown = cooldown
        params.cost = cost
        params.animationFrame = animationFrame
        params.animationRawFrame = animationRawFrame
        params.animationRate = animationRate
        return resolveSource(params)
    }

    /**
     * Called when an action mode is about to be exited and destroyed.
     *
     * @param mode The current action mode being destroyed
     */
    fun onDestroyActionMode(mode: CompatActionMode) {
        // The app's callback is told first, through the adapter's wrapper for mode, before the
        // window removes its action-mode UI.
        val adapter = delegate as ActionModeCallbackAdapter
        (adapter.callback as ActionMode.Callback).onDestroyActionMode(adapter.wrap(mode))
        val app = host as WindowDelegate
        // A popup action mode may still have its show runnable queued on the decor view. It is
        // removed so the popup cannot appear after destruction.
        if (app.actionModePopup != null) {
            app.window.decorView.removeCallbacks(app.showActionModePopup)
        }
        if (app.actionModeView != null) {
            // A running fade is cancelled before a new fade to alpha 0 starts. The new animator
            // replaces it in fadeAnimation, and FadeListener 2 receives its events.
            val previous: PropertyAnimator? = app.fadeAnimation
            previous?.cancel()
            val animator = ViewHelper.animate(app.actionModeView)
            animator.alpha(0.0f)
            app.fadeAnimation = animator
            animator.setListener(FadeListener(2, this))
        }
        // actionMode is cleared before the insets request and back-callback refresh that follow.
        app.actionMode = null
        val subDecor: ViewGroup = app.subDecor
        val viewRegistry: WeakHashMap<*, *> = ViewHelper.viewRegistry
        InsetsRequester.requestApplyInsets(subDecor)
        app.refreshBackCallback()
    }

    /**
     * Called when an action mode is invalidated. This may be used to adjust the
     * action mode menu to reflect context changes.
     *
     * @param mode The current action mode being prepared
     * @param menu The action mode's menu
     * @return true if changes were made to the menu, false otherwise.
     */
    fun onPrepareActionMode(mode: CompatActionMode, menu: Menu): Boolean {
        // Insets are requested before the app's callback runs.
        val subDecor: ViewGroup = (host as WindowDelegate).subDecor
        val viewRegistry: WeakHashMap<*, *> = ViewHelper.viewRegistry
        InsetsRequester.requestApplyInsets(subDecor)
        val adapter = delegate as ActionModeCallbackAdapter
        val callback = adapter.callback as ActionMode.Callback
        val wrappedMode = adapter.wrap(mode)
        val menus = adapter.menus as ArrayMapCompat<Any?, Any?>
        // Wrappers are cached per framework menu in the adapter's map, so repeated prepares of the
        // same menu hand the app the same wrapper. A new wrapper is built only on a cache miss.
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(adapter.context as Context, menu as MenuBuilderImpl)
            menus.put(menu, wrappedMenu)
        }
        // The app's return value is passed through unchanged.
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu)
    }

    /** The same response as a billing client call result (j1.b_2) and its purchases (null: none). */
    fun r(result: j1.b_2, purchases: List<Any?>?) {
        // The billing client result is copied into a fresh BillingResponse: its b becomes
        // responseCode and its message becomes debugMessage.
        val response = BillingResponse(1)
        response.responseCode = result.b
        response.debugMessage = result.message
        // A null purchase list becomes an empty one, which onPurchasesResponse records as a
        // purchase not in context.
        onPurchasesResponse(response, purchases ?: ArrayList<Any?>())
    }

    override fun onPurchasesResponse(response: BillingResponse, purchases: List<Any?>) {
        val holder = host as DispatchingCallback
        val modelData = delegate as AnalyticsEventRecorder
        // With at least one purchase, the Purchase returned by findPurchase goes to the manager
        // together with a result name built from the response, and record is called afterwards.
        if (purchases.size > 0) {
            val sub: Purchase = BillingManager.findPurchase(holder.target as BillingManager, purchases)
            val parentActivity = holder.target as BillingManager
            parentActivity.handlePurchase(sub, BillingManager.billingResultName(parentActivity, modelData, response))
            modelData.record()
            return
        }
        // An empty list records and flushes a purchased-item-not-in-context event. The response
        // code is not checked on either path.
        modelData.putHeadParam(AnalyticsEvent.MF_IAP_PURCHASED_ITEM_NOT_IN_CONTEXT.getValue(), "eventType")
        modelData.recordEvent()
        modelData.flushEvents()
    }

    fun ensureRealmSchema(version: Int) {
        // host must be a DynamicRealm.
        val realm: io.realm.BaseRealm = host as io.realm.DynamicRealm
        // Only version 0 or below is handled; a positive version returns without doing any work.
        if (version <= 0) {
            // The check runs once outside a transaction and again inside it, so d runs only if the
            // result is still -1 after the transaction has begun. The transaction is committed in
            // either case.
            if (OsObjectStore.b(realm.p) == -1L) {
                realm.p.beginTransaction()
                if (OsObjectStore.b(realm.p) == -1L) {
                    OsObjectStore.d(realm.p)
                }
                realm.p.commitTransaction()
                return
            }
        }
    }

    /**
     * Uses the same variant split as onError, with each success posted to the UI thread of
     * whatever host holds.
     */
    override fun onSuccess(task: ApiTask, result: Any?) {
        when (variant) {
            0 -> {
                // Variant 0 expects a SubscriptionRequest as the result.
                val response = result as SubscriptionRequest
                (host as IapWebviewController).runOnUiThread(TaskRunnable(this, response, task, 11))
            }
            // Variant 3 passes the task, not the result, to its runnable.
            3 -> ThreadUtils.runOnUiThread(BridgeCallback(10, this, task))
            // Variant 7 does not read the result and only posts an L_2 runnable.
            7 -> ((host as WebAuthHelper).target as ActivityWebView).runOnUiThread(L_2(25, this))
            10 -> (host as SSOActivityWebView).runOnUiThread(UiRunnable(14, this, result))
            else -> {
                val activity = host as MFAgreementsListActivity
                // isLoading is cleared on the calling thread before the task is posted, as in
                // onError.
                activity.isLoading = false
                activity.runOnUiThread(UiRunnable(25, this, task))
            }
        }
    }

    override fun onFailure2(request: Request, error: ApiError) {
        // Mirrors onSuccess for requests: variant 9 goes to the SSO web view, and every other
        // variant goes to the ScreenActivity in host.
        when (variant) {
            9 -> (host as SSOActivityWebView).runOnUiThread(UiRunnable(13, this, error))
            else -> (host as ScreenActivity).runOnUiThread(ScreenTask(this, error, request, 6))
        }
    }

    fun setEnabled(enabled: Boolean) {
        try {
            val proxy: com.google.android.gms.internal.cast.a_2 = delegate as MapDelegate
            val data: Parcel = proxy.q0()
            val initFlag = ParcelUtil.initFlag
            // The flag is sent as an int, 1 for true and 0 for false, in call 22; no reply is
            // read.
            data.writeInt(if (enabled) 1 else 0)
            proxy.s0(data, 22)
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }

    fun setListener(listener: MapListener) {
        val proxy: com.google.android.gms.internal.cast.a_2 = delegate as MapDelegate
        try {
            // The listener is wrapped in a binder so it can be written as a strong binder for call
            // 30.
            val binder = ListenerBinder(listener)
            val data: Parcel = proxy.q0()
            ParcelUtil.writeStrongBinder(data, binder)
            proxy.s0(data, 30)
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }

    fun logResult(event: G0_2?) {
        // A null event is dropped without logging.
        if (event == null) {
            return
        }
        try {
            // The builder receives the client info from delegate, then the event, with c called
            // before each setter. The built message goes to the ResultSink in host.
            val builder: com.google.android.gms.internal.play_billing.G_2 = U0_2.p()
            val clientInfo = delegate as Q0_2
            builder.c()
            U0_2.m(builder.m as U0_2, clientInfo)
            builder.c()
            U0_2.n(builder.m as U0_2, event)
            (host as ResultSink).log(builder.a() as U0_2)
        } catch (e: Throwable) {
            // Any Throwable is caught and logged under BillingLogger, so a logging failure does
            // not reach the caller.
            com.google.android.gms.internal.play_billing.q_2.f("BillingLogger", "Unable to log.", e)
        }
    }

    fun logCall(event: J0_2?) {
        // Same as logResult, except the event is passed to o instead of n.
        if (event == null) {
            return
        }
        try {
            val builder: com.google.android.gms.internal.play_billing.G_2 = U0_2.p()
            val clientInfo = delegate as Q0_2
            builder.c()
            U0_2.m(builder.m as U0_2, clientInfo)
            builder.c()
            U0_2.o(builder.m as U0_2, event)
            (host as ResultSink).log(builder.a() as U0_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.q_2.f("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Takes delegate before host, the reverse of the first constructor, and flag is not stored.
     * bindViews passes the same view for both slots.
     */
    constructor(variant: Int, delegate: Any?, host: Any?, flag: Boolean) {
        this.variant = variant
        this.delegate = delegate
        this.host = host
    }

    /**
     * Builds the billing logger used by logResult and logCall: host becomes the ResultSink and
     * delegate the client info.
     */
    constructor(context: Context, clientInfo: Q0_2) {
        variant = 18
        val sink = ResultSink()
        // Any failure while setting up the transport marks the sink disabled instead of failing
        // construction.
        try {
            TransportHost.initialize(context)
            sink.transport = TransportHost.getInstance().newFactory(Destinations.DEFAULT)
                .getTransport("PLAY_BILLING_LIBRARY", TransportEncoding("proto"), ProtoTransformer(25))
        } catch (e: Throwable) {
            sink.disabled = true
        }
        host = sink
        delegate = clientInfo
    }

    /**
     * Map role: delegate holds the map for addMarker, getUiSettings, setEnabled and setListener.
     * host stays null, so getUiSettings fetches the settings on first use.
     */
    constructor(map: MapDelegate) {
        variant = 21
        HashMap<Any, Any>()
        HashMap<Any, Any>()
        Checks.requireNonNull(map)
        delegate = map
    }

    /**
     * Key-event role for handleEvent: host gets a fresh tracker per instance, and delegate holds
     * the channel holder.
     */
    constructor(keyChannel: DelegateHolder) {
        variant = 13
        host = CombiningCharacterTracker()
        delegate = keyChannel
    }

    /**
     * Keyboard-state role for onCall. The empty map is the answer given while the bridge has no
     * target.
     */
    constructor(bridge: ChannelBridge) {
        variant = 24
        host = bridge
        delegate = HashMap<Any, Any>()
    }

    /**
     * Text-input role: host is the view and delegate the input method manager. On API 33 and later
     * the view is also configured for handwriting, and this handler registers itself as the
     * callback's listener before construction ends.
     */
    constructor(view: View, inputMethodManager: InputMethodManager, callback: ResultCallback) {
        variant = 15
        if (Build.VERSION.SDK_INT >= 33) {
            HandwritingSupport.configure(view)
        }
        host = view
        delegate = inputMethodManager
        callback.listener = this
    }

    /**
     * Creates a handler with no captured references; variant 14 starts with an empty
     * sparse array and queue, and other variants with fresh animation parameters.
     */
    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            // Variant 8 is kept out of the default branch, so delegate and host both stay null.
            8 -> {}
            14 -> {
                delegate = LongSparseArray<Any>()
                host = PriorityQueue<Any>()
            }
            else -> {
                delegate = AnimationParams(0)
                host = null
            }
        }
    }

    /**
     * Pairs fresh AnimationParams with a ConstantValue host, the setup that updateAndResolve and
     * resolveSource rely on.
     */
    constructor(constant: ConstantValue) {
        variant = 5
        delegate = AnimationParams(0)
        host = constant
    }

    constructor(layout: LinearLayout, image: ImageView, view: ImageView) {
        // getRoot returns layout for variant 11, and the first image goes to host.
        variant = 11
        delegate = layout
        host = image
    }

    constructor(messenger: Messenger, variant: Int) {
        this.variant = variant
        // Each variant opens a JSON method channel on the messenger and keeps it in delegate: 26
        // for flutter/platform, 29 for flutter/textinput and any other value for
        // flutter/localization. Each channel's call handler receives this handler before the
        // constructor finishes.
        when (variant) {
            26 -> {
                val handler = ChannelBridge(22, this)
                val channel = CallChannel(false, messenger, "flutter/platform", JsonCodec.INSTANCE)
                delegate = channel
                channel.setCallHandler(handler)
            }
            29 -> {
                val handler = DispatchingCallback(29, this)
                val channel = CallChannel(false, messenger, "flutter/textinput", JsonCodec.INSTANCE)
                delegate = channel
                channel.setCallHandler(handler)
            }
            else -> {
                val handler = MultiCallbackHandler(20, this)
                val channel = CallChannel(false, messenger, "flutter/localization", JsonCodec.INSTANCE)
                delegate = channel
                channel.setCallHandler(handler)
            }
        }
    }

    /**
     * The process-text channel uses the standard codec and is not kept; only the package manager
     * is stored, in delegate.
     */
    constructor(messenger: Messenger, packageManager: PackageManager) {
        variant = 27
        val handler = ChannelBridge(23, this)
        delegate = packageManager
        CallChannel(false, messenger, "flutter/processtext", StandardCodec.INSTANCE).setCallHandler(handler)
    }

    constructor(editText: EditText) {
        // Emoji role: host holds the watcher added to the field, and delegate holds the field
        // itself.
        variant = 4
        delegate = editText
        val watcher = EmojiInputWatcher(editText)
        host = watcher
        editText.addTextChangedListener(watcher)
        // Create the shared editable factory once, guarded by its lock.
        if (EditableFactoryCompat.instance == null) {
            val lock: Any = EditableFactoryCompat.lock
            synchronized(lock) {
                // Checked again under the lock, so two threads that both saw null create only one
                // factory.
                if (EditableFactoryCompat.instance == null) {
                    val factory = EditableFactoryCompat()
                    try {
                        // The ChangeWatcher class is looked up without initializing it. Any
                        // failure is ignored, leaving watcherClass unset, and the factory is still
                        // published.
                        EditableFactoryCompat.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            EditableFactoryCompat::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    EditableFactoryCompat.instance = factory
                }
            }
        }
        // Every EditText set up by this constructor shares the one factory instance.
        editText.setEditableFactory(EditableFactoryCompat.instance)
    }

    constructor(billingManager: BillingManager, subscription: IAPSubscription, listener: SubscriptionListener) {
        // The subscription goes to delegate and the listener to host; billingManager is not
        // stored.
        variant = 3
        delegate = subscription
        host = listener
    }
}
