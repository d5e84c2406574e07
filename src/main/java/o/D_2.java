package o;

import android.content.Context;

/**
 * A sub-menu: K is the menu it opens from, L the item that opens it.
 */
public class D_2 extends l_2 {
    public final l_2 K;
    public final n_2 L;

    public D_2(Context context, l_2 parentMenu, n_2 item) {
        super(context);
        this.K = parentMenu;
        this.L = item;
    }

    /** A sub-menu's root is the root of the menu it opens from. */
    @Override
    public l_2 k() {
        return K.k();
    }
}
