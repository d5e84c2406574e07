package O1;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A buffered stream whose buffer comes from Glide's array pool (hands on to Glide's
 * RecyclableBufferedInputStream); release() closes it and gives the buffer back.
 */
public final class PooledBufferedInputStream extends RecyclableBufferedInputStream {
    public PooledBufferedInputStream(InputStream in, I1.GlideArrayPool arrayPool) {
        super(in, arrayPool);
    }

    public void release() {
        try {
            close();
        } catch (IOException e) {
            // Closing the descriptor's stream fails only when it is already closed.
        }
    }
}
