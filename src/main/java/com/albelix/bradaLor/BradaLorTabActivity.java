/*
 * Opens a module screen that hosts a BradaLorHostFragment in the layout's placeholder and titles
 * the activity with the module name. The id handed to the fragment comes from the module when
 * there is one, otherwise from the "detail_view_article_id" intent extra. The module and, when
 * set, the source info are parceled into the fragment's arguments. The fragment is added only on a
 * first creation, so a recreated activity does not get a second copy on top of the restored one.
 */
package com.albelix.bradaLor;

import app.parcel.ParcelUtils;

import android.os.Bundle;

import androidx.fragment.app.FragmentManagerWrapper;
import androidx.fragment.app.TransactionBuilder;

import app.elrenix.BradaLorHostFragment;

import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.SourceInfo;

/**
 * Hosts a BradaLorHostFragment, passing it the module, its shop front id and the source info.
 */
public class BradaLorTabActivity extends BaseActivity {
    public String bradaLorId;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        navigator = AnalyticsEvent2.MODULE_OPEN;
		super.onCreate(savedInstanceState);
		if(getModule()!= null){
            setTitle(getModule().name);
        }
        if((BradaLorModule) getModule()!= null){
            this.bradaLorId = ((BradaLorModule) getModule()).getBradaLorId();
        }
        // Falls back to the intent extra only when the module supplied no id; a
        // NullPointerException during the lookup is swallowed and leaves the id null.
        if(bradaLorId == null) {
            try {
                this.bradaLorId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException e) {
            }
        }

        setContentView(R.layout.activity_shop_front_tab);
        if (savedInstanceState == null) {
            FragmentManagerWrapper u = fragmentManager();
            u.getClass();
            // Begin the transaction
            TransactionBuilder ft = new TransactionBuilder(u);
            BradaLorHostFragment playListTabFragment = new BradaLorHostFragment();

            playListTabFragment.homeScreenModel = bradaLorId;
            Bundle arguments = new Bundle();
            arguments.putParcelable("Module_PARCEL_KEY", ParcelUtils.toParcelable(BradaLorModule.class, getModule()));
            // The source info key is added only when sourceInfo2 is set, so the fragment's
            // arguments may lack it.
            if(sourceInfo2 != null){
                arguments.putParcelable("SourceInfo_PARCEL_KEY", ParcelUtils.toParcelable(SourceInfo.class, sourceInfo2));
            }
            playListTabFragment.putArguments(arguments);
            // Complete the changes added above
            ft.replace(R.id.placeHolder, playListTabFragment, "PlayListTabFragmentName");
            ft.commitTransaction();

        }
        AppUtils.setupToolbar(this,true);
        initLayout();
    }
}
