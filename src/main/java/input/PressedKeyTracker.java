package input;

import android.view.KeyEvent;

import java.util.HashMap;

/** Keeps which physical keys are down (by scan code) and the logical key each one pressed. */
public class PressedKeyTracker implements KeyResponder {
    public final HashMap<Long, Long> pressedKeys = new HashMap<>();

    @Override
    public void handleEvent(KeyEvent event, callbacks.ResultSink callback) {
        long physical = event.getScanCode();
        long logical = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            pressedKeys.put(physical, logical);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            pressedKeys.remove(physical);
        }
        callback.complete(false);
    }
}
