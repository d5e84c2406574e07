package org.joda.time;

/** A date-time field (a DateTimeField); fieldName() is its name. */
public abstract class NamedDateTimeField extends DateTimeField {

    public String fieldName() {
        return getName();
    }
}
