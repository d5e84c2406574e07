package org.joda.time;

/** A date-time field (DateTimeField under another name); s() is its name. */
public abstract class NamedDateTimeField extends DateTimeField {

    public String fieldName() {
        return getName();
    }
}
