package U;

import java.util.WeakHashMap;

/** The view helper's map from views to their property animators, under the name these files use. */
public final class O_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private O_2() {
    }
}
