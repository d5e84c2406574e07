package com.bumptech.glide.load.data;

/** Rewinds a data source for each reader: a() gives it from the start, b() lets it go. */
public interface Rewinder {
    Object rewindAndGet();

    void cleanup();
}
