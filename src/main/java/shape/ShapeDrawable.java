package shape;

import android.content.Context;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/** The material shape drawable under the names the app's code uses; hands on to MaterialShapeDrawable. */
public class ShapeDrawable extends MaterialShapeDrawable {

    public final ShapeDrawableState shapeState = new ShapeDrawableState();

    public ShapeDrawable() {
        super();
    }

    public ShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel);
    }

    public void setCornerRadius(float radius) {
        setCornerSize(radius);
    }

    @Override
    public void initializeElevationOverlay(Context context) {
        super.initializeElevationOverlay(context);
        shapeState.border = new ShapeDrawableState.ElevationOverlay(isElevationOverlayEnabled());
    }

    /** Applies the parents' elevation held in shapeState.offset. */
    public void updateShape() {
        setParentAbsoluteElevation(shapeState.offset);
    }
}
