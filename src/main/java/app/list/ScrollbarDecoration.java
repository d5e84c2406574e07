package app.list;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the state the copied library branch of app.ui.SwitchAnimatorUpdateListener (kind 5, the
 * fast scroller fading) works on: the scrollbar's thumb and track and the list they are drawn on;
 * the served library keeps its own.
 */
public class ScrollbarDecoration {
    public final StateListDrawable thumbDrawable;
    public final Drawable trackDrawable;
    public final RecyclerView listView;

    public ScrollbarDecoration(StateListDrawable thumbDrawable, Drawable trackDrawable, RecyclerView listView) {
        this.thumbDrawable = thumbDrawable;
        this.trackDrawable = trackDrawable;
        this.listView = listView;
    }
}
