package app.accounts;

import app.actions.TabColorizer;

import com.albelix.gsClass.modal.ThemeStyle;

/**
 * The colours of the course timetable's day tabs: the indicator in the theme's contrast colour,
 * no dividers.
 */
public final class AccountIdHolder implements TabColorizer {

    @Override
    public int getDividerColor(int i) {
        return 0;
    }

    @Override
    public int getIndicatorColor(int i) {
        return ThemeStyle.getInstance().getThemeContrastColor();
    }
}
