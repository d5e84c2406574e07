package app.tasks2;

import java.io.IOException;

/** Reads the value a completed task gives (failing with its error). */
public interface Converter {
    Object convert(Task task) throws IOException;
}
