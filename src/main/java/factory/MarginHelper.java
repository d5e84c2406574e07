package factory;

import com.bumptech.glide.util.pool.FactoryPools;

import diskcache.DigestHolder;

/** The factory of a pool; kind 5 makes the SHA-256 digest holders of the disk cache's key pool. */
public final class MarginHelper implements FactoryPools.Factory<DigestHolder> {
    public final int kind;

    public MarginHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public DigestHolder create() {
        return new DigestHolder();
    }
}
