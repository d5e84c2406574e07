package o;

/**
 * One open menu of a cascading popup: b is the menu shown.
 */
public class e {
    public final l_2 b;

    public e(l_2 menu) {
        this.b = menu;
    }
}
