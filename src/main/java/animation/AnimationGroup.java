/*
 * Plays a set of child animations as one: play starts every child, and update advances each child
 * by the same dt, then marks the group ENDED once no child is still PLAYING. When the group ends,
 * its repeatMode decides what happens next. It either stops and releases its listeners, or resets
 * all children and plays again, flipping direction first for the reverse modes. The group keeps no
 * timing of its own, since progress lives in the children.
 */
package animation;

import java.util.ArrayList;

public final class AnimationGroup extends BaseAnimation {

    public final ArrayList<BaseAnimation> children = new ArrayList<BaseAnimation>();

    @Override
    public void play() {
        state = PlayState.PLAYING;
        int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            children.get(i).play();
        }
    }

    @Override
    public void applyProgress() {
        // A group has no progress of its own to apply; each child applies its own inside its
        // update, so calling this throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() {
        super.reset();
        int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            BaseAnimation child = children.get(i);
            child.reset();
            // Children's repeat counters are zeroed so their own repeat modes start afresh, while
            // the group's repeatCount is left alone; that is what lets the group's RESTART and
            // REVERSE branches count up to zero.
            child.repeatCount = 0;
        }
    }

    @Override
    public void update(double dt) {
        if (state != PlayState.PLAYING) {
            return;
        }
        BaseAnimation child;
        boolean oneRunning = false;
        int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            child = children.get(i);
            child.update(dt);
            // Checked after the child's update, so a child that finishes on this very tick already
            // counts as not running.
            if (!oneRunning && child.state == PlayState.PLAYING) {
                oneRunning = true;
            }
        }
        if (!oneRunning) {
            state = PlayState.ENDED;
        }
        if (state == PlayState.ENDED) {
            switch (repeatMode) {
                case NONE:
                    state = PlayState.ENDED;
                    removeListeners();
                    break;
                case RESTART:
                    // With repeatCount -2 the group runs three times: the ends at -2 and -1
                    // restart and step the counter up to 0, and the end at 0 releases listeners.
                    if (repeatCount < 0) {
                        repeatCount++;
                        reset();
                        play();
                        notifyListeners();
                    } else {
                        removeListeners();
                        break;
                    }
                    break;
                case INFINITE:
                    reset();
                    play();
                    notifyListeners();
                    break;
                case REVERSE:
                    if (repeatCount < 0) {
                        reverseDirection();
                        repeatCount++;
                        reset();
                        play();
                        notifyListeners();
                    } else {
                        removeListeners();
                        break;
                    }
                    break;
                case REVERSE_INFINITE:
                    reverseDirection();
                    reset();
                    play();
                    notifyListeners();
                    break;
                default:
                    throw new UnsupportedOperationException(repeatMode.toString());
            }
        }
    }

    public void reverseDirection() {
        // Children are flipped by their field, not through their reverseDirection, so a nested
        // group's own children keep their direction.
        reversed = !reversed;
        BaseAnimation child;
        int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            child = children.get(i);
            child.reversed = !child.reversed;
        }
    }
}
