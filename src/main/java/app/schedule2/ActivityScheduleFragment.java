/*
 * Base fragment for the schedule screens. It lazily restores its Module from the fragment
 * arguments and keeps one progress wheel view that can be moved between containers. It also tints
 * every options menu icon with the theme contrast color. The wheel field is shared by the attach
 * and remove methods, and getProgressWheel creates a fresh wheel after a removal has cleared it.
 */
package app.schedule2;

import app.parcel.ParcelUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.AppFragment;

import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.Module;

public class ActivityScheduleFragment extends AppFragment {

    public Module module;

    public MFProgressWheel progressWheel = null;

    public ActivityScheduleFragment() {
    }

    public final Module getModule() {

        // The module is unwrapped once from the "Module_PARCEL_KEY" argument and cached, so later
        // calls ignore changes to the arguments; the cast fails if the parcel holds another type.
        if (this.module == null) {
            Object unwraped = ParcelUtils.unwrap(
                    fragmentArguments.getParcelable("Module_PARCEL_KEY")
            );
            this.module = (Module)unwraped;
        }

        return this.module;
    }


    public final MFProgressWheel getProgressWheel() {
        if (this.progressWheel == null) {
            this.progressWheel = new MFProgressWheel(this.getFragmentActivity());
        }
        return this.progressWheel;
    }
    public final void removeProgressWheel() {
        ViewGroup parent = (ViewGroup)this.getProgressWheel().getParent();
        // The cached wheel is dropped only when it had a parent; a wheel never attached is kept
        // for reuse.
        if (parent != null) {
            parent.removeView(this.getProgressWheel());
            this.progressWheel = null;
        }
    }

    public final void attachProgressWheel(ViewGroup container) {

        // A View can have only one parent, so the wheel is detached from any previous container
        // before being added.
        ViewGroup oldParent = (ViewGroup)this.getProgressWheel().getParent();
        if (oldParent != null) {
            oldParent.removeView(this.getProgressWheel());
        }
        FrameLayout contentRoot = (FrameLayout) getFragmentActivity().findViewById(android.R.id.content);
        container.addView(this.getProgressWheel());
    }

    // The schedule fragments also override X (on attach) and afterPause (on pause); onAttach
    // below and AppFragment.onPause hand on to them after the library's own step.
    public void X(Context context) {
    }

    public void afterPause() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        X(context);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        for (int i = 0; i < menu.size(); i++) {
            // getIcon returns null for items without an icon; the catch skips such an item, or any
            // other failure, so the remaining icons are still tinted.
            try {
                Drawable navigationBarIcon = menu.getItem(i).getIcon();
                navigationBarIcon.setTint(ThemeStyle.getMfStyle().getThemeContrastColor());
                menu.getItem(i).setIcon(navigationBarIcon);
            } catch (Exception e) {
            }
        }
    }
}
