package transition;

import java.util.ArrayList;

/**
 * A group of transitions played together, with its play time and the work started for it; holds
 * the state the copied library branch of AnimationFrameCallback works on.
 */
public class TransitionGroup extends TransitionNode {
    public final ArrayList<TransitionNode> children = new ArrayList<>();
    public final ArrayList runnables = new ArrayList();
    public long currentTime;
    public long lastPlayTime = -1L;

    public TransitionNode getChild(int index) {
        return children.get(index);
    }

    /** Moves the group to playTime, coming from lastPlayTime (-1 for none). */
    public void setRange(long playTime, long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
        this.currentTime = playTime;
    }
}
