/*
 * Screen that shows a credits list for topping up and fetches the user's profile from the GS API
 * on start and on pull-to-refresh. The list adapter is given the module and its identity provider
 * id. Profile results go to profileCallback, and showFlashMessage shows a message with a sign-in
 * button routed through a dispatcher. When a payment screen returns with request code 21, the
 * status fills in a default title and message, a dialog shows them, and a result is set for the
 * caller.
 */
package com.albelix.gsClass;

import com.albelix.myfitapplib.R;

import app.api.request.LoginRequest;
import app.booking2.ScheduleBookingBase;
import app.adapter.CreditsAdapter;
import app.api.base.CallbackAdapter;
import app.dialog.DialogClickHandler;
import app.dispatch.CallbackDispatcher;
import app.club.AppSettings;
import app.media.ResultDispatcher;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.gsClass.modal.CreditsModel;
import com.albelix.module.Module;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.views.SpacingItemDecoration;

import payment.PaymentStatus;

import java.util.ArrayList;

public class GSTopUpCreditsActivity extends ScheduleBookingBase {


    public CreditsAdapter creditsAdapter;
    public SwipeRefreshLayout swipeRefresh;

    public RecyclerView creditsRecycler;

    private ArrayList<CreditsModel> creditsList = new ArrayList<>();
    public CreditsModel creditsData;
    public FlashMessage flashMessage ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_top_up_credit);
        setTitle(this.getString(R.string.title_gs_topup));
        AppUtils.setupToolbar(this, Boolean.valueOf(true));
        setupActionBar();
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(() -> {
            this.fetchProfile();
        });
        // Posting defers the first fetch until after onCreate returns.
        swipeRefresh.post(() -> fetchProfile());
        creditsRecycler = findViewById(R.id.activitySchedule);

        creditsRecycler.addItemDecoration(new SpacingItemDecoration());
        creditsRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager =  new LinearLayoutManager(GSTopUpCreditsActivity.this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        creditsRecycler.setLayoutManager(layoutManager);
        // The adapter's module is the inherited field, while the provider id comes from
        // getModule().
        Module module = this.module;
        CreditsAdapter adapter = new CreditsAdapter();
        adapter.creditsList = new ArrayList<>();
        adapter.context = GSTopUpCreditsActivity.this;
        adapter.module = module;
        adapter.identityProviderId = getModule().getIdentityProviderId();
        creditsAdapter = adapter;
        creditsRecycler.setAdapter(creditsAdapter);
    }




    public final ResultDispatcher profileCallback = new ResultDispatcher(12, GSTopUpCreditsActivity.this);
    public final CallbackAdapter callbackAdapter = new CallbackAdapter(12, GSTopUpCreditsActivity.this);

    /**
     * Static helper that takes the activity explicitly; it looks up the flash view on each call
     * and keeps the previous subtitle when message is null.
     */
    public static void showFlashMessage(GSTopUpCreditsActivity activity, String title, String message) {
        activity.flashMessage = (FlashMessage) activity.findViewById(R.id.flashMessage);
        activity.flashMessage.setTitleText(title);
        if (message != null) {
            activity.flashMessage.setSubTitleText(message);
        }

        activity.flashMessage.setReTryButtonText(activity.getString(R.string.title_button_sign_in));
        activity.flashMessage.setOnButtonClickListener(new CallbackDispatcher(11, activity));
        activity.flashMessage.show();
    }








    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21) {
            // A null result intent is ignored, so no dialog appears and no result is set.
            if (data == null) {
                return;
            }

            String statusParam = data.getStringExtra("status");
            PaymentStatus status = PaymentStatus.getFromString(statusParam);
            String title = null;
            String message = null;

            try {
                title = data.getStringExtra("title");
                message = data.getStringExtra("message");
            } catch (Exception e) {
            }

            // Title and message from the extras win; the status only fills whichever is missing.
            switch(status) {
                case SUCCESS:
                    if (title == null) {
                        title = getString(R.string.title_transaction_complete);
                    }

                    if (message == null) {
                        message = getString(R.string.title_top_up_updated);
                    }

                    this.setResult(222);
                    break;
                case FAILED:
                    if (title == null) {
                        title = getString(R.string.title_transaction_failed);
                    }

                    if (message == null) {
                        message = getString(R.string.text_transaction_failed);
                    }
                    break;
                case ABORTED:
                    if (title == null) {
                        title = getString(R.string.title_transaction_cancelled);
                    }

                    if (message == null) {
                        message = getString(R.string.text_transaction_cancelled);
                    }
                    break;
                default:
                    break;
            }

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setPositiveButton(R.string.api_result_task_neutral_button, new DialogClickHandler(3,GSTopUpCreditsActivity.this));
            alert.setTitle(title);
            alert.setMessage(message);
            AlertDialog dialog = alert.create();
            dialog.show();
            // Every status ends with result code 8 and the intent that started this screen.
            this.setResult(8, this.getIntent());
        }

    }


    //Get User Profile
    public void fetchProfile() {
        // The spinner is turned on before the request starts.
        this.swipeRefresh.setRefreshing(true);

        LoginRequest request = new LoginRequest(profileCallback,1);
        // The profile comes from the GetProfile path under the configured GS API base, with auth
        // mode 1 and the module's provider id as the user key.
        request.url = AppSettings.getInstance().getGsApi() + "/api/GetProfile";
        request.authMode = 1;

        request.userKey = getModule().getProviderIdAsString();

        request.execute();
    }
}
