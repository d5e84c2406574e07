package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list view that refreshes its drawable state from a posted runnable; pendingRunnable is that
 * runnable while it waits, null once it ran.
 */
public class RecyclerView2 extends RecyclerView {
    public Runnable pendingRunnable;

    public RecyclerView2(Context context) {
        super(context);
    }

    public RecyclerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
