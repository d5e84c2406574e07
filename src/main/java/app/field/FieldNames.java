package app.field;

import writer.FieldDescriptor;

/**
 * The fields a map entry is written as.
 */
public final class FieldNames {
    public static final FieldDescriptor KEY = new FieldDescriptor("key");
    public static final FieldDescriptor VALUE = new FieldDescriptor("value");

    private FieldNames() {
    }
}
