package com.albelix.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.albelix.myfitapplib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile web view the options menu opens for a web item: its name on top, its page below. */
@RunWith(RobolectricTestRunner.class)
public class ProfileWebViewActivityTest {

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theItemsPageOpensUnderItsNameAndClosesWithTheCross() {
        // as OptionsFragment builds it for a WEB_VIEW item
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileWebViewActivity.class);
        intent.putExtra("web_url", "http://127.0.0.1:9/profile");
        intent.putExtra("web_name", "My profile");
        ProfileWebViewActivity screen = Robolectric.buildActivity(ProfileWebViewActivity.class, intent).setup().get();

        assertEquals("My profile", ((TextView) screen.findViewById(R.id.profile_web_title_text)).getText().toString());
        WebView page = findWebView(screen.findViewById(R.id.profile_web_container));
        assertEquals("http://127.0.0.1:9/profile", shadowOf(page).getLastLoadedUrl());

        screen.findViewById(R.id.profile_web_close_image).performClick();
        assertTrue(screen.isFinishing());
    }
}
