package N6;

/** A child item shown inside a list row. */
public class ChildItem {
}
