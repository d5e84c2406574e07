package com.bumptech.glide.load.data;

import java.io.InputStream;

import imaging.DateFormatter;
import pools.ByteArrayPool;

/**
 * Rewinds an image stream for each reader: the source is read through a buffered stream (m)
 * marked at its start with room for 5 MB, and each rewind resets it there.
 */
public final class h_2 implements DataRewinder<InputStream> {
    public final DateFormatter m;

    public h_2(InputStream stream, ByteArrayPool pool) {
        this.m = new DateFormatter(stream, pool);
        this.m.mark(5242880);
    }

    @Override
    public InputStream rewindAndGet() {
        m.reset();
        return m;
    }

    @Override
    public void cleanup() {
        m.release();
    }
}
