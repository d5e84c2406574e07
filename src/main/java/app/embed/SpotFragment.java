package app.embed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


/**
 * Stand-in for the fragment that shows the embedded (Flutter) spot-booking module, which cannot
 * run in this build: it shows an empty area in the module's place. engineTag names the cached
 * engine (FlutterHost) it belongs to.
 */
public class SpotFragment extends androidx.fragment.app.AppFragment {
    public String engineTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
