/*
 * Serves image bytes from a pooled array so a caller can mark a position, read ahead and reset
 * back to it. Reads take bytes from buf between pos and count. When those run out, fill() either
 * starts the buffer afresh or keeps the bytes from markPos on, by shifting or growing the array.
 * After release() or close(), reads and available() throw IOException and reset() throws
 * IllegalStateException.
 */
package imaging;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A buffered image stream that can be marked and reset, so the header parsers and the decoder
 * read the same bytes. While a mark is set the buffer grows up to markLimit bytes past it;
 * reset() never throws a checked exception (an invalid mark is an IllegalStateException). The
 * buffer comes from and goes back to the array pool.
 */
public class DateFormatter extends FilterInputStream {
    /**
     * The current array. fill() may replace it with a larger pooled one, and release() sets it to
     * null to mark the stream closed.
     */
    public volatile byte[] buf;
    public int count;
    public int markLimit;
    /**
     * -1 means no mark. fill() also sets it back to -1 once the reader has gone markLimit bytes
     * past the mark.
     */
    public int markPos = -1;
    public int pos;
    private final ArrayPool pool;

    public DateFormatter(InputStream in, ArrayPool pool) {
        this(in, pool, 65536);
    }

    public DateFormatter(InputStream in, ArrayPool pool, int bufferSize) {
        super(in);
        this.pool = pool;
        this.buf = pool.get(bufferSize, byte[].class);
    }

    private InputStream source() throws IOException {
        InputStream source = in;
        if (source == null || buf == null) {
            throw new IOException("BufferedInputStream is closed");
        }
        return source;
    }

    /** Reads more bytes into the buffer, keeping the marked bytes; returns the count read or -1. */
    private int fill(InputStream source, byte[] localBuf) throws IOException {
        // With no mark, or with the reader already markLimit bytes past it, nothing needs keeping,
        // so the buffer is refilled from index 0.
        if (markPos == -1 || pos - markPos >= markLimit) {
            markPos = -1;
            pos = 0;
            count = 0;
            int read = source.read(localBuf);
            if (read > 0) {
                count = read;
            }
            return read;
        }
        // A mark at the front of a full buffer, with room left under markLimit, grows the array. A
        // 65536-byte buffer with markLimit 200000 becomes min(131072, 200000) = 131072 bytes, and
        // the old array goes back to the pool.
        if (markPos == 0 && markLimit > localBuf.length && count == localBuf.length) {
            int newLength = Math.min(localBuf.length * 2, markLimit);
            byte[] grown = pool.get(newLength, byte[].class);
            System.arraycopy(localBuf, 0, grown, 0, localBuf.length);
            byte[] old = localBuf;
            buf = grown;
            localBuf = grown;
            pool.put(old);
        } else if (markPos > 0) {
            // Otherwise the marked bytes move to the front. With markPos 1000, bytes from 1000 on
            // move to 0, and pos drops by 1000 below.
            System.arraycopy(localBuf, markPos, localBuf, 0, localBuf.length - markPos);
        }
        pos -= markPos;
        markPos = 0;
        count = 0;
        int read = source.read(localBuf, pos, localBuf.length - pos);
        // On end of stream or a zero-byte read, count stays at pos, so only the kept bytes remain
        // valid.
        count = read <= 0 ? pos : pos + read;
        return read;
    }

    @Override
    public synchronized int available() throws IOException {
        InputStream source = in;
        if (buf == null || source == null) {
            throw new IOException("BufferedInputStream is closed");
        }
        return (count - pos) + source.available();
    }

    @Override
    public synchronized void mark(int readLimit) {
        // markLimit only grows, so a later, smaller mark never shrinks the window an earlier
        // caller asked for.
        markLimit = Math.max(markLimit, readLimit);
        markPos = pos;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized int read() throws IOException {
        byte[] localBuf = buf;
        InputStream source = source();
        if (pos >= count && fill(source, localBuf) == -1) {
            return -1;
        }
        // fill() may have swapped in a grown array, so the local copy is refreshed before
        // indexing.
        if (localBuf != buf) {
            localBuf = buf;
        }
        if (count - pos > 0) {
            return localBuf[pos++] & 0xFF;
        }
        return -1;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        byte[] localBuf = buf;
        if (localBuf == null) {
            throw new IOException("BufferedInputStream is closed");
        }
        if (length == 0) {
            return 0;
        }
        InputStream source = source();
        int done = 0;
        while (done < length) {
            if (pos >= count) {
                if (fill(source, localBuf) == -1) {
                    return done == 0 ? -1 : done;
                }
                localBuf = buf;
            }
            int copy = Math.min(count - pos, length - done);
            System.arraycopy(localBuf, pos, buffer, offset + done, copy);
            pos += copy;
            done += copy;
            // Returns what it has rather than block once the source reports nothing available. A
            // short count here is not end of stream.
            if (done < length && source.available() == 0) {
                return done;
            }
        }
        return done;
    }

    @Override
    public synchronized void reset() {
        if (buf == null) {
            throw new IllegalStateException("Stream is closed");
        }
        // A mark that fill() dropped for going past markLimit can't be returned to.
        if (markPos == -1) {
            throw new IllegalStateException("Mark has been invalidated, pos: " + pos + " markLimit: " + markLimit);
        }
        pos = markPos;
    }

    @Override
    public synchronized long skip(long byteCount) throws IOException {
        if (byteCount < 1) {
            return 0;
        }
        byte[] localBuf = buf;
        InputStream source = source();
        if (count - pos >= byteCount) {
            pos = (int) (pos + byteCount);
            return byteCount;
        }
        long skipped = count - pos;
        pos = count;
        // With a mark set and the skip within markLimit, the skip goes through the buffer so
        // reset() can still reach the skipped bytes. With 10 bytes buffered and a skip of 30, it
        // takes those 10, refills, then advances pos by 20 if the refill brought that many.
        if (markPos != -1 && byteCount <= markLimit) {
            if (fill(source, localBuf) == -1) {
                return skipped;
            }
            if (count - pos >= byteCount - skipped) {
                pos = (int) (pos + byteCount - skipped);
                return byteCount;
            }
            skipped += count - pos;
            pos = count;
            return skipped;
        }
        return skipped + source.skip(byteCount - skipped);
    }

    /** Gives the buffer back to the pool; the stream can't be read afterwards. */
    public synchronized void release() {
        if (buf != null) {
            pool.put(buf);
            buf = null;
        }
    }

    @Override
    public void close() throws IOException {
        // The buffer goes back to the pool first, then in is cleared before the source closes, so
        // a second close does nothing.
        release();
        InputStream source = in;
        in = null;
        if (source != null) {
            source.close();
        }
    }
}
