package app.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

/** Loads the data of one kind of model: whether it handles a model, and the load for it. */
public interface DataLoader {
    boolean handles(Object model);

    ModelLoader.LoadData<?> buildLoadData(Object model, int width, int height, Options options);
}
