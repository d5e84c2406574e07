package listener;

import tasks.MessageQueue;

/** Hears that an animation ended: its target is posted to the owner's queue. */
public class AnimationListener {
    public final Owner owner;
    public final Object target;

    public AnimationListener(Owner owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    /** Whose queue the listener's target goes to. */
    public static class Owner {
        public final MessageQueue queue;

        public Owner(MessageQueue queue) {
            this.queue = queue;
        }
    }
}
