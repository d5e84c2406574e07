package app.schedule2;

import com.albelix.myfitapplib.R;

import app.parcel.ParcelUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.Module;

public class ActivityScheduleFragment extends Fragment {

    public Module module;

    public MFProgressWheel progressWheel = null;

    public ActivityScheduleFragment() {
    }

    public final Module getModule() {

        if (this.module == null) {
            Object unwraped = ParcelUtils.unwrap(
                    r.getParcelable("Module_PARCEL_KEY")
            );
            this.module = (Module)unwraped;
        }

        return this.module;
    }


    public final MFProgressWheel getProgressWheel() {
        if (this.progressWheel == null) {
            this.progressWheel = new MFProgressWheel(this.G());
        }
        return this.progressWheel;
    }
    public final void removeProgressWheel() {
        ViewGroup parent = (ViewGroup)this.getProgressWheel().getParent();
        if (parent != null) {
            parent.removeView(this.getProgressWheel());
            this.progressWheel = null;
        }
    }

    public final void attachProgressWheel(ViewGroup container) {

        ViewGroup oldParent = (ViewGroup)this.getProgressWheel().getParent();
        if (oldParent != null) {
            oldParent.removeView(this.getProgressWheel());
        }
        FrameLayout contentRoot = (FrameLayout) G().findViewById(android.R.id.content);
        container.addView(this.getProgressWheel());
    }

    /** The fragment's arguments, taken when it attaches. */
    public Bundle r;
    /** The fragment's content view, once created. */
    public View T;

    /** The activity the fragment is attached to. */
    public final FragmentActivity G() {
        return requireActivity();
    }

    public final String L(int resId) {
        return getString(resId);
    }

    public final void C0(Intent intent) {
        startActivity(intent);
    }

    // The Fragment callbacks run the library's own step and then hand on to these hooks, which
    // the schedule fragments override.
    public void X(Context context) {
    }

    public void Y(Bundle savedInstanceState) {
    }

    public View a0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void o0(View view, Bundle savedInstanceState) {
    }

    public void n0() {
    }

    public void k0() {
    }

    public void h0() {
    }

    public void b0() {
    }

    public void W(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        r = getArguments();
        X(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        r = getArguments();
        Y(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a0(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        T = view;
        o0(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        n0();
    }

    @Override
    public void onResume() {
        super.onResume();
        k0();
    }

    @Override
    public void onPause() {
        super.onPause();
        h0();
    }

    @Override
    public void onDestroy() {
        b0();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        W(requestCode, resultCode, data);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        for (int i = 0; i < menu.size(); i++) {
            try {
                Drawable navigationBarIcon = menu.getItem(i).getIcon();
                navigationBarIcon.setTint(ThemeStyle.getMfStyle().getThemeContrastColor());
                menu.getItem(i).setIcon(navigationBarIcon);
            } catch (Exception e) {
            }
        }
    }
}
