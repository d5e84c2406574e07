package app.dispatch;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Sets up the tabs a TabLayout gets for the pages of a pager. Kind 8 is the banner's page
 * indicator: its tabs carry no text or icon, so nothing is set on them.
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final int kind;

    public TabConfigurator(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
    }
}
