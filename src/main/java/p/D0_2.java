package p;

import android.view.MenuItem;

import o.l_2;
import o.n_2;

/**
 * A menu item hover listener: h is told the pointer entered an item, c that it left one.
 */
public interface D0_2 {

    void h(l_2 menu, n_2 item);

    void c(l_2 menu, MenuItem item);
}
