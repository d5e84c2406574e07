package H1;

import com.bumptech.glide.load.engine.Resource;

/** A Glide resource (hands on to Glide's Resource): get() gives the value it holds. */
public interface GlideResource extends Resource<Object> {
}
