package api;

import reader.ResponseReader;

/** Reads one nested object of a response. */
public interface ObjectReader {
    Object read(ResponseReader reader);
}
