package Y3;

/** A view part that brings itself up to date when clicked. */
public interface ViewUpdater {
    void update();
}
