package content;

import android.net.Uri;
import android.os.Bundle;

/** Builds a piece of received content: its link, flags and extras. */
public interface ContentBuilder {
    ContentInfoWrapper build();

    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
