package layout;

import android.view.View;

/** A view's size as it measured itself (wrap content). */
public class ViewSizeHolder {
    public final View view;

    public ViewSizeHolder(View view) {
        this.view = view;
    }

    public int getWidth() {
        return view.getMeasuredWidth();
    }

    public int getHeight() {
        return view.getMeasuredHeight();
    }
}
