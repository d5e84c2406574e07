package o;

/**
 * A menu presenter's callback: b is told a menu closed, n that a sub-menu opens (true when the
 * callback handled it).
 */
public interface w_2 {

    void b(l_2 menu, boolean allMenusAreClosing);

    boolean n(l_2 subMenu);
}
