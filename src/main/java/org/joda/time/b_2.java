package org.joda.time;

/** A date-time field (DateTimeField under another name); s() is its name. */
public abstract class b_2 extends DateTimeField {

    public String s() {
        return getName();
    }
}
