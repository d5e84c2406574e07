package app.actions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The sliding tab strip's own colours, used in turn by tab index. */
public class DefaultTabColorizerTest {

    @Test
    public void coloursRepeatByTabIndex() {
        DefaultTabColorizer colorizer = new DefaultTabColorizer(1);
        colorizer.primary = new int[]{0xFF0000FF};
        colorizer.secondary = new int[]{1, 2};
        assertEquals(0xFF0000FF, colorizer.getIndicatorColor(3));
        assertEquals(1, colorizer.getDividerColor(2));
        assertEquals(2, colorizer.getDividerColor(3));
    }
}
