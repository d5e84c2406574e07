/*
 * Takes only Integer models. buildLoadData turns the id's package, type and entry names into a uri
 * and passes it, with the same size and options, to uriLoader. If the lookup fails it returns
 * null.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * Loads a resource by its id: the id becomes its android.resource:// uri, which the uri loader
 * (to asset file descriptors) loads. An id that names no resource loads nothing.
 */
public final class AssetDescriptorLoader implements DataLoader {
    private final Resources resources;
    private final DataLoader uriLoader;

    public AssetDescriptorLoader(Resources resources, DataLoader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean handles(Object model) {
        // buildLoadData casts the model to Integer without a check, so it depends on handles
        // having accepted the model first.
        return model instanceof Integer;
    }

    @Override
    public ModelLoader.LoadData<?> buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = resourceUri((Integer) model);
        return uri == null ? null : uriLoader.buildLoadData(uri, width, height, options);
    }

    private Uri resourceUri(int id) {
        try {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(id)
                    + '/' + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id));
        } catch (Resources.NotFoundException e) {
            // Logs only when the ResourceLoader tag is loggable at WARN; returning null means
            // buildLoadData returns no load.
            if (Log.isLoggable("ResourceLoader", Log.WARN)) {
                Log.w("ResourceLoader", "Received invalid resource id: " + id, e);
            }
            return null;
        }
    }
}
