package com.fasterxml.jackson.core.io;

import com.fasterxml.jackson.core.x_2;

/** What a writer is built with: o is the I/O context of its output. */
public class e {
    public final x_2 o;

    public e(x_2 o) {
        this.o = o;
    }
}
