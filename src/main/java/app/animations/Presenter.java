package app.animations;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the state the copied library branch of app.callbacks.DispatchRunnable (kind 12) works on:
 * a view shown in a container; the library keeps its own.
 */
public class Presenter {
    public ViewGroup container;
    public View view;
    public boolean showing;
}
