package media;

/** Loads one kind of media model into data. */
public interface MediaLoader {
    boolean handles(Object model);
}
