package app.booking;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.AppFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.parcel.ParcelUtils;

import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.Module;

/**
 * The base of the module screens' fragments, as BaseModuleFragment under the fragment's short
 * names: the module comes from the arguments, the toolbar shows the title, menu icons and the
 * refresh spinner take the theme's colours.
 */
public abstract class BaseFragment extends AppFragment {

    public Module module;

    /** The module wrapped under "Module_PARCEL_KEY" in the arguments, unwrapped once. */
    public Module getModule() {
        if (module == null) {
            Parcelable parcelable = getArguments().getParcelable("Module_PARCEL_KEY");
            module = (Module) ParcelUtils.unwrap(parcelable);
        }
        return module;
    }

    public final void setToolbarTitle(String title) {
        actionbar.ActionBarBase actionBar = ((compat.CompatActivity) this.getActivity()).getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getContext().getColor(android.R.color.transparent)));
        actionBar.setTitle(title);
    }

    /** Tints the menu's icons with the theme's contrast colour; items without an icon are skipped. */
    public final void setupMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.setTint(ThemeStyle.getInstance().getThemeContrastColor());
                menu.getItem(i).setIcon(icon);
            }
        }
    }

    /** The progress overlay of the host screen goes away. */
    public final void hideLoader() {
        ((com.albelix.utils.BaseActivity) getActivity()).hideProgress();
    }

    /** The recorder of the fragment's analytics events: its host screen's. */
    public final com.albelix.utils.AnalyticsEventRecorder getAnalyticsRecorder() {
        return ((com.albelix.utils.BaseActivity) getActivity()).getEventRecorder();
    }

    /** Gives the refresh spinner the app's colours. */
    public final void setupSwipeRefresh(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(com.albelix.myfitapplib.R.color.base_module_fragment_color, com.albelix.myfitapplib.R.color.base_module_fragment_color_2, com.albelix.myfitapplib.R.color.base_module_fragment_color_3);
    }

    public final void styleRefreshLayout(SwipeRefreshLayout refreshLayout) {
        setupSwipeRefresh(refreshLayout);
    }

    /** Starts the activity; its result comes back to this fragment with the request code. */
    public final void startForResult(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }
}
