package com.albelix.accounts;

import android.os.Bundle;

import com.albelix.myfitapplib.R;
import com.albelix.utils.BaseActivity;

import app.account.ui.AccountFragment;

/**
 * The accounts screen: it hosts the AccountFragment, whose settings icon sits in this screen's
 * layout. Callers that open it for a result get RESULT_OK once the user is done.
 */
public class AccountsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);
        setupViews();
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.accounts_container, new AccountFragment())
                    .commit();
        }
    }

    @Override
    public void setupViews() {
    }

    /** Called when a request of the fragment ended: the progress it showed goes away. */
    public final void refreshUi() {
        hideProgress();
    }
}
