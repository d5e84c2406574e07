package com.bumptech.glide.load.data;

/** Rewinds a data source for each reader: rewindAndGet() gives it from the start, cleanup() lets it go. */
public interface Rewinder {
    Object rewindAndGet();

    void cleanup();
}
