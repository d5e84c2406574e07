/*
 * Shows an in-app campaign message over a blurred snapshot of the previous screen, building its
 * content views at runtime from a JSON array of message parts. onCreate reads the message, its
 * type and (for custom actions) the action, params and templates from the launching intent, then
 * branches. IN_APP_MESSAGE goes through populateCustomData, which turns each part into a title,
 * text, image, status, badge or button view. MESSAGE_ACTION lays out only the image parts as
 * fitted banners, and CUSTOM_ACTION sends a request while showing a loader. Image and button taps
 * go to clickOnMessageAction, which dispatches the part's "action" string and records success or
 * failure through trackActionEvent. Every analytics helper stamps the message ids and campaign
 * type into the base activity's event recorder.
 */
package com.albelix.inappMessage

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import app.api3.ApiError
import app.campaign.CustomActionButtonRequest
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.albelix.extend.MFRobotoTextView
import com.albelix.module.Module.ModuleType
import com.albelix.module.WebModule
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.myfitapplib.App
import com.albelix.myfitapplib.R
import com.albelix.personalComm.ImagePreviewActivity
import com.albelix.personalComm.PCMessage
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.AppUtils
import com.albelix.utils.BaseActivity
import com.albelix.views.ViewUtils
import fonts.FontManager
import app.inappmessage.InAppActionType
import app.inappmessage.MessageItem
import app.api.base.CallbackAdapter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.parcel.ParcelUtils
import resources.DrawableLoader
import kotlin.math.max
import kotlin.math.min

class InAppMessageActivity:BaseActivity() {

    /**
     * Set only for CUSTOM_ACTION and sent as the "messageTemplates" body param; stays null when
     * its JSON text fails to parse.
     */
    private var templates: JSONObject? = null
    /**
     * Set only for CUSTOM_ACTION and sent as the "params" body param. If it parses but the
     * templates do not, this is set while templates stays null.
     */
    private var parameters: JSONObject? = null
    /**
     * Read for every message type, but only sent (as "action") by the CUSTOM_ACTION request.
     */
    private var action: String? = null
    /**
     * onCreate overwrites this with the parsed intent value, which may be null. Null and
     * IN_APP_UNKNOWN both reach the else branch and show the unsupported-message text.
     */
    private var messageType: InAppActionType? = InAppActionType.IN_APP_UNKNOWN
    /**
     * Container that receives every generated view in part order; it is cleared before each build
     * so views never accumulate.
     */
    private var contentArea: LinearLayout? = null
    private var messageCardView: CardView? = null
    private var imgView: ImageView? = null
    private var closeBtn: ImageButton? = null
    private var messageBorder: RelativeLayout? = null
    /**
     * Read once from the intent parcel. The analytics helpers and click handlers read it from here
     * instead of taking it as an argument.
     */
    private var message: PCMessage? = null
    /**
     * Used as a raw pixel count by most view builders. buttonView is the one place that converts
     * it with dpToPx.
     */
    val verticalMargin = 25
    /**
     * Besides side margins for text, this serves as the bottom margin of a last title or text and
     * the top margin of a first status icon.
     */
    val horizontalMargin = 64

    companion object{
        /**
         * Intent extra keys read in onCreate: the message type as an InAppActionType constant
         * name, the custom action string, and the params and templates as JSON text.
         */
        const val IN_APP_MESSAGE_TYPE_PARCEL_KEY = "IN_APP_MESSAGE_TYPE_PARCEL_KEY"
        const val IN_APP_ACTION_PARCEL_KEY = "IN_APP_ACTION_PARCEL_KEY"
        const val IN_APP_PARAMS_PARCEL_KEY = "IN_APP_PARAMS_PARCEL_KEY"
        const val IN_APP_TEMPLATES_PARCEL_KEY = "IN_APP_TEMPLATES_PARCEL_KEY"
        /**
         * Recorded as "campaignType" in view, action and received events, but not in
         * sendMessageReadEvent.
         */
        const val kInAppAlertKey: String = "IN_APP_ALERT"

        /** Sets the kind of message the screen shows (callers outside the class). */
        @JvmStatic
        fun setMessageType(activity: InAppMessageActivity, type: InAppActionType?) {
            activity.messageType = type
        }

        /** The message the screen shows. */
        @JvmStatic
        fun getMessage(activity: InAppMessageActivity): PCMessage? = activity.message

        /** A click on a message part: its action runs as a click on that part's button does. */
        @JvmStatic
        fun handleArrayItemClick(activity: InAppMessageActivity, messageParts: JSONArray, position: Int) {
            // getJSONObject throws JSONException when the position is out of range or not an
            // object, so no action runs in that case.
            activity.clickOnMessageAction(activity.message, messageParts.getJSONObject(position))
        }

        /** A click on a message part built by populateCustomData (its MessageItem). */
        @JvmStatic
        fun handleMessagePartClick(activity: InAppMessageActivity, part: Any?) {
            activity.clickOnMessageAction(activity.message, part)
        }

        /** A click on a part whose action is the given JSON item. */
        @JvmStatic
        fun handleJsonAction(activity: InAppMessageActivity, item: JSONObject) {
            activity.clickOnMessageAction(activity.message, item)
        }
    }

    /**
     * Reads the intent, wires the views, blurs the backdrop, builds content for the message type,
     * then records a viewed event; these steps run in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_full_screen_inapp_message)
        val parcelContent = intent.getParcelableExtra<Parcelable>("PCMessage_PARCEL_KEY")
        message = ParcelUtils.unwrap<PCMessage>(parcelContent)
        val extras = intent.extras
        val saved: String? = extras?.getString(IN_APP_MESSAGE_TYPE_PARCEL_KEY)
        action = intent.extras?.getString(IN_APP_ACTION_PARCEL_KEY)
        // A missing extra gives null, which the when below treats as unsupported. A string that
        // names no constant makes enumValueOf throw.
        val type: InAppActionType? = if (saved != null) enumValueOf<InAppActionType>(saved) else null
        messageType = type
        // Only custom actions carry params and templates. A malformed JSON string is printed and
        // leaves the field it failed on null.
        if (type == InAppActionType.CUSTOM_ACTION) {
            try {
                parameters = JSONObject(intent.getStringExtra(IN_APP_PARAMS_PARCEL_KEY)!!)
                templates = JSONObject(intent.getStringExtra(IN_APP_TEMPLATES_PARCEL_KEY)!!)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        contentArea = findViewById(R.id.contentLayout)
        messageBorder = findViewById(R.id.message_border)
        messageCardView = findViewById(R.id.message_cardview)
        imgView = findViewById(R.id.image)
        closeBtn = findViewById(R.id.close_icon)

        closeBtn?.setOnClickListener { finish() }

        // Snapshot of the screen behind, used as a blurred background
        val view:View?= App.instance.sessionState.lastActivity.window.decorView.rootView.findViewById(android.R.id.content)
        // The bitmap is sized to the content view's current width and height; Bitmap.createBitmap
        // rejects a zero size.
        val bitmap: Bitmap? = view?.let { Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888) }
        val viewCanvas: Canvas? = bitmap?.let { Canvas(it) }
        // Drawing into the canvas copies what that view renders into the bitmap.
        viewCanvas?.let { view!!.draw(it) }

        imgView?.let {view ->
            val oldBitmap = Bitmap.createScaledBitmap(bitmap!!, Math.round(bitmap.width * 0.4f), Math.round(bitmap.height * 0.4f), false)
            // Output bitmap for the blur, matching the scaled input in size so both allocations
            // have the same shape.
            val blurredBitmap = Bitmap.createBitmap(oldBitmap)
            val rs = RenderScript.create(this)
            // U8_4 matches the four 8-bit channels of ARGB_8888.
            val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val tmpIn = Allocation.createFromBitmap(rs, oldBitmap)
            val tmpOut = Allocation.createFromBitmap(rs, blurredBitmap)
            // ScriptIntrinsicBlur accepts radii up to 25, so 16 is within range.
            theIntrinsic.setRadius(16f)
            theIntrinsic.setInput(tmpIn)
            theIntrinsic.forEach(tmpOut)
            // The blur writes into the allocation; copyTo moves the result back into the bitmap
            // shown below.
            tmpOut.copyTo(blurredBitmap)
            // Releases the allocations, script and RenderScript context created for this one blur.
            tmpIn.destroy()
            tmpOut.destroy()
            theIntrinsic.destroy()
            rs.destroy()
            view.setImageBitmap(blurredBitmap)
        }

        when(messageType){
            InAppActionType.IN_APP_MESSAGE ->{
                // A message without parts shows the unsupported text rather than an empty card.
                message?.messageParts?.let {
                    populateCustomData(it)
                }?: kotlin.run {
                    showUnsupportedMessage()
                }
            }
            InAppActionType.MESSAGE_ACTION ->{
                // Clears the card and makes every layer transparent, so only the image banners
                // appear over the blurred backdrop.
                contentArea?.removeAllViews()
                contentArea?.setBackgroundColor(Color.TRANSPARENT)
                messageCardView?.setCardBackgroundColor(Color.TRANSPARENT)
                messageBorder?.setBackgroundColor(Color.TRANSPARENT)
                try {
                    val messageParts = JSONArray(message?.messageParts)
                    val count = messageParts.length()

                    // If any part has an unknown type, the whole message is replaced by the
                    // unsupported text instead of partial content.
                    val isDia = isValidMessageParts(messageParts)
                    if (!isDia) {
                        val param = descTextView(this@InAppMessageActivity, true, verticalMargin)
                        contentArea?.addView(param)
                        param.setText(R.string.android_unsupported_device_message)
                    } else {
                        (0 until count).forEach{ i ->
                            val itemObj = messageParts.getJSONObject(i)
                            // Adding messageId lets clickOnMessageAction's image-preview path read
                            // it with getString("messageId").
                            itemObj.put("messageId", this.message!!.id)
                            val itemType = itemObj.getString("type")

                            // Only Image parts render in this branch; parts of the other accepted
                            // types are skipped.
                            if (itemType == "Image") {
                                val url = itemObj.getString("thumb")
                                // optDouble gives NaN for a missing width or height. NaN makes r
                                // NaN, the else branch runs, and toInt turns the NaN sizes into 0.
                                val imgWidth = itemObj.optDouble("width")
                                var imgHeight = itemObj.optDouble("height")

                                // Bounds are 85% of the display width and 75% of its height, taken
                                // from the system display metrics rather than the window.
                                val maxWidth = Resources.getSystem().displayMetrics.widthPixels *0.85;
                                val maxHeight = Resources.getSystem().displayMetrics.heightPixels *0.75;

                                var finalWidth: Double
                                val r = imgWidth / imgHeight

                                // Fits the image into the bounds while keeping its ratio. On a
                                // 1080 x 2400 display the bounds are 918 x 1800 (ratio 0.51). A
                                // 600 x 400 image (r 1.5) takes the else branch: height min(1800,
                                // 612) = 612 and width 918. A 400 x 800 image (r 0.5) gets width
                                // min(918, 900) = 900 and height 1800.
                                if (r <= maxWidth / maxHeight) {
                                    finalWidth = min(maxWidth, maxHeight * r)
                                    // A zero width gives r 0; the guard keeps the declared height
                                    // instead of dividing by zero.
                                    if (r != 0.0) {
                                        imgHeight = finalWidth / r
                                    }
                                } else {
                                    imgHeight = min(maxHeight, maxWidth / r)
                                    finalWidth = imgHeight * r
                                }

                                try {
                                    // bannerImageView fills the parent's width, so only the
                                    // computed height sizes the view.
                                    val imageView = bannerImageView(this, true, verticalMargin, finalWidth.toInt(), imgHeight.toInt())
                                    contentArea?.addView(imageView)
                                    // A tap passes this part, which now carries messageId, to the
                                    // shared action dispatcher.
                                    imageView.setOnClickListener { clickOnMessageAction(message, itemObj) }
                                    val thumbURL = Uri.parse(url)
                                    Glide.with(this).load(thumbURL).into(imageView)
                                } catch (e: NullPointerException) {
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                }
            }
            InAppActionType.CUSTOM_ACTION ->{
                // The loader shows before the request is sent; the request's callback adapter is
                // bound to this activity.
                showLoading()
                val customActionButtonRequest = CustomActionButtonRequest(CallbackAdapter(25, this@InAppMessageActivity))
                customActionButtonRequest.putBodyParam(action, "action")
                customActionButtonRequest.putBodyParam(parameters, "params")
                customActionButtonRequest.putBodyParam(templates, "messageTemplates")
                customActionButtonRequest.execute()
            }
            else ->{
                showUnsupportedMessage()
            }
        }
        // Recorded once per onCreate for every branch and flushed at once; sendMessageEvent skips
        // it when message is null.
        sendMessageEvent(AnalyticsEvent.PC_MESSAGE_VIEWED , true)
    }

    /**
     * Appends one view per part in array order, inserting 1px divider lines between some
     * neighbours. isFirstItem and isLastItem choose each view's outer margins.
     */
    fun populateCustomData(messageParts: String){
        contentArea?.removeAllViews()
        var isShowingStatus:Boolean? = false
        // A malformed JSON string leaves contentArea empty, because the old views were already
        // removed and the exception is swallowed.
        try {
            val messageParts = JSONArray(messageParts)
            val count = messageParts.length()
            // Passed to badgeImageView for a message made of a single part.
            val isSingle = count == 1
            // An empty array passes validation, so the loop never runs and the card stays empty.
            val isDia = isValidMessageParts(messageParts)
            if (!isDia) {
                val param = descTextView(this, true, verticalMargin)
                contentArea?.addView(param)
                param.setText(R.string.android_unsupported_device_message)
            } else {
                (0 until count).forEach{
                    // A var because a divider above an Image or Status makes that part count as
                    // first, giving it no top margin.
                    var isFirstItem = it == 0
                    val isLastItem = it == count -1
                    Log.d("i = ${it} count = ${count}", "isFirstItem = ${isFirstItem} isLastItem = ${isLastItem}")
                    // Each part is read twice: typed through Gson as a MessageItem for building
                    // the view, and as the raw JSONObject that click handlers receive.
                    val item = Gson().fromJson(messageParts.get(it).toString(), MessageItem::class.java)
                    val itemType = item.type
                    // isShowingStatus is true after a Text, a shown Image, a Status or a Button.
                    // For parts [Text, Image, Button] the result is text, line, image, line,
                    // button; a Text after any of these gets no line.
                    if (isShowingStatus == true ) {
                        if (itemType == "Image" || itemType == "Status") {
                            isFirstItem = true
                        }
                        if (itemType != "Text") {
                            // isShowingStatus is always true inside this block, so every divider
                            // is drawn with no top margin.
                            contentArea?.addView(line(this, isShowingStatus!!, verticalMargin))
                        }
                    }
                    when(itemType){
                        "General" ->{
                            val bgColor = item.bgColor
                            val effect = item.effect
                            bgColor?.let {
                                // Color.parseColor accepts forms such as "#RRGGBB" and
                                // "#AARRGGBB".
                                messageCardView?.setCardBackgroundColor(Color.parseColor(bgColor))
                            }

                            effect?.let {
                                // The effect string names a Lottie animation file that plays over
                                // the card.
                                setupAnimation(effect, this)
                            }
                            isShowingStatus = false
                        }
                        "Title" ->{
                            val title = item.title
                            val alignment = item.alignment
                            val textColor = item.textColor
                            // A last title gets the larger bottom margin so the card does not end
                            // flush with the text.
                            val titleEl = titleTextView(this, isLastItem, verticalMargin)
                            contentArea?.addView(titleEl)
                            try {
                                titleEl.setText(title)
                            } catch (e: NullPointerException) {
                                titleEl.setText("")
                            }
                            alignment?.let {
                                ViewUtils.setTextAlign(titleEl, alignment)
                            }
                            textColor?.let {
                                titleEl.setTextColor(Color.parseColor(it))
                            }
                            isShowingStatus = false
                        }
                        "Text" -> {
                            isShowingStatus = false
                            val text = item.text
                            val alignment = item.alignment
                            val textColor = item.textColor
                            val textEl = descTextView(this, isLastItem, verticalMargin)
                            contentArea?.addView(textEl)
                            try {
                                textEl.setText(text)
                            } catch (e: NullPointerException) {
                                textEl.setText("")
                            }
                            alignment?.let { ViewUtils.setTextAlign(textEl, it) }
                            textColor?.let {
                                textEl.setTextColor(Color.parseColor(it))
                            }
                            isShowingStatus = true
                        }
                        "Image" ->{
                            val url = item.thumb
                            val imgWidth = item.width
                            val imgHeight = item.height
                            // The image is shown only when both width and height are given;
                            // otherwise no view is added and no divider follows.
                            if (imgWidth != null) {
                                if (imgHeight != null) {
                                    // imageView derives the displayed height from the declared
                                    // size, clamped between 65% and 100% of the available width.
                                    val imageView = imageView(this, isFirstItem, verticalMargin, imgWidth.toInt(), imgHeight.toInt())
                                    contentArea?.addView(imageView)
                                    // The listener captures the part's index; put returns the same
                                    // JSONObject, so the item passed on carries messageId for the
                                    // image-preview path.
                                    imageView.setOnClickListener { _ -> clickOnMessageAction(message, messageParts.getJSONObject(it).put("messageId", message?.id)) }
                                    val thumbURL = Uri.parse(url)
                                    Glide.with(this).load(thumbURL).into(imageView)
                                    isShowingStatus = true
                                } else
                                    isShowingStatus = false
                            } else
                                isShowingStatus = false
                        }
                        "Status" -> {
                            val value = item.value
                            try {
                                // The icon is a fixed 196 x 196 raw pixels.
                                val statusView = statusImageView(this, isFirstItem, verticalMargin,196)
                                contentArea?.addView(statusView)
                                // Only the exact value "success" gets the success icon; "fail",
                                // any other value or null gets the failed icon.
                                if (value == "success") {
                                    statusView.setImageDrawable(getDrawable(R.drawable.message_success))
                                } else {
                                    statusView.setImageDrawable(getDrawable(R.drawable.message_failed))
                                }
                                isShowingStatus = true
                            } catch (e: NullPointerException) {
                                isShowingStatus = false
                            }
                        }
                        "Badge" ->{
                            val icon = item.icon
                            if (icon != null) {
                                // The badge is added whenever an icon is present; Glide fills it
                                // once the image loads.
                                val badgeView = badgeImageView(this, isFirstItem, isSingle)
                                Glide.with(this).load(icon).into(badgeView)
                                contentArea?.addView(badgeView)
                            }
                            isShowingStatus = false
                        }
                        "Button" ->{
                            val label = item.label
                            val button = buttonView(this, isLastItem, verticalMargin)
                            // The screen closes after every button tap, once the action has been
                            // dispatched.
                            button.setOnClickListener { _ ->
                                clickOnMessageAction(message, messageParts.getJSONObject(it))
                                finish()
                            }
                            contentArea?.addView(button)
                            // Null-safe: a missing scale is not "fit" and leaves the transparent
                            // default button.
                            if (item?.scale.equals("fit")) {
                                val bgColor = item?.bgColor
                                val textColor = item?.textColor
                                // For "fit", the button gets the rounded branded shape, recoloured
                                // with the part's bgColor and textColor, plus 16dp side padding.
                                button.background = DrawableLoader.getDrawable(this, R.drawable.shape_rounded_corner_8dp_branded)
                                (button.background as GradientDrawable).color = ColorStateList.valueOf(Color.parseColor(bgColor))
                                button.setTextColor(Color.parseColor(textColor))
                                button.setPadding(ViewUtils.dpToPx(16), button.paddingTop, ViewUtils.dpToPx(16), button.paddingBottom)
                            }
                           try {
                                button.setText(label)
                            } catch (e: NullPointerException) {
                                button.setText("")
                            }
                            isShowingStatus = true
                        }
                        else ->{isShowingStatus= false}
                    }
                }
            }
        } catch (e: JSONException) {
        }
    }
    /**
     * Returns true only when every part is an object whose type is one of the eight listed. A
     * missing type or a non-object entry throws and gives false. "ActionButton" passes this check
     * but has no branch in populateCustomData, so it renders nothing.
     */
    private fun isValidMessageParts(messageParts: JSONArray):Boolean{
        try {
            val messagePartCount = messageParts.length()
            for (i in 0 until messagePartCount) {
                val type = messageParts.getJSONObject(i).getString("type")
                if (type != "Title" && type != "Text" && type != "Image" && type != "Button" && type != "General"
                        && type != "Status" && type != "ActionButton" && type != "Badge") {
                    return false
                }
            }
            return true
        } catch (e: JSONException) {}
        return false
    }
    /**
     * Replaces whatever the card holds with the localized unsupported-device text.
     */
    fun showUnsupportedMessage(){
        contentArea?.removeAllViews()
        try {
            val param = descTextView(this@InAppMessageActivity, true, verticalMargin)
            contentArea?.addView(param)
            param.setText(R.string.android_unsupported_device_message)
        } catch (e: JSONException) {}
    }

    /**
     * ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps; the recipient,
     * subject and body travel as extras.
     */
    private fun sendEmail(chooserTitle: String, email: String, subject: String, message: String) {

        val emailIntent = Intent(android.content.Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, message)
        this.startActivity(Intent.createChooser(emailIntent, chooserTitle))
    }

    /**
     * Records one action event and flushes it at once. With a null action, the three action fields
     * are sent as null; with an action missing a field, that field is sent as "". Error details
     * are added only when an ApiError is given.
     */
    fun trackActionEvent(eventType: AnalyticsEvent, message: PCMessage?, action: JSONObject?, error: ApiError?) {
        val recorder = this.eventRecorder()
        recorder.putHeadParam(eventType.value, "eventType")
        try {
            recorder.putDetailParam(if (action != null) action.optString("label", "") else null, "actionLabel")
            recorder.putDetailParam(if (action != null) action.optString("action", "") else null, "action")
            recorder.putDetailParam(if (action != null) action.optString("id", "") else null, "actionId")
            recorder.putDetailParam(message?.id, "messageId")
            recorder.putDetailParam(message?.conversationId, "conversationId")
            recorder.putDetailParam(message?.campaignIdString, "campaignId")
            recorder.putDetailParam(message?.extCampaignIdString, "extCampaignId")
            recorder.putDetailParam(message?.extMessageIdString, "extMessageId")
            recorder.putDetailParam(kInAppAlertKey, "campaignType")
        } catch (e: Exception) {
            Log.e("MessageAction", "e = " + e.localizedMessage)
        }
        if (error != null) {
            recorder.addErrorParams(error)
        }
        recorder.recordEvent()
        recorder.flushEvents()
    }

    /**
     * Builds a 100dp square badge whose -50dp top margin lifts it by half its height, so it
     * overlaps the card's top edge.
     */
    fun badgeImageView(
            context: Context,
            isFirstItem: Boolean,
            isSingleItem: Boolean
    ): ImageView{
        val el = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(
                ViewUtils.dpToPx(100),
                ViewUtils.dpToPx(100),
                1f)
        layoutParams.topMargin = -ViewUtils.dpToPx(50)
        layoutParams.bottomMargin = 0
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL

        el.layoutParams = layoutParams

        // Clearing the outline provider removes the card's outline-based shadow, which would
        // otherwise cut across the overlapping badge.
        messageCardView?.setOutlineProvider(null)

        return el
    }

    /**
     * Fills the parent's width at the given height; CENTER_CROP scales the image to cover the view
     * and crops the overflow.
     */
    fun bannerImageView(context: Context, isFirstItem: Boolean, verticalMargin: Int, imageWidth:Int, imageHeight:Int): ImageView {
        val el = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                imageHeight,
                1f)
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        layoutParams.topMargin = if (isFirstItem) 0 else verticalMargin;
        layoutParams.bottomMargin = 0

        el.layoutParams = layoutParams
        el.scaleType = ImageView.ScaleType.CENTER_CROP

        return el
    }

    /**
     * Side margins are verticalMargin in raw pixels, while the bottom margin converts the same
     * number to dp.
     */
    fun buttonView(
            context: Context,
            isLastItem: Boolean,
            verticalMargin: Int
    ): Button{
        val el = Button(context)
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f)
        layoutParams.leftMargin = verticalMargin
        layoutParams.rightMargin = verticalMargin
        layoutParams.topMargin = ViewUtils.dpToPx(16)
        layoutParams.bottomMargin = ViewUtils.dpToPx(verticalMargin)

        el.layoutParams = layoutParams
        el.includeFontPadding = false
        el.setBackgroundColor(Color.TRANSPARENT)
        el.setTextColor(context.getResources().getColor(R.color.textPrimary))
        el.typeface = FontManager.getInstance().getRegular()
        el.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F)
        // A null transformation method stops Button's default all-caps styling, so labels show as
        // written.
        el.transformationMethod = null
        return el
    }

    /**
     * Body text at 18sp, centred through textAlignment; its margins frame each paragraph in the
     * card.
     */
    private fun descTextView(
            context: Context,
            isLastItem: Boolean,
            verticalMargin: Int
    ): MFRobotoTextView {
        val el = MFRobotoTextView(context, null, 0)
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f)
        layoutParams.leftMargin = horizontalMargin
        layoutParams.rightMargin = horizontalMargin
        layoutParams.topMargin = verticalMargin
        layoutParams.bottomMargin = if (isLastItem) horizontalMargin else 0
        layoutParams.gravity = Gravity.START

        el.textAlignment = View.TEXT_ALIGNMENT_CENTER
        el.layoutParams = layoutParams

        el.typeface = FontManager.getInstance().getRegular()
        el.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F)
        el.setTextColor(Color.DKGRAY)
        return el
    }

    /**
     * Height follows the image ratio across the screen width minus 112sp, clamped to 65-100% of
     * that width. Worked example: 1080px wide at scale 2.625 gives 1080 - 294 = 786. A 600 x 400
     * image gives 524; a 1000 x 200 image rises to 510; a 400 x 1200 image is capped at 786.
     */
    fun imageView(
            context: Context,
            isFirstItem: Boolean,
            verticalMargin: Int,
            imageWidth:Int,
            imageHeight:Int
    ): ImageView {
        val el = ImageView(context)
        val width = Resources.getSystem().displayMetrics.widthPixels - spToPx(112f, context)
        // Float division: a zero width gives Infinity (clamped to the full width) or, when both
        // sizes are zero, NaN, which toInt makes 0 and the clamp raises to 65%.
        val widthToHeightRatio = width * (imageHeight.toFloat() / imageWidth)
        val height = max(
                min(widthToHeightRatio.toInt(), (1.0 * width).toInt()), (0.65 * width).toInt())
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height,
                1.0f)
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        layoutParams.topMargin = if (isFirstItem) 0 else verticalMargin;
        layoutParams.bottomMargin = 0

        el.layoutParams = layoutParams
        el.scaleType = ImageView.ScaleType.CENTER_CROP

        return el
    }

    /**
     * A 1px divider in the border colour; isTopless removes its top margin.
     */
    private fun line(
            context: Context,
            isTopless: Boolean,
            verticalMargin: Int
    ): LinearLayout {
        val el = LinearLayout(context)
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1,
                1.0f)
        layoutParams.leftMargin = 1
        layoutParams.rightMargin = 1
        layoutParams.topMargin = if (isTopless) 0 else verticalMargin;
        layoutParams.bottomMargin = 0

        el.layoutParams = layoutParams
        el.setBackgroundColor(App.instance.resources.getColor(R.color.color_border))

        return el
    }

    fun spToPx(sp: Float, context: Context): Int {
        // applyDimension uses the context's scaled density, so the result follows the user's font
        // scale; toInt truncates the fraction.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()
    }

    fun setupAnimation(effect:String, context: Context){
        // Throws if the layout has no animation_view, since the lookup is forced non-null.
        val effectAnimation = (findViewById<LottieAnimationView?>(R.id.animation_view)!!) as LottieAnimationView
        // LottieAnimationView loads this name from the app's assets, so effect must be the file
        // name without ".json".
        effectAnimation.setAnimation(effect + ".json")
        effectAnimation.setBackgroundColor(getColor(R.color.transparent))
        effectAnimation.setVisibility(View.VISIBLE)
        effectAnimation.addAnimatorUpdateListener { }
        effectAnimation.playAnimation()
    }

    /**
     * A square icon of size raw pixels; as the first visible part it gets the larger top margin.
     */
    fun statusImageView(
            context: Context,
            isFirstItem: Boolean,
            verticalMargin: Int,
            size: Int
    ): ImageView {
        val el = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(size, size, 1.0f)
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        layoutParams.topMargin = if (isFirstItem) horizontalMargin else verticalMargin;
        layoutParams.bottomMargin = verticalMargin
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL

        el.layoutParams = layoutParams
        el.scaleType = ImageView.ScaleType.FIT_CENTER

        return el
    }

    /**
     * Title text at 21sp in the bold font, with the same margin rules as descTextView.
     */
    private fun titleTextView(
            context: Context,
            isLastItem: Boolean,
            verticalMargin: Int
    ): MFRobotoTextView {
        val el = MFRobotoTextView(context, null, 0)
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f)

        layoutParams.leftMargin = horizontalMargin
        layoutParams.rightMargin = horizontalMargin
        layoutParams.topMargin = verticalMargin
        layoutParams.bottomMargin = if (isLastItem) horizontalMargin else 0

        layoutParams.gravity = Gravity.START

        el.textAlignment = (View.TEXT_ALIGNMENT_CENTER)
        el.layoutParams = layoutParams

        el.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f)
        el.typeface = FontManager.getInstance().getBold()
        el.setTextColor(Color.DKGRAY)
        return el
    }

    /**
     * Runs the base handling, then records a failed action event with the error; the action JSON
     * is unknown here, so its fields go out as null.
     */
    override fun didFailedToOpenAppLink(error: ApiError?) {
        super.didFailedToOpenAppLink(error)
        trackActionEvent(AnalyticsEvent.PC_MESSAGE_ACTION_FAILED, this.message, null, error)
    }

    private fun clickOnMessageAction(message: PCMessage?, item : Any?){
        // Only JSONObject items are acted on. Any other item, such as a MessageItem, falls
        // through here without any effect.
        if (item is JSONObject) {
            Log.e("onClick -> MessageItem", "onClick: ${item}")
            try {
                // Only Image and Button parts act. The checks run in order: allowed host, tel:,
                // internal URL, any valid URL, mailto:, and otherwise an error. An allowed-host
                // URL therefore opens in-app rather than in the web view, and openInternalUrl
                // records no event here.
                val itemType = item.getString("type")
                if (itemType == "Image" || itemType == "Button") {
                    // A missing "action" gives null, so an Image part falls to the preview below.
                    val action: String? = item.optString("action", null)
                    if (action != null) {
                        if (AppUtils.isAllowedHost(action)) {
                            openAppLink(action)
                            trackActionEvent(AnalyticsEvent.PC_MESSAGE_ACTION_SUCCESS, message, item, null)
                        } else if (action.startsWith("tel:") && action.length > 4) {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse(action)
                            startActivity(intent)
                            trackActionEvent(AnalyticsEvent.PC_MESSAGE_ACTION_SUCCESS, message, item, null)
                        } else if (AppUtils.isInternalUrl(action)) {
                            openInternalUrl(action)
                        } else if (URLUtil.isValidUrl(action)) {
                            // The web view screen receives a WebModule carrying the URL and the
                            // button label as its name.
                            val label = item.optString("label", "")
                            val i = Intent(this@InAppMessageActivity, ActivityWebView::class.java)
                            val mData = WebModule()
                            mData.type = ModuleType.WEB_VIEW
                            mData.setWebViewUrl(action)
                            mData.setName(label)
                            i.putExtra(
                                    "Module_PARCEL_KEY",
                                    ParcelUtils.wrap(WebModule::class.java, mData)
                            )
                            startActivity(i)
                            trackActionEvent(AnalyticsEvent.PC_MESSAGE_ACTION_SUCCESS, message, item, null)
                        } else if (action.startsWith("mailto:") && action.length > 7) {
                            val label = item.optString("label", "")
                            val data: MailTo = MailTo.parse(action)
                            var subject: String
                            var body = ""
                            // An absent subject or body comes back null; assigning it to a
                            // non-null String throws, and these catches turn that into empty text.
                            subject = try {
                                data.subject
                            } catch (e: Exception) {
                                ""
                            }
                            try {
                                body = data.body
                            } catch (e: java.lang.Exception) {
                            }
                            // A link with no recipient throws here, and the outer catch only logs
                            // it.
                            val to: String = data.to
                            sendEmail(label, to, subject, body)
                            trackActionEvent(AnalyticsEvent.PC_MESSAGE_ACTION_SUCCESS, message, item, null)
                        } else {
                            // Any other action string shows a localized invalid-link alert and
                            // records a failed event whose ApiError carries the same title and
                            // text.
                            val title = resources.getString(R.string.android_invalid_link_label)
                            val messageText = resources.getString(R.string.android_invalid_link_message)
                            AlertDialog.Builder(this)
                                    .setTitle(title)
                                    .setMessage(messageText)
                                    .setNegativeButton(R.string.amf_ok, null)
                                    .show()
                            val error = ApiError()
                            error.error = title
                            error.description = messageText
                            trackActionEvent(AnalyticsEvent.PC_MESSAGE_ACTION_FAILED, message, item, error)
                        }
                    } else if (itemType == "Image") {
                        try {
                            val url = item.getString("url")
                            val messageId = item.getString("messageId")
                            val imagePreviewIntent = Intent(this@InAppMessageActivity, ImagePreviewActivity::class.java)
                            imagePreviewIntent.putExtra("mf_message_IMAGE_URL", url)
                            imagePreviewIntent.putExtra("mf_message_IMAGE_MESSAGE_ID", messageId)
                            startActivity(imagePreviewIntent)
                        } catch (e: JSONException) {
                        }
                    }
                }
            } catch (e: Exception) {
                // Any other failure in the dispatch is logged and the tap is dropped.
                Log.e("MessageAction", "e = " + e.localizedMessage)
            }
        }
    }

    /**
     * Does nothing when message is null; otherwise records one event of the given type, flushing
     * only on request.
     */
    fun sendMessageEvent(
            eventType: AnalyticsEvent,
            shouldFlush: Boolean
    ) {
        if (message != null) {
            val stats = eventRecorder()
            stats.putHeadParam(eventType.value, "eventType")
            stats.putDetailParam(message?.id, "messageId")
            stats.putDetailParam(message?.conversationId, "conversationId")
            stats.putDetailParam(message?.campaignIdString, "campaignId")
            stats.putDetailParam(message?.extCampaignIdString, "extCampaignId")
            stats.putDetailParam(message?.extMessageIdString, "extMessageId")
            stats.putDetailParam(kInAppAlertKey, "campaignType")
            stats.recordEvent()
            if (shouldFlush) stats.flushEvents()
        }
    }

    /**
     * Takes the message explicitly rather than reading the field, and adds "sourceTypeId" and an
     * empty "sourceId" head param before the usual message ids.
     */
    fun messageDidReceived(
            message: PCMessage,
            shouldFlush: Boolean
    ) {
        val stats = eventRecorder()
        stats.putHeadParam(5, "sourceTypeId")
        stats.putHeadParam("", "sourceId")
        stats.putHeadParam(AnalyticsEvent.PC_MESSAGE_RECEIVED.value, "eventType")
        stats.putDetailParam(message.id, "messageId")
        stats.putDetailParam(message.conversationId, "conversationId")
        stats.putDetailParam(message.campaignIdString, "campaignId")
        stats.putDetailParam(message.extCampaignIdString, "extCampaignId")
        stats.putDetailParam(message.extMessageIdString, "extMessageId")
        stats.putDetailParam(kInAppAlertKey, "campaignType")
        stats.recordEvent()
        if (shouldFlush) stats.flushEvents()
    }

    /**
     * Same fields as sendMessageEvent's viewed event, but without "campaignType".
     */
    fun sendMessageReadEvent(
            message: PCMessage,
            shouldFlush: Boolean
    ) {
        val stats = eventRecorder()
        stats.putHeadParam(AnalyticsEvent.PC_MESSAGE_VIEWED.value, "eventType")
        stats.putDetailParam(message.id, "messageId")
        stats.putDetailParam(message.conversationId, "conversationId")
        stats.putDetailParam(message.campaignIdString, "campaignId")
        stats.putDetailParam(message.extCampaignIdString, "extCampaignId")
        stats.putDetailParam(message.extMessageIdString, "extMessageId")
        stats.recordEvent()
        if (shouldFlush) stats.flushEvents()
    }

    /**
     * Builds parts that populateCustomData renders as a failed status icon followed by a centred
     * error line with no divider between them. JSONObject.quote escapes the error text, so quotes
     * or newlines in it keep the JSON valid.
     */
    fun customErrorMsgParts(errorMessage: String):String?{
        val messagePart ="[" +
                "{" +
                "\"value\":\"fail\"," +
                "\"id\":\"33c7a10a-ebb9-423c-a86a-2fcd29991cf3-1\"," +
                "\"type\":\"Status\"," +
                "\"style\":\"inline\"" +
                "}," +
                "{" +
                "\"text\":" + JSONObject.quote(errorMessage) + "," +
                "\"id\":\"33c7a10a-ebb9-423c-a86a-2fcd29991cf3-1\"," +
                "\"type\":\"Text\"," +
                "\"alignment\":\"center\"" +
                "}" +
                "]"

        try {
            // Parses once only to validate; the JSON string is returned when parsing succeeds and
            // null when it fails.
            val messagePartArray = JSONArray(messagePart)
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
        return messagePart
    }
}
