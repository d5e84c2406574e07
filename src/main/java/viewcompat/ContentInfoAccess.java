package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

/** Reads a piece of received content: its clip, source and flags, and the content itself. */
public interface ContentInfoAccess {
    ClipData getClip();

    int getSource();

    int getFlags();

    ContentInfo getContentInfo();
}
