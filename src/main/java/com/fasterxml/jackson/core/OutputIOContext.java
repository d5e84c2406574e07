package com.fasterxml.jackson.core;

import com.fasterxml.jackson.core.io.IOContext;

/** The I/O context of one output: hands on to Jackson's IOContext (buffers, encoding, source). */
public class OutputIOContext {
    public final IOContext context;

    public OutputIOContext(IOContext context) {
        this.context = context;
    }
}
