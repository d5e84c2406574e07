/*
 * Turns a view click into one of 23 behaviours, chosen by an integer action code set when the
 * listener is built. Each branch casts the stored target and data objects to the types that code
 * expects, then starts an activity, changes adapter or model state, sends a network request, or
 * records an analytics event, and often does several of these. The three fields never change after
 * construction, so one instance repeats the same behaviour on every click. A target or data object
 * of the wrong type for its code is only detected as a ClassCastException when the click happens.
 */
package app.schedule;

import com.albelix.myfitapplib.R;
import app.adapter.MultiItemAdapter;
import app.adapter.ScheduleListAdapter;

import app.dispatch2.HomeFragment;
import app.dispatch2.HomeScreenFragment;

import app.callbacks.ModalResultCallback;
import app.callbacks.MultiCallback;

import app.booking.adapters.AttendeeListAdapter;
import app.booking.adapters.SeatViewHolder;

import app.parcel.ParcelUtils;

import app.schedule2.ScheduleFilterDialog;

import app.schedule.view.FilterGroupHolder;

import app.legend.request.CheckIdentifierRequest;

import app.location.ui.ContactCellType;
import app.location.ui.ContactViewHolder;
import app.location.ui.LocationListAdapter;

import app.login.LoginBaseActivity;
import app.login.LoginType;

import app.actions.FavouritesFragment;

import app.club.AppSettings;
import app.club.Club;

import app.clubs.ClubListAdapter;

import app.account.UserAccount;

import app.api.module.AppHelper;

import app.api.base.ServerlessRequest;

import app.ixmeria.TagFilterContentCountRequest;

import app.elrenix.BradaLorListFragment;
import app.elrenix.TagFilterDialogFragment;

import app.bradalor.adapters.ChipGroupHolder;
import app.bradalor.filter.TagFilter;

import app.filter.FilterCallback;

import app.ui.SharedHolder;

import model.ReactionMutationInput;

import app.util.Preconditions;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.support.v4.media.session.p_2;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amazonaws.amplify.generated.graphql.UpdateReactionCountMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.devspark.robototextview.widget.RobotoButton;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLFavouriteList;
import com.albelix.clubs.ClubListActivity;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.home.HomeTile;
import com.albelix.home.MainActivity;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendAzureLoginActivity;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendFavouritesListActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendTicket;
import com.albelix.legend.modal.OrderItem;
import com.albelix.legend.modal.Site;
import com.albelix.locationFinder.Location;
import com.albelix.locationFinder.LocationDetailView;
import com.albelix.login.LoginViewButton;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFActivityScheduleFavouriteList;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.model.FilterOption;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFSectionItem;
import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.module.MFBookingModule;
import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppInstallationUpdater;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.ClubRecord;
import com.albelix.utils.EventSourceType;
import com.albelix.videoPlayer.CommentsPanel;
import com.albelix.videoPlayer.Reaction;
import com.albelix.videoPlayer.ReactionUpdateCallback;
import com.albelix.views.PrettyDialog;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener type carries every click behaviour, so callers pick a code and pass exactly the two
 * objects that code's branch casts and reads.
 */
public final class ClickActionListener implements View.OnClickListener{
    /**
     * Codes 0 to 21 select their own case; any other value falls through to the default branch,
     * which toggles a tag chip.
     */
    public final int action;
    /**
     * The owning adapter, activity, fragment or holder whose fields the chosen branch reads or
     * changes.
     */
    public final Object target;
    /**
     * The clicked item or a supporting object, such as a record, ticket, menu item, view or
     * module, depending on the code.
     */
    public final Object data;

    /**
     * Nothing is checked here; the types of target and data only matter when onClick casts them
     * for the stored code.
     */
    public ClickActionListener(final int action, final Object target, final Object data){
        this.action = action;
        this.target = target;
        this.data = data;
    }

    /**
     * Shortcut for code 11: the context goes into data and the intent into target, which is the
     * order case 11 casts them back in.
     */
    public ClickActionListener(final Context context, final Intent intent){
        action = 11;
        this.data = context;
        this.target = intent;
    }

    @Override
    public void onClick(final View view) {
        // Every branch returns as soon as it is handled, so no case falls through into the next.
        switch (action){
            // Opens a favourite item from the adapter. An item with a reservation id opens the
            // schedule list marked as coming from favourites. Any other item opens the detail
            // screen for its id. Both intents carry the wrapped module and are started through the
            // favourites fragment.
            case 0: {
                GSScheduleItem selectItem = (GSScheduleItem) data;
                ScheduleAdapter scheduleAdapter = (ScheduleAdapter) target;
                Module module = scheduleAdapter.module;
                if (module instanceof GSActivityModule){
                    GSActivityModule gsActivityModule = (GSActivityModule) module;
                    Intent intent;
                    if (selectItem.getReservationId() != null){
                        // The adapter's fragmentManager field holds a FragmentActivity, and that
                        // activity serves as the intent's context.
                        FragmentActivity activity = scheduleAdapter.fragmentManager;
                        intent = new Intent(activity, GSActivityScheduleList.class);
                        // The shared module is renamed to the item title before it is wrapped
                        // below, so the list screen receives that title.
                        scheduleAdapter.module.setName(selectItem.getTitle());
                        intent.putExtra("isFromFavourite",true);
                        intent.putExtra("GS_LIST_RESERVATION_ITEM_PARCEL_KEY",selectItem.getReservationId());
                    }
                    else {
                        FragmentActivity activity = scheduleAdapter.fragmentManager;
                        intent = new Intent(activity, GSActivityScheduleDetails.class);
                        intent.putExtra("detail_view_article_id", selectItem.getId());
                        intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY",333);
                    }
                    // Wrapping happens after either branch, so both kinds of intent carry the
                    // module.
                    intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrapInstance(gsActivityModule));
                    ((FavouritesFragment) scheduleAdapter.selection2).startForResult(15, intent);
                }else {
                    // A module of any other type only logs, and no screen opens.
                    Log.e("Favourite List Adapter OnClickListener","Something went wrong with the configuration. Please try again later.");
                }
                return;
            }
            case 1:
                ((HomeScreenFragment) target).prepareAndOpenTile((HomeTile) data);
                return;
            case 2:
                ((HomeFragment) target).handleOptionsItemSelected((MenuItem) data);
                return;
            case 3: {
                // Cart voucher action: the cart dialog is dismissed in every case, and only an
                // order item that has a voucher goes on to send a request.
                LegendCartListActivity legendCartListActivity = (LegendCartListActivity) target;
                legendCartListActivity.dialog.dismiss();
                OrderItem orderItem = (OrderItem) data;
                if (orderItem.getVoucher() != null) {
                    // The progress dialog is shown before the request starts. ModalResultCallback
                    // receives the activity, the order item and 0.
                    legendCartListActivity.showProgressDialog();
                    String legendApi = AppSettings.getInstance().getLegendApi();
                    String cartId = legendCartListActivity.cart.identifier;
                    String orderItemId = orderItem.id;
                    ModalResultCallback callback = new ModalResultCallback(legendCartListActivity, orderItem, 0);
                    CheckIdentifierRequest checkIdentifierRequest = new CheckIdentifierRequest(null, callback);
                    // Example: with cart identifier c1 and order item id o2, the URL ends in
                    // /orders/c1/orderitems/o2/payments/vouchers.
                    checkIdentifierRequest.url = legendApi + "/orders/" + cartId + "/orderitems/" + orderItemId + "/payments/vouchers";
                    checkIdentifierRequest.wrapperKey = null;
                    checkIdentifierRequest.method = 1;
                    // The voucher's identifier is the only value added under the identifier key.
                    checkIdentifierRequest.putString2("identifier", orderItem.getVoucher().identifier);
                    checkIdentifierRequest.providerId = legendCartListActivity.getModule().getProviderIdAsString();
                    checkIdentifierRequest.execute();
                }
                return;
            }
            case 4: {
                // Removes one attendee seat. Example: with ticket types in use, an offer space of
                // 2 and a count showing 3, the count becomes 2, maxCount drops by 2, limit becomes
                // 2, and the ticket gets the offer's ticket type id and is marked as a guest.
                LegendTicket ticket = (LegendTicket) data;
                SeatViewHolder seatViewHolder = (SeatViewHolder) target;
                // Seats freed by one decrement: the offer's space when ticket types are used
                int j = seatViewHolder.state.hasTicketType.booleanValue() ? seatViewHolder.state.offer.getSpace().intValue() : 1;
                // A missing count text or a shown hint leaves everything unchanged.
                if (seatViewHolder.countView.getText() != null && !seatViewHolder.state.hintShown) {
                    // The count view's text must parse as an integer.
                    int count = Integer.parseInt((String) seatViewHolder.countView.getText());
                    // At zero the click changes nothing, so the count cannot go below zero.
                    if (count != 0) {
                        count--;
                        AttendeeListAdapter state = seatViewHolder.state;
                        state.maxCount = state.maxCount.intValue() - j;
                        // limit is set to the new displayed count, not to maxCount.
                        seatViewHolder.state.limit = count;
                        if (seatViewHolder.state.hasTicketType) {
                            ticket.setTicketTypeId(seatViewHolder.state.offer.getTicketTypeId());
                        }
                        ticket.isGuest = Boolean.TRUE;
                        seatViewHolder.countView.setText(Integer.toString(count));
                    }
                }
                return;
            }
            case 5: {
                // Opens a Legend favourite. A record labelled Activity (case is ignored) opens the
                // slot picker for one activity at one site. Any other record opens the schedule
                // list using the record's saved filters.
                ScheduleAdapter scheduleAdapter = (ScheduleAdapter) target;
                ClubRecord sessionEventDetails = (ClubRecord) data;
                if (sessionEventDetails.getQuaternaryLabel() != null && sessionEventDetails.getQuaternaryLabel().equalsIgnoreCase("Activity")) {
                    // The record id holds "<activityId>_<siteId>"
                    String[] split = sessionEventDetails.realmGet$id().split("_");
                    String filters1 = sessionEventDetails.getSecondaryLabel();
                    // Only a non-empty secondary label replaces the module filters; an empty one
                    // keeps the filters the module already has.
                    if (!filters1.isEmpty() && filters1.length() > 0) {
                        ((LegendModule) scheduleAdapter.module).setFilters(filters1);
                    }
                    Context context = view.getContext();
                    Intent intent = new Intent(context, LegendSlotPickerActivity.class);
                    intent.putExtra("detail_view_article_id", split[0]);
                    intent.putExtra("locationId", split[1]);
                    intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, (LegendModule) scheduleAdapter.module));
                    // The schedule item carries only identity and names: the activity id and
                    // record name, plus the site id and the record's primary label.
                    LegendScheduleItem legendScheduleItem = new LegendScheduleItem();
                    LegendActivity legendActivity = new LegendActivity();
                    legendActivity.setIdentifier(split[0]);
                    legendActivity.setName(sessionEventDetails.realmGet$name());
                    Site site = new Site();
                    site.setId(split[1]);
                    site.setName(sessionEventDetails.getPrimaryLabel());
                    legendScheduleItem.setActivity(legendActivity);
                    legendScheduleItem.setSite(site);
                    intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, legendScheduleItem));
                    ((LegendFavouritesListActivity) scheduleAdapter.fragmentManager).startActivityForResult(intent,24);
                } else {
                    LegendFavouritesListActivity activity = (LegendFavouritesListActivity) scheduleAdapter.fragmentManager;
                    Intent intent = new Intent(activity, LegendActivityScheduleList.class);
                    ((LegendModule) scheduleAdapter.module).setName(sessionEventDetails.realmGet$name());
                    // Merges the saved favourite filters with the record's filters. Example:
                    // favourite filters {"untilMidnightInDays":7} and record filters {"a":1}
                    // become {"a":1,"untilMidnightInDays":7}.
                    try {
                        String favouriteFilters = ((LegendModule) scheduleAdapter.module).getFavouriteFilters();
                        JSONObject favouriteJson = new JSONObject(favouriteFilters);
                        String cachedSharedFilter = sessionEventDetails.getSecondaryLabel();
                        JSONObject filters = new JSONObject(cachedSharedFilter);
                        // A missing untilMidnightInDays key throws JSONException, and the catch
                        // then uses the record's label without the merge.
                        filters.put("untilMidnightInDays", favouriteJson.getInt("untilMidnightInDays"));
                        ((LegendModule) scheduleAdapter.module).setFilters(filters.toString());
                    } catch (JSONException jSONException) {
                        ((LegendModule) scheduleAdapter.module).setFilters(sessionEventDetails.getSecondaryLabel());
                        jSONException.printStackTrace();
                    }
                    intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, (LegendModule) scheduleAdapter.module));
                    ((LegendFavouritesListActivity) scheduleAdapter.fragmentManager).startActivityForResult(intent,15);
                }
                return;
            }
            case 6: {
                // Contact row action. Navigation, call, email and website rows each use the
                // location held in the adapter's host. Any other cell type does nothing.
                ScheduleListAdapter scheduleAdapter = (ScheduleListAdapter) target;
                Context context = view.getContext();
                ContactCellType item = ((ContactViewHolder) data).item.type;
                if (item == ContactCellType.CELL_NAVIGATION) {
                    try {
                        // The navigation URI takes the location address as its query and is
                        // limited to the maps app package.
                        Uri uri = Uri.parse("google.navigation:q=" + ((Location) scheduleAdapter.host).getAddress());
                        Intent intentDetail = new Intent("android.intent.action.VIEW", uri);
                        intentDetail.setPackage("com.google.android.apps.maps");
                        context.startActivity(intentDetail);
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        String.format(Locale.ENGLISH, "http://maps.google.com/maps?&daddr=%f,%f (%s)", Float.valueOf(12.0F), Float.valueOf(2.0F), "Where the party is at");
                    }
                } else if (item == ContactCellType.CELL_CALL) {
                    // Dialling goes through the adapter's static helper with a fresh context from
                    // the view.
                    ScheduleListAdapter.dialPhone(scheduleAdapter, view.getContext());
                } else if (item == ContactCellType.CELL_EMAIL) {
                    // The email intent carries the location email as its only recipient and is
                    // shown through a chooser with no title.
                    Intent intentEmail = new Intent("android.intent.action.SEND");
                    intentEmail.setType("vnd.android.cursor.item/email");
                    intentEmail.putExtra("android.intent.extra.EMAIL", new String[]{((Location) scheduleAdapter.host).getEmail()});
                    context.startActivity(Intent.createChooser(intentEmail, null));
                } else if (item == ContactCellType.CELL_WEBSITE) {
                    Context context1 = view.getContext();
                    // The website URL from the location is opened with a plain VIEW intent, and no
                    // handler is named.
                    Intent webintent = new Intent("android.intent.action.VIEW");
                    webintent.setData(Uri.parse(((Location) scheduleAdapter.host).getWebsiteUrl()));
                    context1.startActivity(webintent);
                }
                return;
            }
            case 7:
                // Opens the detail view for the clicked location, hosted by the adapter's
                // fragment.
                LocationDetailView.launch(((LocationListAdapter) target).fragment, (Location) data);
                return;
            case 8: {
                // Custom login button. A URL containing #openexternal wins over the button type
                // and opens outside the app. An OAUTH button opens the login activity for a
                // result. Any other button opens the in-app web view. All three paths then record
                // the same analytics event.
                LoginBaseActivity loginBaseActivity = (LoginBaseActivity) target;
                LoginViewButton button = (LoginViewButton) data;
                if (button.getUrl().contains("#openexternal")) {
                    Context context = view.getContext();
                    Uri uri1 = Uri.parse(button.getUrl());
                    context.startActivity(new Intent("android.intent.action.VIEW", uri1));
                } else if (button.getType() == LoginType.OAUTH) {
                    Context context = view.getContext();
                    Intent intent = new Intent(context, LegendAzureLoginActivity.class);
                    // The login activity receives the provider id from the module, plus a
                    // WebModule built from the button label and URL.
                    intent.putExtra("providerId", loginBaseActivity.getModule().getProviderIdAsString());
                    WebModule webModule = new WebModule();
                    webModule.setName(button.getLabel());
                    webModule.setWebViewUrl(button.getUrl());
                    intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, webModule));
                    loginBaseActivity.startActivityForResult(intent, 2);
                } else {
                    Context context = view.getContext();
                    // Same WebModule as the OAUTH path, but started with no result expected.
                    Intent intent = new Intent(context, ActivityWebView.class);
                    WebModule webModule = new WebModule();
                    webModule.setName(button.getLabel());
                    webModule.setWebViewUrl(button.getUrl());
                    intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, webModule));
                    view.getContext().startActivity(intent);
                }
                // The event is recorded after the navigation on every path. putHeadParam and
                // putDetailParam take the value first and the key name second.
                AnalyticsEventRecorder fitnessMobileEventRecorder1 = loginBaseActivity.buildRequestParams();
                fitnessMobileEventRecorder1.putHeadParam(AnalyticsEvent.BL_LOGIN_CUSTOM_BUTTON_PRESSED.getValue(), "eventType");
                fitnessMobileEventRecorder1.putDetailParam(button.getLabel(), "buttonName");
                fitnessMobileEventRecorder1.recordEvent();
                fitnessMobileEventRecorder1.flushEvents();
                return;
            }
            case 9: {
                // Schedule detail button. The clicked button's view id looks up that button's
                // actions in the schedule item.
                MFActivityScheduleDetail mfActivityScheduleDetail = (MFActivityScheduleDetail) target;
                MFEventScheduleButtons mfEventScheduleButtons = mfActivityScheduleDetail.scheduleItem.scheduleButtons.get(((RobotoButton) data).getId());
                // The lookup result is stored before the null check, so an id with no entry clears
                // the activity's eventButtons to null.
                mfActivityScheduleDetail.eventButtons = mfEventScheduleButtons;
                if (mfEventScheduleButtons != null) {
                    // The actions run at once only when both alert texts are null; if either one
                    // is set, a confirmation dialog is shown instead.
                    if (mfEventScheduleButtons.alertTitle == null && mfEventScheduleButtons.alertMessage == null) {
                        mfEventScheduleButtons.createActions();
                        mfActivityScheduleDetail.handleNextAction();
                    } else if (!mfActivityScheduleDetail.isFinishing()) {
                        PrettyDialog dialog = new PrettyDialog(mfActivityScheduleDetail);
                        dialog.setTitle(mfEventScheduleButtons.alertTitle);
                        dialog.setMessage(mfEventScheduleButtons.alertMessage);
                        dialog.setIcon(R.drawable.click_action_listener_icon);
                        dialog.setIconTint(R.color.click_action_listener_color);
                        // The confirming button hands the activity, the button set, the dialog and
                        // 19 to p_2; the other button gets MultiCallback with 9 and the dialog.
                        dialog.addButton(mfActivityScheduleDetail.getString(R.string.click_action_listener_text), R.color.click_action_listener_color_2, new p_2(mfActivityScheduleDetail, mfEventScheduleButtons, dialog, 19, false));
                        dialog.addButton(mfActivityScheduleDetail.getString(R.string.click_action_listener_text_2), R.color.click_action_listener_color_3, new MultiCallback(9, dialog));
                        dialog.show();
                    }
                }
                return;
            }
            case 10: {
                // Cart button: the same view id lookup, but into the cart's pendingItems. The
                // result, which may be null, is stored and passed on to handleScheduleButtons.
                MFCartListActivity mfCartListActivity = (MFCartListActivity) target;
                mfCartListActivity.scheduleButtons = (MFEventScheduleButtons) mfCartListActivity.pendingItems.get(((RobotoButton) data).getId());
                mfCartListActivity.handleScheduleButtons(mfCartListActivity.scheduleButtons);
                return;
            }
            case 11:
                // Starts the stored intent with the stored context. A missing handler is logged
                // and not rethrown, so the click fails quietly.
                try {
                    ((Context)data).startActivity((Intent) target);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", activityNotFoundException);
                }
                return;
            case 12: {
                // MF favourite record: name, filters and favourite filters on the shared module
                // are all set from this record before it is wrapped. The list screen is opened
                // with the extra fav and request code 15.
                ScheduleAdapter scheduleAdapter = (ScheduleAdapter) target;
                MFActivityScheduleFavouriteList activity = (MFActivityScheduleFavouriteList) scheduleAdapter.fragmentManager;
                Intent intent = new Intent(activity, MFActivityScheduleList.class);
                Module mfBookingModule = (MFBookingModule) scheduleAdapter.module;
                ClubRecord record = (ClubRecord) data;
                mfBookingModule.setName(record.realmGet$name());
                ((MFBookingModule) scheduleAdapter.module).setFilters(record.getSecondaryLabel());
                ((MFBookingModule) scheduleAdapter.module).setFavouriteFilters(record.getSecondaryLabel());
                intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(MFBookingModule.class, (MFBookingModule) scheduleAdapter.module));
                intent.putExtra("fav", "fav");
                ((MFActivityScheduleFavouriteList) scheduleAdapter.fragmentManager).startActivityForResult(intent, 15);
                return;
            }
            case 13: {
                // Opens or closes a filter section, then calls g on the holder's adapter.
                MFSectionItem selectedSection = (MFSectionItem) data;
                selectedSection.isOpen = !selectedSection.isOpen;
                ((FilterGroupHolder) target).callbacks.g();
                return;
            }
            case 14: {
                // XOR with true flips the option's selection. After g on the adapter, the filter
                // dialog stored as the adapter context reapplies its filters and refreshes its
                // apply button.
                FilterOption filterOption = (FilterOption) data;
                filterOption.setSelected(filterOption.getSelected() ^ true);
                // adapter.context must be a ScheduleFilterDialog, because both calls below cast it
                // to that type.
                MultiItemAdapter adapter = ((FilterGroupHolder) target).callbacks;
                adapter.g();
                ((ScheduleFilterDialog) adapter.context).applyFilters();
                ((ScheduleFilterDialog) adapter.context).updateApplyButton();
                return;
            }
            case 15: {
                // Reaction tap. The reaction is applied to the panel first, so the local update
                // happens even when no request is sent. The update mutation is sent only when
                // cached user settings exist, an AppSync client is available and the reaction has
                // a key.
                view.performHapticFeedback(1);
                CommentsPanel commentsPanel = (CommentsPanel) target;
                Reaction reaction = (Reaction) data;
                UserAccount account = AppSettings.getInstance().getCachedSettings();
                commentsPanel.applyReaction(reaction);
                if (account != null) {
                    AppInstallationUpdater.getInstance();
                    AWSAppSyncClient syncClient = AppSyncClientHolder.getAppSyncClient(App.instance);
                    if (syncClient != null) {
                        App app = App.instance;
                        new AppHelper(app);
                        if (reaction.key != null) {
                            // The device id from AppHelper is wrapped in a flagged SharedHolder as
                            // the first input field.
                            SharedHolder deviceId = SharedHolder.createFlagged(AppHelper.sDeviceId.toString());
                            String itemId = commentsPanel.streamId;
                            String key = reaction.key;
                            String userId = account.getUserId();
                            // Stream id, reaction key and user id each go through a not-null check
                            // with its own message before the input is built.
                            Preconditions.checkNotNull(itemId, "itemId == null");
                            Preconditions.checkNotNull(key, "key == null");
                            Preconditions.checkNotNull(userId, "userId == null");
                            ReactionMutationInput input = new ReactionMutationInput(deviceId, itemId, key, userId);
                            UpdateReactionCountMutation.Builder builder = new UpdateReactionCountMutation.Builder();
                            builder.input = input;
                            // The mutation is queued, and ReactionUpdateCallback receives the
                            // panel and the reaction for the response.
                            syncClient.mutate(new UpdateReactionCountMutation(builder.input)).enqueue(new ReactionUpdateCallback(commentsPanel, reaction));
                        }
                    }
                }
                return;
            }
            case 16: {
                // Same flow as code 12 for a BL favourite: module name, filters and favourite
                // filters come from the record, and the list opens with request code 15. This path
                // adds no fav extra.
                ScheduleAdapter scheduleAdapter = (ScheduleAdapter) target;
                BLFavouriteList activity = (BLFavouriteList) scheduleAdapter.fragmentManager;
                Intent intent = new Intent(activity, BLActivityScheduleList.class);
                Module blModule = (BLModule) scheduleAdapter.module;
                ClubRecord record = (ClubRecord) data;
                blModule.setName(record.realmGet$name());
                ((BLModule) scheduleAdapter.module).setFilters(record.getSecondaryLabel());
                ((BLModule) scheduleAdapter.module).setFavouriteFilters(record.getSecondaryLabel());
                intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(BLModule.class, (BLModule) scheduleAdapter.module));
                ((BLFavouriteList) scheduleAdapter.fragmentManager).startActivityForResult(intent,15);
                return;
            }
            case 17: {
                // Club selection from the club list. The account is switched and pending items are
                // cleared. The installation is flagged for an update and the update is triggered.
                // A CLUB_SELECTED event is then recorded with a natural source type, the club's
                // name and id, and ClubList as its origin.
                AppSettings.getAccountId();
                ClubListAdapter clubListAdapter = (ClubListAdapter) target;
                clubListAdapter.g();
                Club club = (Club) data;
                Club.switchAccount(club);
                App.instance.clearPendingItems();
                AppSettings.setNeedToUpdateAppInstallation(true);
                AppInstallationUpdater.updateAppInstallationIfNeeded();
                AnalyticsEventRecorder pendingItems = new AnalyticsEventRecorder();
                pendingItems.putHeadParam(AnalyticsEvent.CLUB_SELECTED.getValue(), "eventType");
                // The source type's integer value is boxed and stored under sourceTypeId; sourceId
                // is set to null.
                int v = EventSourceType.NATURAL.getValue();
                pendingItems.putHeadParam(new Integer(v), "sourceTypeId");
                pendingItems.putHeadParam(null, "sourceId");
                pendingItems.putDetailParam(club.realmGet$name(), "clubName");
                pendingItems.putDetailParam(club.getId(), "clubId");
                pendingItems.putDetailParam("ClubList", "clubSelectedFrom");
                pendingItems.recordEvent();
                pendingItems.flushEvents();
                // The config sync check runs after the switch. If a sync is needed, the splash
                // screen restarts setup; otherwise the MainActivity host navigates back.
                if (AppUtils.needsConfigSync()) {
                    FragmentActivity activity = clubListAdapter.fragment;
                    Intent intent = new Intent(activity, SplashActivity.class);
                    clubListAdapter.fragment.startActivity(intent);
                } else {
                    ((MainActivity) clubListAdapter.fragment).navigateBack();
                }
                return;
            }
            case 18: {
                // Club selection from the location list: the same switch, installation update and
                // event as code 17. Before the update it also removes the last user sync key and
                // resets the theme loaded flag.
                AppSettings.getAccountId();
                LocationListAdapter locationListAdapter = (LocationListAdapter) target;
                locationListAdapter.g();
                Club location = (Club) data;
                Club.switchAccount(location);
                App.instance.clearPendingItems();
                AppSettings settings = AppSettings.getInstance();
                SharedPreferences.Editor editor = settings.getEditor();
                // Removing the last user sync key applies to whichever account AppSettings holds
                // after switchAccount has run.
                editor.remove(settings.lastUserSyncKey);
                editor.apply();
                AppSettings.setNeedToUpdateAppInstallation(true);
                AppSettings themeSettings = AppSettings.getInstance();
                // The flag key adds the default club id as read after the switch. With id 42 the
                // key is isThemeColorLoaded42 and is set to false.
                String accountInfo = String.valueOf(AppSettings.getInstance().getDefaultClubId());
                SharedPreferences.Editor themeEditor = themeSettings.getEditor();
                themeEditor.putBoolean("isThemeColorLoaded" + accountInfo, false);
                themeEditor.apply();
                AppInstallationUpdater.updateAppInstallationIfNeeded();
                AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
                analyticsEventRecorder.putHeadParam(AnalyticsEvent.CLUB_SELECTED.getValue(), "eventType");
                int v = EventSourceType.NATURAL.getValue();
                analyticsEventRecorder.putHeadParam(new Integer(v), "sourceTypeId");
                analyticsEventRecorder.putHeadParam(null, "sourceId");
                analyticsEventRecorder.putDetailParam(location.realmGet$name(), "clubName");
                analyticsEventRecorder.putDetailParam(location.getId(), "clubId");
                analyticsEventRecorder.putDetailParam("ClubList", "clubSelectedFrom");
                analyticsEventRecorder.recordEvent();
                analyticsEventRecorder.flushEvents();
                if (AppUtils.needsConfigSync()) {
                    FragmentActivity activity = locationListAdapter.fragment;
                    Intent intent = new Intent(activity, SplashActivity.class);
                    locationListAdapter.fragment.startActivity(intent);
                } else {
                    FragmentActivity activity = locationListAdapter.fragment;
                    // Without a config sync, the activity is finished only when it is a
                    // ClubListActivity; any other host stays open.
                    if (activity instanceof ClubListActivity) {
                        ((ClubListActivity) activity).finish();
                    }
                }
                return;
            }
            case 19: {
                // The data object is the clicked view; here it only supplies a context.
                View bundle = (View) data;
                BradaLorListFragment bradaLorListFragment = (BradaLorListFragment) target;
                AnalyticsEventRecorder fitnessMobileEventRecorder = bradaLorListFragment.getEventRecorder();
                // Search button. The current tag selections are recorded as a success event, then
                // the results screen opens with every section, the filter config id and the home
                // screen id.
                fitnessMobileEventRecorder.putHeadParam(AnalyticsEvent.MF_BRADALOR_FILTER_SEARCH_SUCCESS.getValue(), "eventType");
                JSONArray recorder = new JSONArray();
                // adapter.items must hold TagGroupSection objects, since the unchecked cast is
                // only tested as each element is read.
                for (TagGroupSection tagGroupSection : (ArrayList<TagGroupSection>) bradaLorListFragment.adapter.items) {
                    ArrayList<Object> arrayList1 = new ArrayList<>();
                    for (TagGroupListItem tagGroupListItem : tagGroupSection.items) {
                        // A selected item adds its own id followed by all its relative tag ids.
                        // Example: t1 selected with relative t2, and t3 not selected, gives tags
                        // [t1, t2].
                        if (tagGroupListItem.isSelected) {
                            arrayList1.add(tagGroupListItem.id);
                            for (String relativeTagId : tagGroupListItem.relativeTagIds) {
                                arrayList1.add(relativeTagId);
                            }
                        }
                    }
                    // Sections with no selected item are left out of tagSelections entirely.
                    if (!arrayList1.isEmpty()){
                        try {
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("tagGroupId", tagGroupSection.id);
                            jsonObject.put("tags", new JSONArray(arrayList1));
                            recorder.put(jsonObject);
                        } catch (JSONException jsonException){
                            jsonException.printStackTrace();
                        }
                    }
                }
                fitnessMobileEventRecorder.putDetailParam(recorder, "tagSelections");
                fitnessMobileEventRecorder.putDetailParam(bradaLorListFragment.filterConfigId, "filterConfigId");
                fitnessMobileEventRecorder.putDetailParam(bradaLorListFragment.homeScreenId, "bradalorId");
                fitnessMobileEventRecorder.recordEvent();
                fitnessMobileEventRecorder.flushEvents();
                Context context = bundle.getContext();
                Intent intent = new Intent(context, FilterSearchResultsActivity.class);
                // The whole section list is passed, including unselected sections and items.
                intent.putExtra("TagGroupSection_PARCEL_KEY", ParcelUtils.wrap(ArrayList.class, bradaLorListFragment.adapter.items));
                intent.putExtra("TagGroupConfig_PARCEL_KEY", bradaLorListFragment.filterConfigId);
                intent.putExtra("detail_view_article_id", bradaLorListFragment.homeScreenId);
                bundle.getContext().startActivity(intent);
                return;
            }
            case 20: {
                final TagListActivity bradaLorDialogFragment = (TagListActivity) target;
                // Opens the tag filter dialog only when the activity has header info; otherwise
                // the click does nothing.
                if (bradaLorDialogFragment.headerInfo != null)
                {
                    TagFilterDialogFragment dialogFragment = new TagFilterDialogFragment();
                    // The header info is cast to the other TagFilter type, so the object must also
                    // be an app.tagfilter.TagFilter.
                    dialogFragment.config = (app.tagfilter.TagFilter) bradaLorDialogFragment.headerInfo;
                    String bradaLorId = bradaLorDialogFragment.bradaLorId;
                    // A null bradaLorId becomes an empty query. The module comes from data and the
                    // selected sections from the activity.
                    dialogFragment.query = bradaLorId == null ? "" : bradaLorId;
                    dialogFragment.shopModule = (BradaLorModule) data;
                    dialogFragment.selectedSections = bradaLorDialogFragment.sections;
                    // Not cancelable, no title, custom theme
                    dialogFragment.cancelable = false;
                    // If the fragment already has a dialog, that dialog is made non-cancelable as
                    // well as the fragment flag.
                    Dialog dialog = dialogFragment.shownDialog;
                    if (dialog != null) {
                        dialog.setCancelable(false);
                    }
                    // The debug message is written only when FragmentManager logging is enabled at
                    // level 2.
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.d("FragmentManager", "Setting style and theme for DialogFragment " + dialogFragment + " to 1, R.style.click_action_listener_theme");
                    }
                    // Style and theme are set as fields before showInManager, so they are in place
                    // when the dialog is created.
                    dialogFragment.dialogStyle = 1;
                    dialogFragment.dialogTheme = R.style.click_action_listener_theme;
                    AnalyticsEventRecorder equal = bradaLorDialogFragment.buildRequestParams();
                    equal.putHeadParam(AnalyticsEvent.MF_OPEN_TAG_FILTER_PAGE.getValue(), "eventType");
                    BaseBundle extras = bradaLorDialogFragment.getIntent().getExtras();
                    if (extras != null) {
                        for (String key : extras.keySet()) {
                            // Each intent extra whose key starts with client_ and has a non-null
                            // value is copied under the same key. For example, client_ref with
                            // value abc adds the detail client_ref = abc.
                            if (key.startsWith("client_") && extras.get(key) != null) {
                                equal.putDetailParam(extras.get(key), key);
                            }
                        }
                    }
                    String sourceId = bradaLorDialogFragment.bradaLorId;
                    // A missing bradaLorId is recorded as an empty string for both sourceId and
                    // bradalorId, and missing header info gives empty tag ids.
                    equal.putHeadParam(sourceId == null ? "" : sourceId, "sourceId");
                    String bradalorId = bradaLorDialogFragment.bradaLorId;
                    equal.putDetailParam(bradalorId == null ? "" : bradalorId, "bradalorId");
                    TagFilter headerInfo = bradaLorDialogFragment.headerInfo;
                    equal.putDetailParam(headerInfo != null ? headerInfo.tagId : "", "tagId");
                    TagFilter headerInfo1 = bradaLorDialogFragment.headerInfo;
                    equal.putDetailParam(headerInfo1 != null ? headerInfo1.tagGroupId : "", "tagGroupId");
                    equal.recordEvent();
                    equal.flushEvents();
                    dialogFragment.showInManager(bradaLorDialogFragment.fragmentManager(), dialogFragment.showTag);
                }
                return;
            }
            case 21:
                ((TagGroupSection) data).isOpen ^= true;
                ((ChipGroupHolder) target).host.g();
                return;
            default: {
                // Chip toggle. It flips the item, refreshes the list and filter bar, then asks the
                // server how much content the new selection matches. The count dialog, if open,
                // shows ... until FilterCallback with 9 handles the response.
                final TagGroupListItem tagGroupListItem = (TagGroupListItem) data;
                tagGroupListItem.isSelected ^= true;
                final MultiItemAdapter host = ((ChipGroupHolder) target).host;
                host.g();
                ((BradaLorListFragment) host.context).updateFilterBar();
                final BradaLorListFragment bradaLorListFragment = (BradaLorListFragment) host.context;
                final TagFilterDialogFragment countFragment = bradaLorListFragment.countFragment;
                if (countFragment != null) {
                    countFragment.countText.setText("...");
                }
                final FilterCallback filterCallback = new FilterCallback(9, bradaLorListFragment);
                final ServerlessRequest tagFilterContentCountRequest = new TagFilterContentCountRequest(filterCallback);
                tagFilterContentCountRequest.httpMethod = "POST";
                // The same selection rule as the search event, but keyed by section id. Example:
                // section g1 with t1 selected and relative t2 adds "g1": [t1, t2] to the body.
                for (final TagGroupSection tagGroupSection : (ArrayList<TagGroupSection>) bradaLorListFragment.adapter.items) {
                    final ArrayList<Object> list2 = new ArrayList<>();
                    for (final TagGroupListItem tagGroupListItem2 : tagGroupSection.items) {
                        if (tagGroupListItem2.isSelected) {
                            list2.add(tagGroupListItem2.id);
                            for (String relativeTagId : tagGroupListItem2.relativeTagIds) {
                                list2.add(relativeTagId);
                            }
                        }
                    }
                    if (!list2.isEmpty()) {
                        tagFilterContentCountRequest.putBodyParam(new JSONArray(list2), tagGroupSection.id);
                    }
                }
                final String filterConfigId = bradaLorListFragment.filterConfigId;
                if (filterConfigId != null) {
                    tagFilterContentCountRequest.putBodyParam(filterConfigId, "filterConfigId");
                }
                final TagFilter headerTag = bradaLorListFragment.tagList;
                if (headerTag != null) {
                    final String tagGroupId = headerTag.tagGroupId;
                    // The header tag is added as a one-element array under its group id only when
                    // both its group id and tag id are non-empty.
                    if (tagGroupId != null && headerTag.tagId != null && tagGroupId.length() > 0 && bradaLorListFragment.tagList.tagId.length() > 0) {
                        final ArrayList<Object> list3 = new ArrayList<>();
                        list3.add(bradaLorListFragment.tagList.tagId);
                        tagFilterContentCountRequest.putBodyParam(new JSONArray(list3), bradaLorListFragment.tagList.tagGroupId);
                    }
                }
                // The account id and any non-null client_ intent extras are added only when
                // present.
                final String accountId = AppSettings.getAccountId();
                if (accountId != null) {
                    tagFilterContentCountRequest.putBodyParam(accountId, "accountId");
                }
                final BaseBundle extras = bradaLorListFragment.getFragmentActivity().getIntent().getExtras();
                if (extras != null) {
                    for (final String s : extras.keySet()) {
                        if (s.startsWith("client_") && extras.get(s) != null) {
                            tagFilterContentCountRequest.putBodyParam(extras.get(s), s);
                        }
                    }
                }
                // The label is cleared and loading is turned on before the request executes, so
                // the pending state is shown before any response can arrive.
                bradaLorListFragment.countLabel.setText("");
                bradaLorListFragment.setLoading(true);
                tagFilterContentCountRequest.execute();
                final BradaLorListFragment bradaLorListFragment2 = (BradaLorListFragment) host.context;
                final TagFilterDialogFragment countFragment2 = bradaLorListFragment2.countFragment;
                if (countFragment2 != null) {
                    // The count dialog gets the same list object as the adapter, so later chip
                    // toggles also show up in its selectedSections.
                    countFragment2.selectedSections = bradaLorListFragment2.adapter.items;
                }
                return;
            }
        }
    }
}
