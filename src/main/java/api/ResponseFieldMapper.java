package api;

import reader.ResponseReader;

/** Builds an operation's data from the response fields it reads. */
public interface ResponseFieldMapper {
    Object map(ResponseReader reader);
}
