/*
 * Hosts the conversations list. It sets the title and toolbar, then, on a fresh start only, adds a
 * ConversationListFragment with an empty argument bundle to the container with a fade transition.
 */
package com.albelix.personalComm;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import java.util.ArrayList;

public class ConversationsListActivity extends BaseActivity {

    public ConversationsListActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_conversations_list_wrap);
        setTitle(R.string.pc_conversations);
        AppUtils.setupToolbar(this, true);
        initActionBar();

        // A restored instance gets its fragment back from the fragment manager, so only the first
        // creation adds one.
        if (savedInstanceState != null) {
            return;
        }

        Fragment conversationListFragment = new ConversationListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        conversationListFragment.setArguments(new Bundle());
        // Fade in on enter and fade out on exit; the two zeros leave the back-stack pop
        // transitions without animation.
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0);
        transaction.add(R.id.conversations_container, conversationListFragment, null);
        transaction.commit();
    }
}
