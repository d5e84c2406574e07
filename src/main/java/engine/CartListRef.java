package engine;

import com.bumptech.glide.load.engine.Resource;

/** A decoded resource held by the image engine (Glide's Resource). */
public interface CartListRef<Z> extends Resource<Z> {
}
