package binding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * A bag of display values. From JSON it holds the details of a cart line (title, date in its time
 * zone, time text, spaces); a screen's window style sets the system bar values (bar style, colour,
 * enforced contrast, navigation bar divider colour).
 */
public final class AchievementLayoutBinding {
    public Object title;
    public Object date;
    public Object time;
    public Object spots;
    public Object timeZone;
    /** Of a cart line: whether it opens a detail screen (false when absent), and the id it opens. */
    public Object detailsEnabled = Boolean.FALSE;
    public Object articleId;

    public Object statusBarStyle;
    public Object statusBarColor;
    public Object statusBarContrastEnforced;
    public Object navigationBarStyle;
    public Object navigationBarColor;
    public Object navigationBarDividerColor;
    public Object navigationBarContrastEnforced;

    public AchievementLayoutBinding() {
    }

    /** Reads title, date (ISO 8601 with offset), time, spots, timeZone, detailsEnabled and articleId; a missing key stays null. */
    public AchievementLayoutBinding(JSONObject json) {
        title = json.optString("title", null);
        detailsEnabled = json.optBoolean("detailsEnabled");
        articleId = json.optString("articleId", null);
        time = json.optString("time", null);
        if (json.has("spots") && !json.isNull("spots")) {
            spots = json.opt("spots");
        }
        String zone = json.optString("timeZone", null);
        if (zone != null) {
            timeZone = TimeZone.getTimeZone(zone);
        }
        String when = json.optString("date", null);
        if (when != null) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(when);
            } catch (ParseException e) {
                date = null;
            }
        }
    }
}
