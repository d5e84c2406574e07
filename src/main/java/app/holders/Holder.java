package app.holders;

/** Holds a value for a component that is made later. */
public class Holder {
    public Object value;
}
