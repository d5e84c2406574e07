/*
 * Stores a loaded image on its reaction entry once the loader delivers it; a failed load is
 * ignored and leaves the entry's drawable unchanged.
 */
package com.albelix.videoPlayer;

import android.graphics.drawable.Drawable;

import failures.LoadException;
import loaders.LoadListener;

public final class DrawableLoadCallback  implements LoadListener {
    public final Reaction entry;

    @Override
    public final void onLoaded(Object resource) {
        Drawable drawable = (Drawable) resource;
        entry.drawable = drawable;
    }

    public DrawableLoadCallback(Reaction entry){
        this.entry = entry;
    }

    @Override
    public final void onLoadFailed(LoadException e){

    }
}
