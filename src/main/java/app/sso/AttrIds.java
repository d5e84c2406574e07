package app.sso;

public abstract class AttrIds {
    public static final int[] emptyAttrs = new int[0];

    public static final int[] primaryAttrs = {
            2130969209,
            2130969863,
            2130970168
    };

    /**
     * The slot picker's style, read by index: 6 the days shown at once, 8 the side padding, 11 the
     * padding around the column titles, 12 the row height and 18 the price text's offset. The
     * positions no view reads hold the day count attribute again.
     */
    public static final int[] slotPicker = {
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerPadding,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerVerticalPadding,
            com.albelix.myfitapplib.R.attr.slotPickerRowHeight,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerDayCount,
            com.albelix.myfitapplib.R.attr.slotPickerTextOffset
    };

    /** The day picker reads the same style (6 the days shown at once, 8 the side padding). */
    public static final int[] dayPicker = slotPicker;

    public static final int[] secondaryAttrs = {
            2130968721,
            2130968877,
            2130969095,
            2130969448,
            2130969773,
            2130969848,
            2130970096
    };
}
