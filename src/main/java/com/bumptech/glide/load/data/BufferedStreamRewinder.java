package com.bumptech.glide.load.data;

import java.io.InputStream;

import imaging.DateFormatter;
import pools.ByteArrayPool;

/**
 * Rewinds an image stream for each reader: the source is read through a buffered stream (bufferedStream)
 * marked at its start with room for 5 MB, and each rewind resets it there.
 */
public final class BufferedStreamRewinder implements DataRewinder<InputStream> {
    public final DateFormatter bufferedStream;

    public BufferedStreamRewinder(InputStream stream, ByteArrayPool pool) {
        this.bufferedStream = new DateFormatter(stream, pool);
        this.bufferedStream.mark(5242880);
    }

    @Override
    public InputStream rewindAndGet() {
        bufferedStream.reset();
        return bufferedStream;
    }

    @Override
    public void cleanup() {
        bufferedStream.release();
    }
}
