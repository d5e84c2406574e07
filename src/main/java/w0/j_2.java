package w0;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The fast-scroll bars of a RecyclerView: which bars show and where their thumbs are. s is the
 * list, q and r its width and height, a the least size a bar needs; t and u tell whether the
 * vertical and horizontal bars are needed, l and k the vertical thumb's centre and height, o and
 * n the horizontal thumb's. v is the state (0 hidden, 1 shown, 2 dragged), set through i.
 */
public class j_2 {
    public final int a;
    public final RecyclerView s;
    public int q;
    public int r;
    public boolean t;
    public boolean u;
    public int k;
    public int l;
    public int n;
    public int o;
    public int v;

    public j_2(RecyclerView recyclerView, int minimumRange) {
        this.s = recyclerView;
        this.a = minimumRange;
    }

    /** Sets the state and redraws the list, where the bars are drawn. */
    public void i(int state) {
        this.v = state;
        this.s.invalidate();
    }
}
