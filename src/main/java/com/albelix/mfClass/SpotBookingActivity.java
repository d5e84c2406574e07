/*
 * Hosts an embedded Flutter screen for spot booking. onCreate starts the FlutterHost's executor
 * with SpotConfig and registers the host in NamedEntryRegistry under a tag. It then opens an
 * AppBridge channel named spot-booking with its handler and adds the fragment unless one tagged
 * flutter_fragment already exists. An optional spotData JSON extra supplies the toolbar title, and
 * a DispatchRunnable is posted on the main thread after three seconds.
 */
package com.albelix.mfClass;

import app.bridge.AppBridge;

import app.callbacks.DispatchRunnable;

import app.embed.SpotFragment;

import app.media.FlutterHost;

import app.scheduling.IndexedCallback;

import app.spot.SpotConfig;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentManagerWrapper;

import com.bumptech.glide.NamedEntryRegistry;
import com.fasterxml.jackson.databind.ser.impl.u_2;
import com.google.gson.Gson;
import com.albelix.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpotBookingActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public final String tagPrefix = "FE-";
    public String fragmentTag;
    public FlutterHost flutterHost;
    public String sourceName;
    public AppBridge methodChannel;
    public SpotFragment flutterFragment;
    public String spotDataJson;
    public Map spotData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter);

        sourceName = "spot-booking";
        flutterHost = new FlutterHost(this);
        flutterHost.executor.execute(SpotConfig.getInstance(), null);
        // Built as the prefix plus the class's simple name, giving FE-SpotBookingActivity.
        fragmentTag = new StringBuilder().append(tagPrefix).append(getClass().getSimpleName()).toString();
        // Register the host under the fragment tag so the fragment can pick it up
        HashMap cachedHosts = NamedEntryRegistry.getInstance().entries;
        if (flutterHost != null) {
            cachedHosts.put(fragmentTag, flutterHost);
        } else {
            cachedHosts.remove(fragmentTag);
        }

        methodChannel = new AppBridge(flutterHost.executor, sourceName);
        methodChannel.setHandler(new IndexedCallback(14, this));

        AppUtils.setupToolbar(this, true);
        n().C("Spot Book");

        initViews();

        FragmentManagerWrapper manager = fragmentManager();
        // An existing fragment, such as one restored after recreation, is reused so no second copy
        // is added; only when none exists is a new one created and added to the container.
        flutterFragment = (SpotFragment) manager.findFragmentByTag("flutter_fragment");
        if (flutterFragment == null) {
            flutterFragment = new u_2(fragmentTag).a();
            androidx.fragment.app.TransactionBuilder transaction = new androidx.fragment.app.TransactionBuilder(manager);
            transaction.add(R.id.flutter_fragment_container, flutterFragment, "flutter_fragment", 1);
            transaction.commitTransaction();
        }

        if(getIntent().hasExtra("spotData")) {
            try {
                spotDataJson = getIntent().getStringExtra("spotData");

                // Parsing with JSONObject first rejects malformed JSON with an exception before
                // Gson runs; the outer catch then leaves the title as Spot Book.
                JSONObject jsonObject = new JSONObject(spotDataJson);
                spotData = new Gson().fromJson(spotDataJson, Map.class);
                try {
                    // A non-string title throws ClassCastException here, which is caught so the
                    // previous title stays.
                    String title = (String) spotData.get("title");
                    n().C(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("result", spotData.toString());


            } catch ( Exception e) {
                e.printStackTrace();
            }
        }

        // Posted whether or not spotData was given.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(26, this), 3000);
    }
}
