/*
 * Works out from the launch intent what to open and dispatches it. A module id taken from a deep
 * link loads module info, a data URI is sent as a universal link lookup, and anything else goes
 * straight to MainActivity. onCreate fills the public fields and sets loadMode before calling
 * dispatchLoadMode, which acts only on those fields.
 */
package com.albelix.splash;

import app.parcel.ParcelUtils;
import app.splash.ApiRequest;
import app.media.ResultDispatcher;
import app.api.base.CallbackAdapter;

import android.content.Intent;
import android.os.Bundle;

import com.albelix.home.MainActivity;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DeepLinkIntents;
import com.albelix.utils.SourceInfo;

public class ModuleLoaderActivity extends BaseActivity {
    public Long moduleId = null;
    public String deepLinkUrl = null;
    public DeepLinkInfo deepLinkInfo = null;
    public SourceInfo sourceInfo = null;
    public String universalLinkUrl = null;

    public LoadMode loadMode = LoadMode.None;

    public final void openMainActivity(){
        Intent intent;


        intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task so MainActivity becomes its root, and
        // finish() ends this loader.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
    public final void dispatchLoadMode() {
        // loadMode must be set before this call; LoadAppConfig and None are handled alike by
        // opening MainActivity.
        switch (loadMode) {
            case LoadModuleInfo:
                if(moduleId==null) {
                    openMainActivity();
                }
                ApiRequest apiRequest = new ApiRequest(new ResultDispatcher(5, this), moduleId);
                apiRequest.execute();
                break;
            case LoadAppConfig:
            case None:
                openMainActivity();
                break;

            case LoadUniversalLink:
                ApiRequest serverlessRequest = new ApiRequest(new CallbackAdapter(5, this), 0, (byte) 0);
                serverlessRequest.putString2("url", universalLinkUrl);
                serverlessRequest.execute();
                break;
        }
    }

    @Override
    public final void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_loader);
        n().C(getString(R.string.logo));
        AppUtils.setupToolbar(this, true);
        setupActionBar();
        showProgressWheel();

        Intent intent = getIntent();
        // getLongExtra defaults to 0, so moduleId is non-null here; it is replaced whenever a deep
        // link URL is present.
        moduleId = intent.getLongExtra("MODULE_ID_PARCEL_KEY", 0);
        deepLinkUrl = intent.getStringExtra("DEEP_LINK_PARCEL_KEY");
        sourceInfo = (SourceInfo) ParcelUtils.unwrap(intent.getParcelableExtra("SourceInfo_PARCEL_KEY"));

        // Without a parcelled SourceInfo, one is built from the SOURCE_TYPE and SOURCE_ID extras,
        // and a type of 0 leaves sourceInfo null.
        if( sourceInfo==null ) {
            final int sourceType = intent.getIntExtra("SOURCE_TYPE", 0);
            final String sourceId = intent.getStringExtra("SOURCE_ID");
            if( sourceType != 0 )
                sourceInfo = new SourceInfo(sourceType, sourceId);
        }

        if (deepLinkUrl != null){
            moduleId = DeepLinkIntents.getModuleId(deepLinkUrl);
            // A deep link without a module id leaves loadMode at None, which opens MainActivity.
            if (moduleId != null) {
                loadMode = LoadMode.LoadModuleInfo;
            }
        } else if (deepLinkUrl == null){
            // getData() is null when the intent has no URI; the NullPointerException from toString
            // is caught and loadMode stays None. The host check only decides whether sourceInfo
            // becomes type 2, and the universal link is looked up either way.
            try {
                universalLinkUrl = intent.getData().toString();
                if(AppUtils.isAllowedHost(universalLinkUrl)){
                    sourceInfo = new SourceInfo(2, universalLinkUrl);
                }
                loadMode = LoadMode.LoadUniversalLink;
            } catch (NullPointerException e){

            }
        }
        dispatchLoadMode();


    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final Bundle extras = intent.getExtras();
        // setIntent makes later getIntent() calls return this intent, since onCreate does not run
        // again for it.
        setIntent(intent);
    }

    public enum LoadMode{
        LoadUniversalLink,
        LoadModuleInfo,
        LoadAppConfig,
        OpenDeepLink,
        None;
    }

}
