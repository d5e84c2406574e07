package slider;

/** The task that moves an auto slider on to its next page; posted again after every scroll. */
public interface AutoSlideTask extends Runnable {
}
