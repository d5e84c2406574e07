package U;

import java.util.WeakHashMap;

/** The view helper's map from views to their property animators, under the name these files use. */
public final class ViewPropertyAnimators {
    public static final WeakHashMap animators = new WeakHashMap();

    private ViewPropertyAnimators() {
    }
}
