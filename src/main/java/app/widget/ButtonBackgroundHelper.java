/*
 * Builds and updates a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around two stacked shape layers, and its mask is a third shape. The public fields
 * hold the settings: buildBackground reads them to create the drawables, and setShapeAppearance,
 * updatePadding and refreshTint push later changes into the existing layers. getBackgroundLayer
 * and getMarkerLayer walk the drawable tree and return null until buildBackground has run, so
 * calls made earlier only store values.
 */
package app.widget;

import com.google.android.material.shape.ShapeAppearanceModel;
import shape.ShapeDrawable;
import com.google.android.material.shape.MaterialShapeDrawable;

import view.walk.ViewCompat;

import app.color.ColorStates;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.fasterxml.jackson.annotation.U_2;
import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class ButtonBackgroundHelper {
    public ColorStateList backgroundTint;
    public boolean checkable;
    public boolean checkedState = false;
    public final MaterialButton button;
    public int cornerRadius;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public boolean initialized = false;
    public ShapeDrawable maskDrawable;
    public int rippleAlpha;
    public ColorStateList rippleColor;
    public RippleDrawable rippleDrawable;
    public ShapeAppearanceModel shapeAppearance;
    public boolean shouldDrawBackground = true;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public PorterDuff.Mode tintMode;
    public boolean useThemeRipple = false;

    public ButtonBackgroundHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearance = shapeAppearanceModel;
    }

    public final MaterialShapeDrawable getMarkerLayer() {
        // With two ripple layers this returns layer 1, with three or more it returns layer 2; it
        // is null when nothing is built or only one layer exists.
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (this.rippleDrawable.getNumberOfLayers() > 2) {
                return (MaterialShapeDrawable)this.rippleDrawable.getDrawable(2);
            }
            return (MaterialShapeDrawable)this.rippleDrawable.getDrawable(1);
        }
        return null;
    }

    public final ShapeDrawable getBackgroundLayer(boolean bl2) {
        // Walks ripple layer 0, then the InsetDrawable, then its inner LayerDrawable. true picks
        // index 0, the shape built second in buildBackground; false picks index 1, the tinted
        // fill.
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            if (bl2) {
                return (ShapeDrawable)((LayerDrawable)((InsetDrawable)this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(0);
            }
            return (ShapeDrawable)((LayerDrawable)((InsetDrawable)this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(1);
        }
        return null;
    }

    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        // Stored first so a later buildBackground uses it; each layer that already exists gets it
        // too.
        this.shapeAppearance = shapeAppearanceModel;
        if (this.getBackgroundLayer(false) != null) {
            this.getBackgroundLayer(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (this.getBackgroundLayer(true) != null) {
            this.getBackgroundLayer(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (this.getMarkerLayer() != null) {
            this.getMarkerLayer().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updatePadding(int n, int n2) {
        WeakHashMap weakHashMap = ViewCompat.viewMap;
        MaterialButton materialButton = this.button;
        int n3 = materialButton.getPaddingStart();
        int n4 = materialButton.getPaddingTop();
        int n5 = materialButton.getPaddingEnd();
        int n6 = materialButton.getPaddingBottom();
        // The old insets are kept so the padding moves by the change. Example: paddingTop 20 with
        // insetTop changing from 4 to 10 becomes 20 + (10 - 4) = 26.
        int n7 = this.insetTop;
        int n8 = this.insetBottom;
        // The new insets are stored before buildBackground so that the InsetDrawable is made with
        // them.
        this.insetBottom = n2;
        this.insetTop = n;
        if (!this.initialized) {
            this.buildBackground();
        }
        materialButton.setPaddingRelative(n3, n4 + (n - n7), n5, n6 + (n2 - n8));
    }

    public final void buildBackground() {
        // The fill layer gets backgroundTint, tintMode only when it is not null, and the stroke
        // settings.
        ShapeDrawable shapeDrawable = new ShapeDrawable(this.shapeAppearance);
        MaterialButton materialButton = this.button;
        shapeDrawable.initializeElevationOverlay(materialButton.getContext());
        shapeDrawable.setTintList(this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            shapeDrawable.setTintMode(mode);
        }
        float f2 = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        shapeDrawable.setStrokeWidth(f2);
        shapeDrawable.invalidateSelf();
        shapeDrawable.setStrokeColor(colorStateList);
        // The second shape has tint 0 and the same stroke width; its stroke color is the value
        // from U_2.m when useThemeRipple is set, and 0 otherwise.
        ShapeDrawable shapeDrawable2 = new ShapeDrawable(this.shapeAppearance);
        shapeDrawable2.setTint(0);
        f2 = this.strokeWidth;
        int n2 = this.useThemeRipple ? U_2.m(2130968948, materialButton) : 0;
        shapeDrawable2.setStrokeWidth(f2);
        shapeDrawable2.invalidateSelf();
        colorStateList = ColorStateList.valueOf(n2);
        shapeDrawable2.setStrokeColor(colorStateList);
        this.maskDrawable = new ShapeDrawable(this.shapeAppearance);
        this.maskDrawable.setTint(-1);
        ColorStateList rippleTint = ColorStates.ensureNonTransparentDefault(this.rippleColor);
        // The shape built second is layer 0, beneath the fill, which is why
        // getBackgroundLayer(true) returns it.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable2, shapeDrawable});
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        this.rippleDrawable = new RippleDrawable(rippleTint, insetDrawable, this.maskDrawable);
        // The background must be set before getBackgroundLayer runs, since that method reads
        // rippleDrawable; the fill then takes rippleAlpha and the button's current drawable state.
        materialButton.setBackground(this.rippleDrawable);
        shapeDrawable = this.getBackgroundLayer(false);
        if (shapeDrawable != null) {
            shapeDrawable.setAlpha(this.rippleAlpha);
            shapeDrawable.setState(materialButton.getDrawableState());
        }
    }

    public final void refreshTint() {
        int n2 = 0;
        // Reapplies the stroke settings to the built layers. Before buildBackground both layers
        // are null and nothing changes, and the second shape is only updated when the fill layer
        // exists.
        ShapeDrawable shapeDrawable = this.getBackgroundLayer(false);
        ShapeDrawable shapeDrawable2 = this.getBackgroundLayer(true);
        if (shapeDrawable != null) {
            float f2 = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            shapeDrawable.setStrokeWidth(f2);
            shapeDrawable.invalidateSelf();
            shapeDrawable.setStrokeColor(colorStateList);
            if (shapeDrawable2 != null) {
                f2 = this.strokeWidth;
                int n3 = this.useThemeRipple ? U_2.m(2130968948, this.button) : n2;
                shapeDrawable2.setStrokeWidth(f2);
                shapeDrawable2.invalidateSelf();
                colorStateList = ColorStateList.valueOf(n3);
                shapeDrawable2.setStrokeColor(colorStateList);
            }
        }
    }
}
