package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import app.api.callback.MethodChannelHandler;

import platformchannel.CallChannel;

import app.ui2.ActionDelegate;

import java.util.ArrayList;
import java.util.IllformedLocaleException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class LocaleController {

    public final Context context;
    public final MethodChannelHandler host;


    /**
     * Installs a new delegate on the handler, replacing any delegate it already had.
     */
    public LocaleController(Context context, MethodChannelHandler channelHandler) {
        this.context = context;
        host = channelHandler;
        host.delegate = new ActionDelegate(19, this);
    }

    // A four-letter second part is taken as the script; the part after it is the region if it has two or three letters.
    public static Locale parseLocale(String localeStr) {
        // Underscores are treated as hyphens, and the limit -1 keeps empty trailing parts. For
        // example, "zh_Hant_TW" splits into ["zh", "Hant", "TW"].
        String[] strings = localeStr.replace('_', '-').split("-", -1);
        String str = strings[0];
        int nn = strings.length;

        int nnn = 1;
        String str3;
        if (nn > 1 && strings[1].length() == 4) {
            str3 = strings[1];
            nnn = 2;
        } else {
            str3 = "";
        }
        String str2 = "";
        // A part of any other length leaves the country empty, e.g. "en-x" or "de-1996".
        if (nn > nnn && strings[nnn].length() >= 2 && strings[nnn].length() <= 3) {
            str2 = strings[nnn];
        }

        // The four-letter part is set as the script, so "sr-Latn-RS" gives
        // language "sr", country "RS" and script "Latn"; "en" alone leaves both empty.
        try {
            return new Locale.Builder().setLanguage(str).setScript(str3).setRegion(str2).build();
        } catch (IllformedLocaleException e) {
            // A part that is no well-formed subtag, such as "1996" in "de-1996", is kept as the
            // variant, as before.
            return new Locale(str, str2, str3);
        }
    }

    /**
     * Sends four strings per configured locale, in the order language, country, script, variant,
     * with "" for any missing part. For example, two locales give 8 entries.
     */
    public final void updateLocale(Configuration configuration) {
        List<Locale> locales = new ArrayList<>();
        LocaleList localeList = configuration.getLocales();
        int size = localeList.size();

        int index = 0;

        for (int count = size; index < count; ++index) {
            Locale locale = localeList.get(index);
            locales.add(locale);
        }

        List<String> values = new ArrayList<>();
        Iterator<Locale> iterator = locales.iterator();

        while (iterator.hasNext()) {
            Locale locale = iterator.next();
            locale.getLanguage();
            locale.getCountry();
            locale.getVariant();
            values.add(locale.getLanguage());
            values.add(locale.getCountry());
            values.add(locale.getScript());
            values.add(locale.getVariant());
        }

        ((CallChannel) host.host).invokeMethod("setLocale", values, null);
    }

}
