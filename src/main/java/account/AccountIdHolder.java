package account;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reads the direction of a list laid out by a LinearLayoutManager, which the sticky header
 * decorations require.
 */
public final class AccountIdHolder {

    public static int getOrientation(RecyclerView recyclerView) {
        return linear(recyclerView).getOrientation();
    }

    public static boolean isReverseLayout(RecyclerView recyclerView) {
        return linear(recyclerView).getReverseLayout();
    }

    private static LinearLayoutManager linear(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) layoutManager;
        }
        throw new IllegalStateException("Sticky headers need a LinearLayoutManager.");
    }
}
