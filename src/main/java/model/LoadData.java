package model;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

/** One load of a model: its source key and the fetcher that gets the data (Glide's ModelLoader.LoadData). */
public class LoadData<D> extends ModelLoader.LoadData<D> {
    public LoadData(Key sourceKey, DataFetcher<D> fetcher) {
        super(sourceKey, fetcher);
    }
}
