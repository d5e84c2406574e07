package app.ui;

import android.animation.AnimatorSet;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

/** Holds the state the copied library branch of SwitchAnimatorListener works on; the served library keeps its own. */
public abstract class TransformState extends ExpandableTransformationBehavior {
    /** The running expand/collapse animation. */
    public AnimatorSet m;
}
