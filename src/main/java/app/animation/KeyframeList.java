/*
 * Wraps one mutable ArrayList that callers read in different ways: as Lottie keyframes that choose
 * a point or path animation, as trim-path contents applied to a Path, as class-pair entries
 * searched for conversion targets, or as a stack through add and pop. Each method casts elements
 * to the type it expects, so the list must hold that type or a ClassCastException follows. The
 * constructor keeps the caller's list by reference, and getKeyframes returns that same list.
 */
package app.animation;

import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import registry.ClassPairEntry;

import utils.PathUtils;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public final class KeyframeList implements AnimatableValue {
    public final ArrayList items;

    @Override // model.AnimatableValue
    public BaseKeyframeAnimation createAnimation() {
        ArrayList items = this.items;
        // Only the first keyframe decides the animation type, so items must be non-empty or get(0)
        // throws IndexOutOfBoundsException.
        if (((Keyframe) items.get(0)).isStatic()) {
            return new PointKeyframeAnimation(items);
        }
        return new PathKeyframeAnimation(items);
    }

    @Override // model.AnimatableValue
    public List getKeyframes() {
        return this.items;
    }

    @Override // model.AnimatableValue
    public boolean isStatic() {
        ArrayList items = this.items;
        // An empty list or several keyframes give false, even when every keyframe is static.
        return items.size() == 1 && ((Keyframe) items.get(0)).isStatic();
    }

    // Applies the trim paths from last to first, skipping hidden ones.
    public void addToPath(Path path) {
        ArrayList items = this.items;
        int position = items.size() - 1;
        while (position >= 0) {
            TrimPathContent item = (TrimPathContent) items.get(position);
            Matrix matrix = PathUtils.sharedMatrix;
            if (item != null && !item.isHidden()) {
                // Start and end are percentages scaled to 0..1, so 50 becomes 0.5, and the offset
                // is degrees scaled to turns, so 90 becomes 0.25; null entries are skipped too.
                PathUtils.applyTrimPath(path, ((FloatKeyframeAnimation) item.getStart()).getFloatValue() / 100.0f, ((FloatKeyframeAnimation) item.getEnd()).getFloatValue() / 100.0f, ((FloatKeyframeAnimation) item.getOffset()).getFloatValue() / 360.0f);
            }
            position--;
        }
    }

    /**
     * When fromClass already fits toClass, only toClass is returned. Otherwise the list holds, in
     * list order and without duplicates, each entry's toClass that accepts fromClass and is a
     * subtype of toClass. For example, Integer to Number gives [Number] at once.
     */
    public synchronized ArrayList getTargetClasses(Class fromClass, Class toClass) {
        ArrayList list = new ArrayList<>();
        if (toClass.isAssignableFrom(fromClass)) {
            list.add(toClass);
            return list;
        }
        ArrayList items = this.items;
        int size = items.size();
        int index = 0;
        while (index < size) {
            Object item = items.get(index);
            index++;
            ClassPairEntry entry = (ClassPairEntry) item;
            if (entry.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(entry.toClass) && !list.contains(entry.toClass)) {
                list.add(entry.toClass);
            }
        }
        return list;
    }

    public KeyframeList(ArrayList items) {
        this.items = items;
    }

    /**
     * Takes from the end, so with add appending at the end the list works as a LIFO stack.
     */
    public Object pop() {
        ArrayList items = this.items;
        if (!items.isEmpty()) {
            return items.remove(items.size() - 1);
        }
        throw new IllegalStateException("Stack is empty.");
    }

    public void add(Object object) {
        this.items.add(object);
    }

    /**
     * Every kind starts with a fresh empty list.
     */
    public KeyframeList(int kind) {
        switch (kind) {
            case 1:
                this.items = new ArrayList<>();
                return;
            case 2:
                this.items = new ArrayList<>();
                return;
            case 3:
                this.items = new ArrayList<>();
                return;
            default:
                this.items = new ArrayList<>();
                return;
        }
    }
}
