package com.albelix.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManagerWrapper;
import androidx.fragment.app.TransactionBuilder;
import androidx.fragment.app.AppFragment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.SplashActivity;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppInstallationUpdater;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.MessagingManager;
import com.albelix.utils.PushRegistrationRequest;
import com.albelix.utils.SourceInfo;
import com.albelix.views.CustomBottomNavigationBar;
import com.albelix.views.MFToolbar;

import app.account.UserAccount;
import broadcast.BroadcastDispatcher;
import app.dispatch.CallbackDispatcher;
import app.club.AppSettings;
import app.club.Club;
import app.clubs.ClubListFragment;
import consumers.IndexedConsumer;
import app.disposables.DisposableSet;
import errors.FatalErrors;
import firebase.FirebaseAppRegistry;
import analytics.Analytics;
import app.api.module.AppHelper;
import app.dispatch2.AppInitTask;
import app.dispatch2.HomeFragment;
import app.dispatch2.NavigationDrawerListener;
import app.dispatch4.ActionDispatcher;
import app.dispatch4.ActivityHolder;
import config.AppConfig;
import playservices.AvailabilityHelper;
import playservices.PlayServicesChecker;
import plugins.ErrorPlugins;
import io.reactivex.subjects.b_2;
import app.service.ActionReceiver;
import app.api3.ConsoleEnableRequest;
import app.bookings.ui.ScanDialog;
import app.scheduling.ActionRunnable;
import app.scheduling.IndexedCallback;
import scheduling.TaskRunnable;
import tasks.TaskSource;
import actionbar.ActionBarBase;

import io.realm.C_2;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.internal.SnapshotIterator;
import io.realm.ResultsIterator;

import java.util.ArrayList;

public class MainActivity extends BaseActivity{
    public DrawerLayout drawerLayout=null;
    public NavigationView navigationView;
    public boolean nfcScanned=false;
    public MenuItem selectedMenuItem;
    //This is the itemId's in navigationView for club selection
    public final int menuItemIds[] = {R.id.nav_home,R.id.nav_selected_club,R.id.nav_other_club};
    public ArrayList clubList = null;
    public final DisposableSet disposables = new DisposableSet();
    public ActionReceiver familyAccessReceiver;
    public CustomBottomNavigationBar bottomNavBar;



    public final ActionDispatcher loginCallback = new ActionDispatcher(20,this);

    public static Long lastValue=0L;
    public static int retryCount = 0;

    public static class PasswordDialogFragment extends DialogFragment
            implements DialogInterface.OnClickListener{
        public EditText dialogInput;

        public PasswordDialogFragment() {}

        public PasswordDialogFragment(int i) {}

        @Override
        public final void onActivityCreated(Bundle savedInstanceState){
            super.onActivityCreated(savedInstanceState);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(dialogInput, InputMethodManager.SHOW_IMPLICIT);
        }
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState){
            dialogInput=new EditText(getActivity());
            dialogInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialogInput.requestFocus();
            getActivity().setFinishOnTouchOutside(Boolean.FALSE);
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.reset1)
                    .setMessage("Please Enter Password")
                    .setPositiveButton("OK",this)
                    .setNegativeButton("CANCEL",null)
                    .setView(dialogInput)
                    .create();
        }

        @Override
        public final void onClick(DialogInterface dialog,int which){
            String name=dialogInput.getText().toString();
            ((MainActivity)getActivity()).clearSession();
            ConsoleEnableRequest enableLoginRequest = new ConsoleEnableRequest(((MainActivity)getActivity()).loginCallback,name);
            enableLoginRequest.execute();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (nfcScanned == false) {
            String scanAction = intent.getAction();
            if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(scanAction)
                    || NfcAdapter.ACTION_TECH_DISCOVERED.equals(scanAction)
                    || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(scanAction)) {
                nfcScanned=true;
                Handler handler = new Handler();
                handler.postDelayed(new ActionRunnable(5, this), 5000);
            }
            Uri data = intent.getData();
            if (data != null) {
                String url = data.toString();
                if (AppUtils.isAllowedHost(url) || AppUtils.isInternalUrl(url))
                    handleDeepLink(url);
            }
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult", Integer.toString(requestCode));
        Log.d("onActivityResult -> ", Integer.toString(resultCode));

        try{
            AppFragment fragment = fragmentManager().findFragmentById(R.id.layContent);
            fragment.handleActivityResult(requestCode,resultCode,data);
        }
        catch (NullPointerException e) {
            //Do Nothing
        }
        if(requestCode == 5423)
            sendEvent("ON_MODULE_OPEN_AND_RETURN_TO_SCREEN", this);
        if(AppSettings.getInstance().getCurrentClub()==null)
            MainActivity.this.finish();
    }

    @Override
    public final void onBackPressed() {
        View navDrawer = navigationView;
        if(navDrawer != null && drawerLayout.isDrawerOpen(navDrawer)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            int count = getFragmentManager().getBackStackEntryCount();
            if (count > 0) {
                navigateBack();
            } else
                super.onBackPressed();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(AppUtils.isDeviceRooted(this)){
            Intent intent = new Intent(this, RootedDeviceActivity.class);
            startActivity(intent);
            return;
        }
        if(AppSettings.getInstance().getEndpointArn() != null){
            Log.d("getEndPointArnForSNS", AppSettings.getInstance().getEndpointArn());
        }

        UserAccount account = UserAccount.findMfUser();
        if(account != null){
            Log.d("getEndPointArnForSNS", account.getUserId());
        }
        if(AppSettings.getInstance().getLastConfigSync() == 0L){
            Intent restartIntent = new Intent(this, SplashActivity.class);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(restartIntent);
            return;
        }
        setContentView(R.layout.main);

        MFToolbar mToolbar=(MFToolbar)findViewById(R.id.my_toolbar);
        mToolbar.setVisibility(View.GONE);

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new NavigationDrawerListener(this, 0));
        navigationView = findViewById(R.id.navigationView);
        showHomeFragment();
        initBottomNavIfEnabled();
        //Registering Family Access Receiver
        familyAccessReceiver = new ActionReceiver(2, this);
        IntentFilter intentFilter = new IntentFilter("com.mfa.FAMILY_ACCESS");
        BroadcastDispatcher.getInstance(this).registerReceiver(familyAccessReceiver, intentFilter);

        Thread backgroundThread = new Thread(new AppInitTask(1));
        backgroundThread.start(); // Starting the background task

        TextView tv = (TextView)navigationView.getMenu().findItem(R.id.nav_message).getActionView();

        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(getResources().getColor(R.color.white));
        badgeView = tv;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Log.d("CompositeDisposable", "Key: " + key + " Value: " + getIntent().getExtras().getString(key));
            }
        }
        String link = getIntent().getStringExtra("link");
        if (link != null) {
            if (AppUtils.isAllowedHost(link) || AppUtils.isInternalUrl(link)) {
                openDeepLink(new Module(Module.ModuleType.PERSONAL_COMM),
                        new DeepLinkInfo(link),
                        new SourceInfo(Integer.valueOf(2), link), false);
            }

        } else {
            Uri data = getIntent().getData();
            if (data != null) {
                String url = data.toString();
                if (AppUtils.isAllowedHost(url) || AppUtils.isInternalUrl(url))
                    handleDeepLink(url);
            }
        }

        // Check Google play services are up to date
        PlayServicesChecker googleApi = PlayServicesChecker.INSTANCE;
        int resultCode = googleApi.isAvailable(this, AvailabilityHelper.PLAY_SERVICES);
        int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
        if (resultCode != 0){
            if (resultCode == 1 || resultCode == 2 || resultCode == 3 || resultCode == 9) {
                googleApi.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST, null).show();
            }else {
                Log.d("myFitApp", "This device is not supported.");
                finish();
            }
        }else {
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(FirebaseAppRegistry.getDefaultApp());
            }
            // Run the task on the messaging executor and listen for its result
            TaskSource taskSource = new TaskSource();
            messaging.f.execute(new TaskRunnable(21, messaging, taskSource));
            taskSource.task.addListener(new CallbackDispatcher(22,this));
        }
        //Initialising AppInstallationUpdater and updating app installation
        AppInstallationUpdater.getInstance();
        if(AppSettings.getInstallationId() != null) {
            AppInstallationUpdater.updateAppInstallation();
            AppInstallationUpdater.updateUserIdentity();
        }
    }

    @Override
    public final void onDestroy() {
        BroadcastDispatcher.getInstance(this).unregisterReceiver(familyAccessReceiver);

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(Analytics.getFlag("userRegistrationUpdate", false))
        {
            App app = App.instance;
            new PushRegistrationRequest(new AppConfig(24, app)).execute();
        }

        if(!ScanDialog.scanActive) openScanner(this);
        initBottomNavIfEnabled();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showHomeFragment(){
        int defaultClubId = AppSettings.getInstance().getDefaultClubId();
        Boolean isDefaultClubExist = false;
        if(defaultClubId != 0){
            isDefaultClubExist = true;
        }

        clearLoadingState();
        AppUtils.setupToolbar(this, isDefaultClubExist);
        if(isDefaultClubExist) {
            applyToolbarStyle();
            refreshNavigationMenu();
        }


        if(selectedMenuItem != null){
            selectedMenuItem.setChecked(false);
        }

        selectedMenuItem = navigationView.getMenu().findItem(R.id.nav_home);
        selectedMenuItem.setChecked(true);

        if(AppSettings.getInstance().getCurrentClub()==null){
            if(Club.findAllSorted().size() > 0){
                AppFragment fragment = new ClubListFragment();
                FragmentManagerWrapper fragmentManager = fragmentManager();
                TransactionBuilder fragmentTransaction = new TransactionBuilder(fragmentManager);
                fragment.putArguments(new Bundle());
                fragmentTransaction.enterAnim = android.R.animator.fade_in;
                fragmentTransaction.exitAnim = android.R.animator.fade_out;
                fragmentTransaction.popEnterAnim = 0;
                fragmentTransaction.popExitAnim = 0;
                fragmentTransaction.replace(R.id.layContent,fragment, null);
                fragmentTransaction.commitTransaction();
            }else {
                AppSettings settings = AppSettings.getInstance();
                if (!settings.getPreferences().contains("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL")) {
                    settings.getEditor().putBoolean("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL", true);
                    settings.getEditor().commit();
                }
                startActivity(new Intent(MainActivity.this, ClubSearchActivity.class));
            }

        }else{
            HomeFragment fragment= new HomeFragment();
            FragmentManagerWrapper fragmentManager = fragmentManager();
            TransactionBuilder fragmentTransaction = new TransactionBuilder(fragmentManager);
            fragment.putArguments(new Bundle());
            fragmentTransaction.enterAnim = android.R.animator.fade_in;
            fragmentTransaction.exitAnim = android.R.animator.fade_out;
            fragmentTransaction.popEnterAnim = 0;
            fragmentTransaction.popExitAnim = 0;
            fragmentTransaction.replace(R.id.layContent,fragment, null);
            fragmentTransaction.commitTransaction();
        }
    }

    public final void applyToolbarStyle(){
        ActionBarBase actionBar = getSupportActionBar();
        Drawable drawable= getResources().getDrawable(R.drawable.mf_side_menu,null);
        drawable.setColorFilter(new PorterDuffColorFilter(ThemeStyle.getMfStyle().getThemeContrastColor(), PorterDuff.Mode.SRC_IN));
        actionBar.setLogo(drawable);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    public final void navigateBack(){
        int count = getFragmentManager().getBackStackEntryCount();
        if (count == 0 && fragmentManager().findFragmentById(R.id.layContent) instanceof ClubListFragment) {
            showHomeFragment();
        } else
        {
            getFragmentManager().popBackStack();
            if(selectedMenuItem != null) {
                selectedMenuItem.setChecked(false);
            }
            selectedMenuItem = navigationView.getMenu().findItem(R.id.nav_home);
            selectedMenuItem.setChecked(true);
        }
    }

    public final void refreshMenu() {
        refreshNavigationMenu();
    }

    @SuppressLint("DefaultLocale")
    public final void refreshNavigationMenu(){
        if(navigationView != null){
            App app = App.instance;
            RealmResults sortedClubs = C_2.x().A(Club.class)
                    .e()
                    .g("lastSyncTime", Sort.DESCENDING);
            clubList = new ArrayList<>();
            try {
                SnapshotIterator it = new ResultsIterator(sortedClubs);
                while (it.hasNext()) {
                    clubList.add(it.next());
                }
            }catch (NullPointerException e){}

            if(clubList.size()==0||!AppSettings.getInstance().isFixedClubApp()){
                navigationView.getMenu().setGroupVisible(R.id.all_clubs, true);
                navigationView.getMenu().setGroupVisible(R.id.selected_club, false);
                for(int i = clubList.size(); i < 3 ;i++)
                { navigationView.getMenu().findItem( menuItemIds[i]).setVisible(false); }
                int i = 0;
                for (Object o : clubList) {
                    Club club = (Club) o;
                    if(i >= 3) break;
                    MenuItem item = navigationView.getMenu().findItem( menuItemIds[i]);
                    item.setVisible(true);
                    item.setTitle(club.realmGet$name());
                    i++;
                }
            }else{
                navigationView.getMenu().setGroupVisible(R.id.all_clubs, false);
                navigationView.getMenu().setGroupVisible(R.id.selected_club, true);
                MenuItem item = navigationView.getMenu().findItem(R.id.nav_fixed_club);
                item.setTitle(((Club) clubList.get(0)).realmGet$name());}
            if(navigationView != null) {
                navigationView.setNavigationItemSelectedListener(new ActivityHolder(22, this));
            }

            // Home drawer selection on club change
            if(selectedMenuItem != null && (
                    selectedMenuItem.getItemId() == R.id.nav_selected_club
                            || selectedMenuItem.getItemId() == R.id.nav_other_club)) {
                MenuItem item = navigationView.getMenu().findItem(R.id.nav_home);
                selectedMenuItem.setChecked(false);
                item.setChecked(true);
                selectedMenuItem = item;
            }

            MenuItem developerOptionsItem = navigationView.getMenu().findItem(R.id.nav_developer_options);
            int enabledFlag = Preferences.DEFAULT_FLAG;
            enabledFlag =  getSharedPreferences("MYFITAPP_PREFS", MODE_PRIVATE).getInt("settings_developer", 0);
            developerOptionsItem.setVisible(enabledFlag != 0);
            String mfLanguageSwitcherUrl = AppSettings.getInstance().getPreferences()
                    .getString("MFLanguageSwitcherUrl", null);
            if (mfLanguageSwitcherUrl != null) {
                navigationView.getMenu().findItem(R.id.nav_language).setVisible(true);
            } else {
                navigationView.getMenu().findItem(R.id.nav_language).setVisible(false);
            }

            //Sign  Out Button Visible anyway
            navigationView.getMenu().findItem(R.id.nav_sign_out).setVisible(true);

            if(AppSettings.getInstance().getPreferences().getBoolean("SHARED_PREFERENCE_ENABLE_STAFF_LOGIN",true) &&  Trainer.getFromLocalStore() == null){
                navigationView.getMenu().findItem(R.id.nav_trainer_login).setVisible(true);
            }else{
                navigationView.getMenu().findItem(R.id.nav_trainer_login).setVisible(false);
            }

            if(AppSettings.getInstance().isPersonalCommEnabled()){
                navigationView.getMenu().findItem(R.id.nav_message).setVisible(true);
            }else{
                navigationView.getMenu().findItem(R.id.nav_message).setVisible(false);
            }

            navigationView.getMenu().findItem(R.id.nav_club_search).setVisible(!AppSettings.getInstance().isFixedClubApp());
            navigationView.getMenu().findItem(R.id.nav_homeClub).setVisible(!AppSettings.getInstance().isFixedClubApp());

            View navigationMenuView = navigationView.getHeaderView(0);
            navigationMenuView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());

            String versionName = "";
            try {
                PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionName = String.format ( getString(R.string.text_app_version), pinfo.versionName,pinfo.versionCode);
                MenuItem item = navigationView.getMenu().findItem(R.id.nav_version);
                item.setTitle(versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        updateBadge(MessagingManager.getInstance().unreadCount);


        b_2 messageLiveData = MessagingManager.getInstance().unreadCountSubject;

        // Subscribe to the messaging subject; disposed in onStop
        com.albelix.utils.UnreadCountMapper mapper = new com.albelix.utils.UnreadCountMapper(6);
        IndexedConsumer consumer = new IndexedConsumer(19, this);
        io.reactivex.internal.observers.a_2 observer = new io.reactivex.internal.observers.a_2(consumer);
        try {
            messageLiveData.subscribeActual(new io.reactivex.internal.operators.observable.c_2(observer, mapper));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            ErrorPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
        disposables.add(observer);

    }


    @Override
    public final void onStop() {
        super.onStop();
        disposables.clear();
    }

    public final void initBottomNavIfEnabled() {
        if (!Analytics.getFlag("isBottomNavBarEnabled", false)) return;

        String clubId = String.valueOf(AppSettings.getInstance().getDefaultClubId());

        SharedPreferences preferences = AppSettings.getInstance().getPreferences();
        if (preferences.getBoolean("isThemeColorLoaded" + clubId, false)) {
            setupBottomNavBar();
        }
    }

    public final void setupBottomNavBar() {
        bottomNavBar = findViewById(R.id.bottom_navigation_view);
        if (bottomNavBar != null) {
            bottomNavBar.setVisibility(View.VISIBLE);
            bottomNavBar.buildTabs(0);
            bottomNavBar.initWithActivity(this);

            bottomNavBar.setOnTabSelectedListener(new IndexedCallback(6, this));

        }
    }
    public TextView badgeView;
    public final void updateBadge(int unreadCount){
        if(badgeView != null) {
            if (unreadCount == 0) {
                if (badgeView.getVisibility() != View.GONE) {
                    badgeView.setVisibility(View.GONE);
                }
            } else {
                badgeView.setText(unreadCount > 99? "99+": String.valueOf(unreadCount));
                if (badgeView.getVisibility() != View.VISIBLE) {
                    badgeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static void selectClub(MainActivity activity, int position){

        Club club = (Club)activity.clubList.get(position);
        Club.switchAccount(club);
        activity.applyToolbarStyle();
        App.instance.clearPendingItems();
        AppSettings.setNeedToUpdateAppInstallation(true);
        AppInstallationUpdater.updateAppInstallationIfNeeded();
        MessagingManager.getInstance().startBackgroundSync();
        if (AppUtils.needsConfigSync()) {
            Intent intent = new Intent(activity, SplashActivity.class);
            activity.startActivity(intent);
        }

        AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
        analyticsEventRecorder.putHeadParam(AnalyticsEvent.CLUB_SELECTED.getValue(), "eventType");
        analyticsEventRecorder.putHeadParam(EventSourceType.NATURAL.getValue(), "sourceTypeId");
        analyticsEventRecorder.putHeadParam(null, "sourceId");
        analyticsEventRecorder.putDetailParam(club.realmGet$name(), "clubName");
        analyticsEventRecorder.putDetailParam(club.getId(), "clubId");
        analyticsEventRecorder.putDetailParam("Drawer", "clubSelectedFrom");
        analyticsEventRecorder.recordEvent();
        analyticsEventRecorder.flushEvents();

    }


}
