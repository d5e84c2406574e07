package org.jsoup.parser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

/**
 * The click listener of a settings row that shows an id (kind 9: the user id row, with the
 * settings fragment as host): a tap copies the id to the clipboard, labelled with the row's title.
 */
public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final Object host;
    public final String value;

    public PreferenceClickHandler(int kind, Object host, String value) {
        this.kind = kind;
        this.host = host;
        this.value = value;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = ((Fragment) host).requireContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(String.valueOf(preference.getTitle()), value));
        return true;
    }
}
