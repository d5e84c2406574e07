package V6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The content holder of a bottom sheet dialog: it inflates the sheet's layout, gives it its
 * background and the key listener that closes the sheet.
 */
public class BottomSheetContentHolder {
    public int backgroundResource;
    public View.OnKeyListener keyListener;
    public View view;

    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
        if (view != null && backgroundResource != 0) {
            view.setBackgroundResource(backgroundResource);
        }
    }

    public void setOnKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(keyListener);
        }
    }

    public View inflate(LayoutInflater inflater, ViewGroup parent, int layoutResId) {
        view = inflater.inflate(layoutResId, parent, false);
        if (backgroundResource != 0) {
            view.setBackgroundResource(backgroundResource);
        }
        return view;
    }
}
