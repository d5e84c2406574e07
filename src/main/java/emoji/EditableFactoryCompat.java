package emoji;

import android.text.Editable;
import android.text.SpannableStringBuilder;

/**
 * The editable factory the emoji-aware text fields share: where the platform's DynamicLayout
 * change watcher class is found, new editables keep its spans in a SpannableStringBuilder.
 */
public final class EditableFactoryCompat extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile EditableFactoryCompat instance;
    public static Class<?> watcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        if (watcherClass != null) {
            return new SpannableStringBuilder(source);
        }
        return super.newEditable(source);
    }
}
