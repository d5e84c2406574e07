package parsing;

/** Scratch space reused by one parse: a text buffer emptied before each use. */
public final class Workspace {
    public final StringBuilder buffer = new StringBuilder(1024);
}
