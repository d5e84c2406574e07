package com.albelix.videoPlayer;

import android.graphics.drawable.Drawable;

/**
 * One reaction a viewer can send on a stream (e.g. a heart): its key, the image it shows and its
 * position in the stream's reaction list. The image is loaded into drawable once fetched.
 */
public class Reaction {

    public String key;
    public String url;
    public String value;
    public int index;
    public Drawable drawable;
}
