package executor;

import java.util.concurrent.Executor;

/**
 * Runs task callbacks; IMMEDIATE runs each on the thread that hands it over, as chained tasks
 * need when one task's outcome is passed on to the next.
 */
public final class Scheduler implements Executor {

    public static final Scheduler IMMEDIATE = new Scheduler();

    private Scheduler() {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
