package options;

import java.util.HashMap;

/**
 * Named options and the callback told of their use. A clone copies the options and keeps the
 * same callback until it is set on the clone.
 */
public class OptionSet implements Cloneable {
    public HashMap<String, Object> values = new HashMap<>();
    public Object callback;

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    @Override
    public OptionSet clone() {
        try {
            OptionSet copy = (OptionSet) super.clone();
            copy.values = new HashMap<>(values);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
