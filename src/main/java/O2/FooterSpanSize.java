package O2;

/**
 * How many grid spans the loading footer row of a paged list takes (spanCount); set to the grid's span
 * count so the footer fills a whole row.
 */
public class FooterSpanSize {

    public int spanCount;
}
