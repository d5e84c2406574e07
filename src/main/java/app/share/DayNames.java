package app.share;

import com.albelix.myfitapplib.R;

/** The names of the week days, Monday first, as string resources. */
public final class DayNames {
    public static final int[] dayNameResIds = {
            R.string.day_monday, R.string.day_tuesday, R.string.day_wednesday, R.string.day_thursday,
            R.string.day_friday, R.string.day_saturday, R.string.day_sunday};

    private DayNames() {
    }
}
