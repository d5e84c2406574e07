package com.fasterxml.jackson.core;

import com.fasterxml.jackson.core.io.IOContext;

/** The I/O context of one output: hands on to Jackson's IOContext (buffers, encoding, source). */
public class x_2 {
    public final IOContext context;

    public x_2(IOContext context) {
        this.context = context;
    }
}
