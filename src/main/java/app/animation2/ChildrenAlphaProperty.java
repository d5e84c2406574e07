/*
 * Animatable property that fades all of a ViewGroup's children together; the group's own alpha
 * stays unchanged and the last value is kept in a view tag.
 */
package app.animation2;

import android.util.Property;
import android.view.ViewGroup;

import com.google.android.material.R;

public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class<Float> type, String name) {
        super(type, name);
    }

    /**
     * With no stored tag, this reports 1.0, fully opaque.
     */
    @Override
    public Float get(ViewGroup group) {
        Float tag = (Float) group.getTag(R.id.mtrl_child_content_container_alpha_tag);
        return tag != null ? tag : 1.0F;
    }

    /**
     * The tag is written first so get returns this value; only children present now are changed,
     * and children added later keep their own alpha.
     */
    @Override
    public void set(ViewGroup viewGroup, Float alphaValue) {
        float alpha = alphaValue;
        viewGroup.setTag(R.id.mtrl_child_content_container_alpha_tag, alphaValue);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setAlpha(alpha);
        }
    }
}
