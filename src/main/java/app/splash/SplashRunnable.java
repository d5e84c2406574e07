package app.splash;

import com.albelix.splash.SplashActivity;

import app.actions.TaggedDispatcher;

/**
 * Runs on the splash screen (the dispatcher's obj2) once the user login at start-up has
 * answered: kind 0 after it succeeded, kind 1 after it failed. The failure is already recorded,
 * so in both cases start-up goes on with its next step.
 */
public final class SplashRunnable implements Runnable {
    public final TaggedDispatcher dispatcher;
    public final int kind;

    public SplashRunnable(TaggedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((SplashActivity) dispatcher.obj2).proceedToNextStep();
    }
}
