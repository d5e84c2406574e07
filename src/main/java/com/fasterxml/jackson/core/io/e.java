package com.fasterxml.jackson.core.io;

import com.fasterxml.jackson.core.OutputIOContext;

/** What a writer is built with: ioContext is the I/O context of its output. */
public class e {
    public final OutputIOContext ioContext;

    public e(OutputIOContext o) {
        this.ioContext = o;
    }
}
