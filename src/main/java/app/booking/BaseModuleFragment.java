/*
 * Gives module screens shared helpers. It reads the Module from the fragment arguments once and
 * caches it, and it detaches the progress wheel. It also makes the action bar background
 * transparent, sets the swipe-refresh colours and tints every options-menu icon with the theme
 * contrast colour when the menu is created.
 */
package app.booking;

import com.albelix.myfitapplib.R;

import app.parcel.ParcelUtils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;

public class BaseModuleFragment extends androidx.fragment.app.AppFragment {

    public MFProgressWheel progressWheel;
    public Module module;
    /**
     * The Module is unwrapped from the parcel under "Module_PARCEL_KEY" only while the field is
     * null, and later calls return the cached field. The fragment arguments must be set before the
     * first call.
     */
    public Module getModule() {
        if (module == null) {
            Parcelable parcelable = getArguments().getParcelable("Module_PARCEL_KEY");
            module = (Module) ParcelUtils.unwrap(parcelable);
        }
        return module;
    }
    /**
     * Removes the wheel from whatever ViewGroup holds it and nulls the field. If the field was
     * null, a new unattached wheel is created, finds no parent, and stays in the field.
     */
    public final void removeProgressWheel(){
        if(progressWheel==null){
            progressWheel = new MFProgressWheel(this.getActivity());
        }
        ViewGroup viewGroup  = (ViewGroup) progressWheel.getParent();
        if(viewGroup!=null){
            if(progressWheel==null){
                progressWheel = new MFProgressWheel(this.getActivity());
            }
            viewGroup.removeView(progressWheel);
            progressWheel=null;
        }


    }
    public final void setToolbarTitle(String title){
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        actionbar.ActionBarBase actionBar = ((BaseActivity) this.getActivity()).getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getContext().getColor(android.R.color.transparent)));
        actionBar.C(title);
    }
    public final void tintMenuIcons(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            // An item without an icon gives a null drawable, so setTint throws. The empty catch
            // skips that item and the loop goes on.
            try {
                Drawable variable = menu.getItem(i).getIcon();
                variable.setTint(ThemeStyle.getInstance().getThemeContrastColor());
                menu.getItem(i).setIcon(variable);
            }catch (Exception e){

            }
        }
    }
    public final void setRefreshColors(SwipeRefreshLayout refreshLayout){
        // The swipe spinner cycles through these three colour resources in order.
        refreshLayout.setColorSchemeResources(com.albelix.myfitapplib.R.color.base_module_fragment_color,(com.albelix.myfitapplib.R.color.base_module_fragment_color_2),com.albelix.myfitapplib.R.color.base_module_fragment_color_3);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // This only tints, so icons added to the menu after this call stay untinted.
        tintMenuIcons(menu);
    }

}
