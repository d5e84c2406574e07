package customtab;

import android.content.Intent;
import android.os.Bundle;

import org.jsoup.parser.v_2;

import tabstyle.TabColors;

/**
 * Builds the intent that opens a URL in a custom tab of the browser: a view intent marked as a
 * custom tab (it carries the session extra, here without a session) with the toolbar colour of
 * colors.
 */
public class TabMediator {
    public final Object colors = new TabColors();

    public v_2 build() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        Integer toolbarColor = ((TabColors) colors).toolbarColor;
        if (toolbarColor != null) {
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor.intValue());
        }
        return new v_2(intent, null);
    }
}
