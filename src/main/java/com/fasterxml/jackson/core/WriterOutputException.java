package com.fasterxml.jackson.core;

/** A fault in the output a writer produces (such as a duplicate field name); source is that writer. */
public class WriterOutputException extends JsonProcessingException {
    public final transient Object source;

    public WriterOutputException(Object source, String message) {
        super(message);
        this.source = source;
    }
}
