/*
 * Builds material shape appearance builders from a shape appearance style resource and an overlay
 * style resource, handing on to ShapeAppearanceModel.builder.
 */
package shapes;

import android.content.Context;

import com.google.android.material.shape.ShapeAppearanceModel;

/** Builds shape appearances from styles. */
public final class ShapeModels {
    private ShapeModels() {
    }

    public static ShapeAppearanceModel.Builder builder(Context context, int shapeAppearanceResId, int overlayResId) {
        return ShapeAppearanceModel.builder(context, shapeAppearanceResId, overlayResId);
    }
}
