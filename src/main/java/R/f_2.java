package R;

/** Receives the value of work run elsewhere, posted back to the waiting thread. */
public interface f_2 {
    void accept(Object value);
}
