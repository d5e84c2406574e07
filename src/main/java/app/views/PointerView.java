package app.views;

import android.content.Context;

/** A view whose mouse pointer icon can be set; the icon is looked up in its context. */
public interface PointerView {
    Context getContext();
}
