/*
 * Holds ten attribute resource ids in a fixed order. When an array like this is passed to
 * obtainStyledAttributes, each value's index in the returned TypedArray is its position here, so
 * reordering shifts those indexes.
 */
package widget;

import com.albelix.myfitapplib.R;

public abstract class AttrIds {

    public static final int[] attributeIds =
            {
                    R.attr.text1,
                    R.attr.text2,
                    R.attr.text3,
                    R.attr.text4,
                    R.attr.behaviour,
                    R.attr.carouselOrientation,
                    R.attr.font_family,
                    R.attr.orientation,
                    R.attr.text5,
                    R.attr.visibleCount
            };
}
