package presentation;

/** Drives a view from its model; told when the user presses the view. */
public interface Presenter {
    void onTouchDown();
}
