/*
 * Shows a dialog that lists nearby cast targets plus two fixed alternatives, sharing to a laptop
 * and sharing via cable, and switches between three sections of the inflated layout. The lifecycle
 * sets the order of work. onViewCreated binds the views, the click listeners and the route
 * selector. onStart sizes the container, shows the section for shareType, registers routeCallback,
 * filters the router's routes into routes and rebuilds the option buttons, and onDestroyView
 * unregisters the callback. ShareOptionClickListener reads and writes shareType, stream and token
 * and calls dismiss, logShareEvent and updateShareSections, so those members are public.
 */
package com.albelix.videoPlayer;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.cast.CastDevice;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import app.booking2.BottomSheetShowListener;
import app.font.FontManager;
import app.mediarouter.CastController;
import app.mediarouter.CastSession;
import app.mediarouter.MediaRouteSelector;
import app.schedule2.ActionClickListener;
import app.ui.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class CastDeviceDialog extends BaseDialogFragment {

    /** Closes the dialog (I0). */
    public void dismiss() {
        // Used by ShareOptionClickListener for the three close buttons, and before it opens the
        // router list page or the share chooser.
        dismissFragment();
    }


    /**
     * The five layouts below stay null until onViewCreated binds them, so every method that
     * touches them needs the view to exist first.
     */
    public LinearLayout containerLayout;
    public LinearLayout listLayout;
    public LinearLayout lapLayout;
    public LinearLayout cableLayout;
    /**
     * Holds the generated option buttons; populateOptions empties and refills it on every call.
     */
    public LinearLayout deviceListLayout;

    /**
     * Both are built in onViewCreated. onStart uses them to register routeCallback, and
     * onDestroyView uses castContext to remove it.
     */
    public CastController castContext;
    public MediaRouteSelector mediaRouteSelector;

    /**
     * Decides which of the three sections updateShareSections shows. It starts on the device list
     * and is changed by the lap and cable options.
     */
    public ShareType shareType = ShareType.List;
    /**
     * Set by the caller. logShareEvent requires stream to be non-null, and the share-link action
     * runs only when both stream and token are non-null.
     */
    public Stream stream = null;
    public String token= null;

    /**
     * CastSession entries that passed the filter in onStart, in router order, with at most one per
     * CastDevice o value; cleared and rebuilt on each onStart.
     */
    public final ArrayList routes = new ArrayList();
    /**
     * Registered in onStart and removed in onDestroyView; it only logs route changes and does not
     * rebuild the list.
     */
    public final MediaRouterLogCallback routeCallback = new MediaRouterLogCallback();

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog mDialog = super.onCreateDialog(bundle);
        mDialog.setOnShowListener(new BottomSheetShowListener(5));

        return mDialog;
    }

    /**
     * Sizes the container to 98% of a base width and sets its margins. Portrait 1080x1920: base
     * 1080, width 1058, side and top/bottom margins 10. Landscape 2340x1080: base is heightPixels
     * 1080, width 1058, side margin (2340-1058)/2 = 641, top/bottom 10. Runs in onStart and on
     * every configuration change.
     */
    public final void updateDialogWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int dialogWidth;

        double displayWidth;

        // In landscape heightPixels is taken as the base, so the dialog keeps its portrait width
        // instead of stretching across the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            displayWidth = displayMetrics.heightPixels;
        else {
            displayWidth = displayMetrics.widthPixels;
        }

        dialogWidth = (int) (displayWidth * .98);

        int horizontalMargin;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Splits the leftover width evenly on both sides so the narrower dialog sits centered.
            horizontalMargin = (displayMetrics.widthPixels - dialogWidth) / 2;
        } else {
            horizontalMargin = (int) (displayWidth * 0.01);
        }

        // The vertical margin is 1% of the base width in both orientations.
        int verticalMargin = (int) (displayWidth * 0.01);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);

        containerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Builds one full-width row button, 64 units tall with weight 1, with a left-aligned label and
     * a left icon tinted with the same color value as the text.
     */
    public final Button createOptionButton(Context context, String str, Drawable drawable2) {
        Button button = new Button(context);

        button.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(64.0f, getContext()), 1.0f));
        button.setIncludeFontPadding(false);
        button.setBackgroundColor(0);
        button.setTextColor(-12303292);
        button.setTypeface(FontManager.getInstance().getTypeface());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        button.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        // Clearing the transformation shows the label exactly as given, instead of letting the
        // button theme restyle it, for example by upper-casing it.
        button.setTransformationMethod(null);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setCompoundDrawablePadding(dpToPx(16.0f, getContext()));

        // The icon is fixed at 28 units wide, and its height follows the drawable's minimum
        // height/width ratio. A 24x48 drawable gives ratio 2 and so a 28x56-unit icon; a zero
        // minimum height gives ratio 0, which falls back to a square icon.
        double aspectRatio = (double) drawable2.getMinimumHeight() / drawable2.getMinimumWidth();
        int iconWidth = dpToPx(28.0f, context);
        double iconHeight = iconWidth * (aspectRatio == 0.0 ? 1.0 : aspectRatio);
        Log.d("height", "height" + iconHeight);
        Log.d("width", "width" + iconHeight);
        // Bounds must be set before setCompoundDrawables, which draws with the drawable's current
        // bounds. The same drawable object is passed for every device row, so each call sets the
        // same bounds and tint on it.
        drawable2.setBounds(0, 0, iconWidth, (int) iconHeight);
        drawable2.setColorFilter(-12303292, PorterDuff.Mode.SRC_ATOP);
        button.setCompoundDrawables(drawable2, null, null, null);

        // If setting the label throws NullPointerException, the button is kept with empty text.
        try {
            button.setText(str);
        } catch (NullPointerException e2) {
            button.setText("");
        }
        return button;
    }

    /**
     * Builds a separator one unit high and full width whose top margin is i pixels; callers pass 3
     * units converted to pixels. The side margins are raw 1-pixel values.
     */
    public final LinearLayout createDivider(Context context, int i) {
        LinearLayout linearLayout = new LinearLayout(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dpToPx(1.0f, getContext()), 1.0f);
        layoutParams.leftMargin = 1;
        layoutParams.rightMargin = 1;
        layoutParams.topMargin = i;
        layoutParams.bottomMargin = 0;

        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(Color.parseColor("#efefef"));

        return linearLayout;
    }

    /**
     * Rebuilds the option list from routes. It adds one cast button and divider per route whose
     * CastDevice.b result is non-null, then the laptop option and the cable option. Removing all
     * views first keeps repeated calls from duplicating rows.
     */
    public final void populateOptions() {
        this.deviceListLayout.removeAllViews();

        Drawable drawable = getContext().getResources().getDrawable(com.albelix.myfitapplib.R.drawable.ic_cast);
        Drawable drawable2 = getContext().getResources().getDrawable(com.albelix.myfitapplib.R.drawable.ic_lightning);
        Drawable drawable3 = getContext().getResources().getDrawable(com.albelix.myfitapplib.R.drawable.ic_cable);

        Iterator<CastSession> it = this.routes.iterator();
        CastSession mediaRouter = null;

        while (it.hasNext()) {
            mediaRouter = it.next();
            // Routes with no CastDevice produce no row, which matches the filter in onStart.
            CastDevice castDevice=CastDevice.b(mediaRouter.extras);
            if (castDevice != null) {
                Button createOptionButton = createOptionButton(getContext(), castDevice.o, drawable);
                final CastSession finalMediaRouter = mediaRouter;

                // Each button passes its own route and device to ActionClickListener.
                createOptionButton.setOnClickListener(new ActionClickListener(this,  finalMediaRouter,castDevice,1));
                this.deviceListLayout.addView(createOptionButton);

                this.deviceListLayout.addView(createDivider(getContext(),dpToPx(3.0f, getContext())));
            }
        }

        Button createOptionButton2 = createOptionButton(getContext(), App.instance.getString(com.albelix.myfitapplib.R.string.share_to_lap_title), drawable2);
        // Action 6 has no case of its own in ShareOptionClickListener and falls to its default
        // branch, which logs MagicLink and switches to ShareToLap.
        createOptionButton2.setOnClickListener(new ShareOptionClickListener(this, 6));
        deviceListLayout.addView(createOptionButton2);
        deviceListLayout.addView(createDivider(getContext(), dpToPx(3.0f, getContext())));

        Button createOptionButton3 = createOptionButton(getContext(), App.instance.getString(com.albelix.myfitapplib.R.string.share_via_cable_title), drawable3);
        // Action 0 logs Cable and switches the dialog to the ShareViaCable section.
        createOptionButton3.setOnClickListener(new ShareOptionClickListener(this, 0));
        deviceListLayout.addView(createOptionButton3);
    }


    /**
     * Rebuilds the options, then hides all three sections and shows the one that matches
     * shareType, so at most one is visible afterwards.
     */
    public final void updateShareSections() {

        // When called from onStart, this first pass runs before routes is refreshed. It uses
        // routes as the previous onStart left it, which is empty on the first start, and onStart
        // repopulates afterwards.
        populateOptions();

        listLayout.setVisibility(View.GONE);
        lapLayout.setVisibility(View.GONE);
        cableLayout.setVisibility(View.GONE);

            switch (this.shareType) {
                case List:
                    listLayout.setVisibility(View.VISIBLE);
                    break;
                case ShareToLap:
                    lapLayout.setVisibility(View.VISIBLE);
                    break;
                case ShareViaCable:
                    cableLayout.setVisibility(View.VISIBLE);
                    break;
            }
    }

    /**
     * Sends one cast analytics event with the chosen castType plus the stream's id and video URL,
     * then flushes it. stream must be set before any lap or cable option is clicked.
     */
    public final void logShareEvent(String str) {
        AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
        analyticsEventRecorder.putHeadParam(AnalyticsEvent.MF_VIDEO_CAST_EVENT.getValue(), "eventType");
        analyticsEventRecorder.putDetailParam(str, "castType");
        analyticsEventRecorder.putDetailParam(stream.getId(), "streamId");
        analyticsEventRecorder.putDetailParam(stream.getVideoUrl(), "videoUrl");
        analyticsEventRecorder.recordEvent();
        analyticsEventRecorder.flushEvents();
    }

    /**
     * Converts with the scaled-pixel unit, so results follow the user's font scale as well as
     * screen density. At a scaled density of 2, 64 gives 128 pixels; fractions are truncated.
     */
    public final int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInfalter, ViewGroup viewGroup, Bundle bundle) {
        return layoutInfalter.inflate(com.albelix.myfitapplib.R.layout.fragment_cast, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();

        ((View) this.getView().getParent()).setBackgroundColor(0);

        this.updateDialogWidth();
        this.updateShareSections();

        this.castContext.addCallback(this.mediaRouteSelector, this.routeCallback, 4);

        CastController.init();

        ArrayList routes = CastController.getRouter().routes;
        // routes is cleared before refilling so that each start yields a freshly filtered list.
        this.routes.clear();

        // Collects the o values already accepted; this list is what removes duplicates.
        ArrayList arrayList = new ArrayList();
        Iterator it = routes.iterator();

        while (it.hasNext()) {
            CastSession mediaRouter = (CastSession) it.next();
            CastDevice castDevice = CastDevice.b(mediaRouter.extras);
            if (castDevice != null) {
                String str = castDevice.o;
                CastController.init();
                boolean isSelected = CastController.getRouter().getSelectedRoute() == mediaRouter;
                // A route is dropped if it is the router's selected route (compared by reference),
                // has playbackType 1, is disabled, or repeats an o value already taken. Of two
                // routes with the same o, the first in router order is kept.
                if (isSelected || mediaRouter.playbackType == 1 || !mediaRouter.enabled || arrayList.contains(str)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("isSelected/old: ");
                    sb.append(castDevice);
                    Log.d("mediaRouter.getRoutes()", sb.toString());
                } else {
                    arrayList.add(str);
                    this.routes.add(mediaRouter);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("routeInfo: ");
                    sb2.append(castDevice);
                    Log.d("mediaRouter.getRoutes()", sb2.toString());
                }
            }
        }

        // This second population uses the freshly filtered routes.
        this.populateOptions();
    }

    @Override
    public final void onDestroyView() {
        // Removed here to match the registration in onStart, so the callback is not left
        // registered after the view is gone.
        this.castContext.removeCallback(this.routeCallback);

        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {

        this.containerLayout = view.findViewById(com.albelix.myfitapplib.R.id.container_layout);
        this.listLayout = view.findViewById(com.albelix.myfitapplib.R.id.list_layout);
        this.lapLayout = view.findViewById(com.albelix.myfitapplib.R.id.lap_layout);
        this.cableLayout = view.findViewById(com.albelix.myfitapplib.R.id.cable_layout);
        this.deviceListLayout = view.findViewById(com.albelix.myfitapplib.R.id.device_list_layout);

        // Actions 1 to 3 close the dialog from each section. Action 4 dismisses it and opens the
        // router list page, and action 5 dismisses it and shares the stream link.
        view.findViewById(com.albelix.myfitapplib.R.id.close_button).setOnClickListener(new ShareOptionClickListener(this, 1));
        view.findViewById(com.albelix.myfitapplib.R.id.close_button_lap).setOnClickListener(new ShareOptionClickListener(this, 2));
        view.findViewById(com.albelix.myfitapplib.R.id.close_button_cable).setOnClickListener(new ShareOptionClickListener(this, 3));
        view.findViewById(com.albelix.myfitapplib.R.id.get_router).setOnClickListener(new ShareOptionClickListener(this, 4));
        view.findViewById(com.albelix.myfitapplib.R.id.share_link).setOnClickListener(new ShareOptionClickListener(this, 5));

        // Built once per view. The selector below carries a single control category string, both
        // in a bundle under controlCategories and as a list.
        castContext = CastController.create(getActivity());

        ArrayList<String> controlCategories = new ArrayList<>();

        if (!controlCategories.contains( "CAST_APP_ID"))
            controlCategories.add( "CAST_APP_ID" );

        Bundle bundle2 = new Bundle();
        bundle2.putStringArrayList("controlCategories", controlCategories);
        mediaRouteSelector = new MediaRouteSelector( bundle2, controlCategories);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Recomputes the size because the orientation decides which display side is the base
        // width.
        updateDialogWidth();
    }
}
