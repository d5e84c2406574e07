package kotlinx.coroutines;

/** A task a coroutine dispatcher runs on one of its threads. */
public abstract class q_2 implements Runnable {
}
