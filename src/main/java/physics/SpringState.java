package physics;

/** Where a spring's end is and how fast it moves, after a step of the spring. */
public class SpringState {
    public float position;
    public float velocity;

    public SpringState(int unused) {
    }
}
